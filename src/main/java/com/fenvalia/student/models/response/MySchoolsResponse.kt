/*
 * Subclass that binds BaseResponse's type argument to an ArrayList of School, so the concrete list
 * type is kept at runtime.
 */
package com.fenvalia.student.models.response

import com.fenvalia.student.models.School

class MySchoolsResponse : BaseResponse<ArrayList<School>>()
