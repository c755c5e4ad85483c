/*
 * Request body that carries the list of answers to submit.
 */
package com.belneria.emsiassessment.emsi

import com.google.gson.annotations.SerializedName

data class EmsiBody(
    @SerializedName("answers")
    val answers: List<Answer>
)
