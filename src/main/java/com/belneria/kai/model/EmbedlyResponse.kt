package com.belneria.kai.model

import com.google.gson.annotations.SerializedName

/**
 * The parts of an Embedly oEmbed answer a link preview shows.
 */
class EmbedlyResponse {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null
}
