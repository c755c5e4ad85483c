/*
 * Gson model pairing a trait id with an integer weight.
 */
package com.belneria.emsiassessment.emsi

import com.google.gson.annotations.SerializedName

data class Answer (

    @SerializedName("trait-id") val traitId : String,
    @SerializedName("weight") val weight : Int
)
