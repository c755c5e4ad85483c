/*
 * Response type whose payload is a list of UserType entries.
 */
package com.fenvalia.student.tcf.model.response

import com.fenvalia.student.models.response.BaseResponse

class UserTypeResponse : BaseResponse<List<UserType>>()
