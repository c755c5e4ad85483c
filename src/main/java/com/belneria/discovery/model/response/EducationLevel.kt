/*
 * Gson model pairing an education level name with its percent value.
 */
package com.belneria.discovery.model.response

import com.google.gson.annotations.SerializedName

class EducationLevel(
    @SerializedName("level") val level: String,
    @SerializedName("percent") val percent: Float
)
