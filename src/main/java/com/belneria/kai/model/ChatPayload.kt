/*
 * Base message model shared by the chat bubble types. Gson fills uuid, body, timestamp and sender,
 * while the timestamp-visibility flag and the selected value are local UI state. The derived time
 * strings and the today check reparse the timestamp string on every read. They return null or
 * false when no date comes back.
 */
package com.belneria.kai.model

import com.google.gson.annotations.SerializedName
import com.belneria.kai.parseTimestampAsDate
import com.belneria.kai.toMessengerChatTime
import com.belneria.kai.toMessengerChatTimeForContentDescription
import com.belneria.kai.isToday

open class ChatPayload {

    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("body")
    var body: String? = null

    @SerializedName("timestamp")
    var timestamp: String? = null

    @SerializedName("sender")
    var chatSender: ChatSender? = null

    /**
     * The flag that indicates whether the timestamp should be shown for this item in the list.
     */
    var isTimestampShown: Boolean? = false

    /**
     * The value that was selected in this bubble.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var selectedValue: String? = null
        /**
         * Outside code writes it only through setSelectedPostbackValue.
         */
        private set

    fun setSelectedPostbackValue(selectedValue: String?) {
        this.selectedValue = selectedValue
    }

    fun revertTimeStampVisibility() {
        // A null flag becomes false, true becomes false and false becomes true.
        this.isTimestampShown = isTimestampShown != null && !isTimestampShown!!
    }

    val chatTime: String?
        get() {
            val date = timestamp.parseTimestampAsDate()
            return date?.toMessengerChatTime()
        }

    val chatTimeForContentDescription: String?
        get() {
            val date = timestamp.parseTimestampAsDate()
            return date?.toMessengerChatTimeForContentDescription()
        }

    val wasFiredToday: Boolean
        get() {
            val date = timestamp.parseTimestampAsDate()
            return date != null && date.isToday()
        }
}
