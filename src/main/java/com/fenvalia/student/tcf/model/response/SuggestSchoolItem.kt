/*
 * Suggested school with an id and optional weight, where CustomJsonAdapter turns a lone JSON text
 * string into a one-element list.
 */
package com.fenvalia.student.tcf.model.response

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class SuggestSchoolItem(
        @SerializedName("id")
        val id: String,
        @SerializedName("weight")
        val weight: Double?,
        @JsonAdapter(CustomJsonAdapter::class)
        val text: List<String>)
