/*
 * Gson model for a feature discussion with an optional category, name and url, each null when
 * absent from the JSON.
 */
package com.fenvalia.student.tcf.model.response

import com.google.gson.annotations.SerializedName

class FeatureDiscussion(
        @SerializedName("category")
        val category: FeatureDiscussionCategory?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("url")
        val url: String?)
