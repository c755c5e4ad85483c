/*
 * Response type whose payload is a list of SaveSchoolInfo records.
 */
package com.fenvalia.student.tcf.model.response

import com.fenvalia.student.models.response.BaseResponse

class SaveSchoolResponse : BaseResponse<List<SaveSchoolInfo>>()
