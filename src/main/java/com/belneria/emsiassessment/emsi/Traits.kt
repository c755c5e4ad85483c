/*
 * Gson pairing of a trait with its integer weight.
 */
package com.belneria.emsiassessment.emsi

import com.google.gson.annotations.SerializedName

data class Traits (
    @SerializedName("trait") val trait: Trait,
    @SerializedName("weight") val weight: Int
)
