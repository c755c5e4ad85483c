/*
 * Binds a date separator row: the ChatDate's display text and its spoken form go into one
 * TextView, and the timestamp toggle inherited from BaseChatMessageViewHolder does nothing here.
 */
package com.belneria.kai.viewHolders

import android.view.View
import android.widget.TextView
import com.belneria.kai.R
import com.belneria.kai.model.ChatDate
import com.belneria.kai.model.ChatPayload
import com.belneria.kai.viewHolders.base.BaseChatMessageViewHolder

internal class DateViewHolder(itemView: View) :
    BaseChatMessageViewHolder<ChatDate>(itemView) {
    private var tvChatDate: TextView = itemView.findViewById(R.id.tv_chat_date)

    override fun onBind(chatDate: ChatDate) {
        tvChatDate.text = chatDate.chatTime
        // Screen readers get chatTimeForContentDescription rather than the visible text.
        tvChatDate.contentDescription = chatDate.chatTimeForContentDescription
    }

    override fun showOrHideTimestamp(chatPayload: ChatPayload) {
        // We don't have any timestamp in date view
    }

}
