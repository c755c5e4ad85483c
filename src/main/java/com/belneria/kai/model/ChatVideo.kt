/*
 * Video message whose metadata adds a url to the base metadata fields.
 */
package com.belneria.kai.model

import com.google.gson.annotations.SerializedName

class ChatVideo : ChatPayload() {

    @SerializedName("metadata")
    var metadata: Metadata? = null

    inner class Metadata : BaseMetadata() {

        @SerializedName("url")
        var url: String? = null
    }
}
