package com.fenvalia.student.tcf.model.response

import com.fenvalia.student.models.response.BaseResponse

/**
 * Response object holding school suggestions
 */
class SuggestSchoolsResponse : BaseResponse<List<SuggestSchool>>()
