package com.fenvalia.student.tcf.model.response

import com.google.gson.annotations.SerializedName
import com.fenvalia.student.tcf.model.Pagination

/**
 * Page of suggested schools
 */
data class SuggestSchool(
        @SerializedName("items")
        val items: List<SuggestSchoolItem>,
        @SerializedName("pagination")
        val pagination: Pagination)
