/*
 * Gives the shared BaseResponse wrapper a list of RecommendedCareer groups as its payload.
 */
package com.fenvalia.student.tcf.model

import com.fenvalia.student.models.response.BaseResponse

class RecommendedCareersResponse : BaseResponse<List<RecommendedCareer>>()
