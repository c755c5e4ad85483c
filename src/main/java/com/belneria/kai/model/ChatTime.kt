/*
 * Synthetic time entry with a system-role sender and the given timestamp.
 */
package com.belneria.kai.model

class ChatTime(incomingTimestamp: String?) : ChatPayload() {

    init {
        val sender = ChatSender()
        sender.role = "system"
        chatSender = sender
        timestamp = incomingTimestamp
    }
}
