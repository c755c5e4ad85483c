package com.belneria.kai.model

import com.google.gson.annotations.SerializedName
import com.belneria.kai.parseTimestampAsDate
import com.belneria.kai.toMessengerChatTime
import com.belneria.kai.toMessengerChatTimeForContentDescription

class ChatQuickReply : ChatPayload() {

    @SerializedName("metadata")
    var metadata: Metadata? = null

    /**
     * Specific timestamp used for this kind of bubble when we want to display a timestamp
     * for the content bubble that the user selected, not this original quick reply bubble.
     */
    var selectedBubbleTimestamp: String? = null

    /**
     * The flag that indicates whether the timestamp should be shown for the selected bubble item in the list.
     */
    var isSelectedBubbleTimestampShown: Boolean? = false

    /**
     * Null until setSelectedBubbleTimestamp stores a timestamp that parses.
     */
    val selectedBubbleChatTime: String?
        get() {
            val date = selectedBubbleTimestamp.parseTimestampAsDate()
            return date?.toMessengerChatTime()
        }

    val selectedBubbleChatTimeForContentDescription: String?
        get() {
            val date = selectedBubbleTimestamp.parseTimestampAsDate()
            return date?.toMessengerChatTimeForContentDescription()
        }

    fun revertSelectedBubbleTimeStampVisibility() {
        // Same toggle rule as the base flag: null becomes false.
        this.isSelectedBubbleTimestampShown = isSelectedBubbleTimestampShown != null && !isSelectedBubbleTimestampShown!!
    }

    /**
     * Takes the next payload's timestamp only when it is a postback; otherwise keeps this bubble's
     * own timestamp.
     */
    fun setSelectedBubbleTimestamp(nextPayload: ChatPayload) {
        selectedBubbleTimestamp = if (nextPayload is ChatPostback) {
            nextPayload.timestamp
        } else {
            timestamp
        }
    }

    inner class Metadata : BaseMetadata() {

        @SerializedName("elements")
        var chatQuickReplyItems: ArrayList<ChatQuickReplyItem>? = null
    }

    /**
     * Nested, not inner, so items can be built without a ChatQuickReply instance.
     */
    class ChatQuickReplyItem(type: String?, title: String?) {

        @SerializedName("type")
        var type = type

        @SerializedName("title")
        var title = title

        @SerializedName("payload")
        var payload: String? = null

        var isSelected = false
    }
}
