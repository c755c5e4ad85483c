/*
 * Forms the request body for saving a career: a value, the full Career as metadata, and a type
 * that defaults to "career".
 */
package com.fenvalia.student.tcf.model

import com.google.gson.annotations.SerializedName

class SaveCareerRequest(
    @SerializedName("value") val value: String,
    @SerializedName("metadata") val metadata: Career,
    @SerializedName("type") val type: String = "career"
)
