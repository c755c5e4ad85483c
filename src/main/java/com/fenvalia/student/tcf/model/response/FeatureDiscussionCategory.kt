package com.fenvalia.student.tcf.model.response

import com.google.gson.annotations.SerializedName

/**
 * The category of a feature discussion: its name and image URL.
 */
class FeatureDiscussionCategory(
        @SerializedName("name")
        val name: String?,
        @SerializedName("image")
        val image: String?)
