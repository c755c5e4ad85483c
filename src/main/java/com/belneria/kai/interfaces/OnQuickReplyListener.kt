/*
 * Callback reporting which quick-reply item was clicked and its position.
 */
package com.belneria.kai.interfaces

import com.belneria.kai.model.ChatQuickReply

interface OnQuickReplyListener {
    fun onQuickReplyItemClicked(chatQuickReplyItem: ChatQuickReply.ChatQuickReplyItem, position: Int)
}
