/*
 * Gson-mapped major: a title plus the degrees offered under it.
 */
package com.fenvalia.student.models

import com.google.gson.annotations.SerializedName

class Major(
    @SerializedName("degrees")
    val degrees: List<Degree>,

    @SerializedName("title")
    val title: String
)
