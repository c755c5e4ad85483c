/*
 * Forms the request body for saving a major: a value, the full Major as metadata, and a type that
 * defaults to "major".
 */
package com.fenvalia.student.tcf.model

import com.google.gson.annotations.SerializedName

class SaveMajorRequest(
    @SerializedName("value") val value: String,
    @SerializedName("metadata") val metadata: Major,
    @SerializedName("type") val type: String = "major"
)
