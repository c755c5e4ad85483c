/*
 * Gives the shared BaseResponse wrapper an ArrayList of MyCareer entries as its payload.
 */
package com.fenvalia.student.tcf.model

import com.fenvalia.student.models.response.BaseResponse

class MyCareersResponse : BaseResponse<ArrayList<MyCareer>>()
