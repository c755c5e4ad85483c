/*
 * Gson model pairing an optional trait with its weight, kept as a string.
 */
package com.fenvalia.student.tcf.model.response

import com.google.gson.annotations.SerializedName

data class Traits(
        @SerializedName("trait")
        val trait: Trait?,
        @SerializedName("weight")
        val weight: String?
)
