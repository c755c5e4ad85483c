/*
 * Gives the shared BaseResponse wrapper an ArrayList of MyMajor entries as its payload.
 */
package com.fenvalia.student.tcf.model

import com.fenvalia.student.models.response.BaseResponse

class MyMajorsResponse : BaseResponse<ArrayList<MyMajor>>()
