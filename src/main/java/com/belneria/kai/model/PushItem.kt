package com.belneria.kai.model

import com.google.gson.annotations.SerializedName

/**
 * What the app pushes on the room channel: the text shown as the student's bubble, the message
 * type ("plain" for typed text, "postback" for a button or trigger) and, for postbacks, the intent
 * or payload the bot acts on.
 */
class PushItem(
    @SerializedName("message")
    var message: String?,
    @SerializedName("type")
    var type: String = "plain",
    @SerializedName("intent")
    var intent: String? = null
)
