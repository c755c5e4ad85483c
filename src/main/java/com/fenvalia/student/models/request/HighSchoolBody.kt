/*
 * Gson request body that carries one high school name, serialized under the "high_school" key.
 */
package com.fenvalia.student.models.request

import com.google.gson.annotations.SerializedName

class HighSchoolBody(
    @SerializedName("high_school") var highSchool: String
)
