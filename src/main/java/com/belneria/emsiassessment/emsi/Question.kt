/*
 * Question deserialized by Gson, mapping the trait, question, hint and header JSON keys.
 */
package com.belneria.emsiassessment.emsi

import com.google.gson.annotations.SerializedName

data class Question (
    @SerializedName("trait") val trait: String,
    @SerializedName("question") val question: String,
    @SerializedName("hint") val hint: String,
    @SerializedName("header") val header: String
)
