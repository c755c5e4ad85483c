package com.belneria.kai.model

import com.google.gson.annotations.SerializedName

class ChatLink : ChatPayload() {

    @SerializedName("metadata")
    var metadata: Metadata? = null

    /**
     * Link preview data; not part of the serialized message.
     */
    var embedlyResponse: EmbedlyResponse? = null

    fun isYoutube(): Boolean {
        // Plain substring check, so any URL containing "youtube" matches.
        return metadata?.url != null && metadata?.url?.contains("youtube") == true
    }

    fun isVimeo(): Boolean {
        return metadata?.url != null && metadata?.url?.contains("vimeo") == true
    }

    fun isVideo(): Boolean {
        return isYoutube() || isVimeo()
    }

    fun getVideoId(): String {
        return metadata?.url?.substring(metadata?.url?.lastIndexOf("/")!! + 1) ?: ""
    }

    inner class Metadata : BaseMetadata() {

        @SerializedName("title")
        var title: String? = null

        @SerializedName("url")
        var url: String? = null
    }
}
