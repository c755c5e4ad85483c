/*
 * Response whose payload is a list of CareerVideo, via BaseResponse generics.
 */
package com.fenvalia.student.models

import com.fenvalia.student.models.response.BaseResponse

class CareerVideosResponse: BaseResponse<List<CareerVideo>>() {

}
