/*
 * Represents a related career keyed by onet_code, with a title and an optional saved-item uuid,
 * mapped from JSON by Gson.
 */
package com.fenvalia.student.tcf.model

import com.google.gson.annotations.SerializedName

class RelatedCareer (
    @SerializedName("onet_code") val onet_code: String,
    @SerializedName("title") val title: String,
    @SerializedName("saved_item_uuid") var saved_item_uuid: String?
) {
    /**
     * The getter reads the mutable uuid on each call, so setting or clearing saved_item_uuid
     * changes the result.
     */
    val isSavedItem get() = !saved_item_uuid.isNullOrBlank()
}
