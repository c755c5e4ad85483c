/*
 * Gson model for a skill entry and its nullable list of weighted traits.
 */
package com.fenvalia.student.tcf.model.response

import com.google.gson.annotations.SerializedName

data class EmsiSkillItem (
        @SerializedName("traits")
        val traits: List<Traits>?
)
