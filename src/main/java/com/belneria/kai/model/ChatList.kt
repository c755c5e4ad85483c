/*
 * A bot message that shows a list: Gson fills metadata with an optional image URL and the
 * "elements" array as ChatListItem entries. Each entry carries a type, title and payload, plus an
 * isSelected flag the app can set.
 */
package com.belneria.kai.model

import com.google.gson.annotations.SerializedName

class ChatList : ChatPayload() {

    @SerializedName("metadata")
    var metadata: Metadata? = null

    inner class Metadata : BaseMetadata() {

        @SerializedName("image_url")
        var imageUrl: String? = null

        @SerializedName("elements")
        var chatListItems: ArrayList<ChatListItem>? = null
    }

    /**
     * Nested, not inner, so items can be built without a ChatList instance.
     */
    class ChatListItem(type: String?, title: String?) {

        @SerializedName("type")
        var type = type

        @SerializedName("title")
        var title = title

        @SerializedName("payload")
        var payload: String? = null

        var isSelected = false
    }
}
