/*
 * Gson model of a recommendation set; the careers list is read from either "careers" or
 * "recommended_careers", and tookAssessment may be absent.
 */
package com.belneria.discovery.model.response

import com.google.gson.annotations.SerializedName

class RecommendedCareer(
    @SerializedName("uuid") val uuid: String,
    @SerializedName(value = "careers", alternate = ["recommended_careers"]) val careers: List<Career>,
    @SerializedName("took_assessment") val tookAssessment: Boolean?
)
