package com.belneria.kai.model

import com.google.gson.annotations.SerializedName
import com.belneria.kai.extractImageUrlContentDescription

class ChatImage : ChatPayload() {

    @SerializedName("metadata")
    var metadata: Metadata? = null

    /**
     * Read from the image file name, e.g. ".../campus-tour.jpg" gives "campus tour".
     */
    val contentDescription: String?
        get() = metadata?.url.extractImageUrlContentDescription()

    inner class Metadata : BaseMetadata() {

        @SerializedName("url")
        var url: String? = null
    }
}
