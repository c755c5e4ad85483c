/*
 * Response type whose payload is a list of SaveItemInfo records.
 */
package com.fenvalia.student.tcf.model.response

import com.fenvalia.student.models.response.BaseResponse

class SaveItemResponse : BaseResponse<List<SaveItemInfo>>()
