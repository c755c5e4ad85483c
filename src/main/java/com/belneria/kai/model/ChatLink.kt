/*
 * Gson model for a link message. Its metadata url decides whether it counts as a YouTube or Vimeo
 * video and yields a video id. The preview response sits beside it in an unmapped field.
 */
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
        // Substring check, so any url containing "youtube" matches.
        return metadata?.url != null && metadata?.url?.contains("youtube") == true
    }

    fun isVimeo(): Boolean {
        return metadata?.url != null && metadata?.url?.contains("vimeo") == true
    }

    fun isVideo(): Boolean {
        return isYoutube() || isVimeo()
    }

    fun getVideoId(): String {
        val url = metadata?.url ?: return ""
        // Takes the v= query value first, so "watch?v=abc&t=5" gives "abc".
        val queryId = url.substringAfter("?", "").substringBefore("#").split("&")
            .firstOrNull { it.startsWith("v=") }?.substring(2)
        if (!queryId.isNullOrEmpty()) return queryId
        // Otherwise returns the last path segment, so "embed/xyz" gives "xyz"; a url with no slash
        // is returned whole.
        return url.substring(url.lastIndexOf("/") + 1)
    }

    inner class Metadata : BaseMetadata() {

        @SerializedName("title")
        var title: String? = null

        @SerializedName("url")
        var url: String? = null
    }
}
