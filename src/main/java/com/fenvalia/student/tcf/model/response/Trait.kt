/*
 * Gson model wrapping a trait's optional attributes, which hold its name.
 */
package com.fenvalia.student.tcf.model.response

import com.google.gson.annotations.SerializedName

data class Trait(
        @SerializedName("attributes")
        val attributes: Attributes?
)
