/*
 * Response type whose payload is a list of ProfileTabs entries.
 */
package com.fenvalia.student.tcf.model.response

import com.fenvalia.student.models.response.BaseResponse

class ProfileTabResponse : BaseResponse<List<ProfileTabs>>()
