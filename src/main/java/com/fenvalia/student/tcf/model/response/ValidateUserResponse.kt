package com.fenvalia.student.tcf.model.response

import com.fenvalia.student.models.response.BaseResponse

/**
 * Response object holding user validation results
 */
class ValidateUserResponse : BaseResponse<List<ValidateUser>>()
