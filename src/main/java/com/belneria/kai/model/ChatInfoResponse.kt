/*
 * Gson model for the chat info response. Its data is a list of entries, each giving whether the
 * chat has started, the room uuid and the bot's trigger, name, welcome message, role and uuid.
 */
package com.belneria.kai.model

import com.google.gson.annotations.SerializedName

class ChatInfoResponse: BaseResponse<ArrayList<ChatInfoResponse.ChatInfoData>>() {

    inner class ChatInfoData {

        /**
         * False when the field is missing from the JSON.
         */
        @SerializedName("chat_started")
        var isChatStarted = false

        @SerializedName("uuid")
        var chatRoomUuid: String? = null

        @SerializedName("chat_bot")
        var chatBot: ChatBot? = null

        inner class ChatBot {

            @SerializedName("chat_trigger")
            var chatTrigger: String? = null

            @SerializedName("name")
            var name: String? = null

            @SerializedName("chat_welcome_message")
            var chatWelcomeMessage: String? = null

            @SerializedName("role")
            var role: String? = null

            @SerializedName("uuid")
            var chatBotUuid: String? = null
        }
    }
}
