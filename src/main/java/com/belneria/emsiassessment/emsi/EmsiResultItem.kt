/*
 * One result entry, holding the list of traits it carries.
 */
package com.belneria.emsiassessment.emsi

import com.google.gson.annotations.SerializedName

data class EmsiResultItem(
    @SerializedName("traits")
    val traits: List<Traits>
)
