/*
 * Callback reporting which list item was clicked and its position.
 */
package com.belneria.kai.interfaces

import com.belneria.kai.model.ChatList

interface OnListListener {
    fun onListItemClicked(chatListItem: ChatList.ChatListItem, position: Int)
}
