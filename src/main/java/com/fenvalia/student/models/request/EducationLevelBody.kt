/*
 * Single-field Gson body that sends an education level string under the
 * "tcf_education_level_completed" key.
 */
package com.fenvalia.student.models.request

import com.google.gson.annotations.SerializedName

class EducationLevelBody(
    @SerializedName("tcf_education_level_completed") private val education: String
)
