/*
 * Gives the shared BaseResponse wrapper an ArrayList of Major items as its payload.
 */
package com.fenvalia.student.tcf.model

import com.fenvalia.student.models.response.BaseResponse

class MajorsResponse : BaseResponse<ArrayList<Major>>()
