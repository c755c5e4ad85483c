/*
 * Subclass that fixes BaseResponse's type argument to an ArrayList of CareerCategory, so the
 * concrete list type is kept at runtime.
 */
package com.fenvalia.student.models.response

class CareerCategoriesResponse : BaseResponse<ArrayList<CareerCategory>>()
