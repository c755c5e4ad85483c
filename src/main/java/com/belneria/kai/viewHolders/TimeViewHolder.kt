/*
 * Binds a time separator row the same way as a date row: ChatTime's display text and accessibility
 * description fill tv_chat_date, and the timestamp toggle from BaseChatMessageViewHolder is
 * overridden to do nothing.
 */
package com.belneria.kai.viewHolders

import android.view.View
import android.widget.TextView
import com.belneria.kai.R
import com.belneria.kai.model.ChatPayload
import com.belneria.kai.model.ChatTime
import com.belneria.kai.viewHolders.base.BaseChatMessageViewHolder

internal class TimeViewHolder(itemView : View) :
    BaseChatMessageViewHolder<ChatTime>(itemView) {

    private var tvChatDate: TextView = itemView.findViewById(R.id.tv_chat_date)

    override fun onBind(chatTime: ChatTime) {
        tvChatDate.text = chatTime.chatTime
        tvChatDate.contentDescription = chatTime.chatTimeForContentDescription
    }

    override fun showOrHideTimestamp(chatPayload: ChatPayload) {
        // We don't have any timestamp in time view
    }
}
