package com.fenvalia.student.tcf.discovery.schools.profile

import com.fenvalia.student.models.response.BaseResponse

/**
 * These class is created to store data based on response of school details api{type will model}
 * and store it in result
 *
 * @constructor Create  of SchoolDetailsResponse
 */
class SchoolDetailsResponse : BaseResponse<List<SchoolDetails>>()
