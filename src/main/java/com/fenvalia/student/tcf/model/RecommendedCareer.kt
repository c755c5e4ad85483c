/*
 * Groups a list of Career entries under one uuid, both mapped from JSON by Gson.
 */
package com.fenvalia.student.tcf.model

import com.google.gson.annotations.SerializedName

class RecommendedCareer(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("careers") val careers: List<Career>
)
