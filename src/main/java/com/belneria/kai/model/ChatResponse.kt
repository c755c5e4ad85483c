/*
 * Top-level incoming message: event name, topic and a wrapper holding the chat payload.
 */
package com.belneria.kai.model

import com.google.gson.annotations.SerializedName

class ChatResponse {

    @SerializedName("payload")
    var chatPayloadWrapper: ChatPayloadWrapper? = null

    @SerializedName("event")
    var event: String? = null

    @SerializedName("topic")
    var topic: String? = null
}
