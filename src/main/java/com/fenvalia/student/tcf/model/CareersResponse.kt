/*
 * Response whose BaseResponse payload is a list of careers.
 */
package com.fenvalia.student.tcf.model

import com.fenvalia.student.models.response.BaseResponse

class CareersResponse : BaseResponse<ArrayList<Career>>() {
}
