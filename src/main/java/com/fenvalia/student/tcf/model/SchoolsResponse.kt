/*
 * Gives the shared BaseResponse wrapper a list of SchoolsData pages as its payload.
 */
package com.fenvalia.student.tcf.model

import com.fenvalia.student.models.response.BaseResponse

class SchoolsResponse : BaseResponse<List<SchoolsData>>()
