package com.belneria.kai.model

import com.google.gson.annotations.SerializedName

/**
 * Who sent a message: its role is "system", "student" or "chatbot".
 */
class ChatSender {

    @SerializedName("role")
    var role: String? = null
}
