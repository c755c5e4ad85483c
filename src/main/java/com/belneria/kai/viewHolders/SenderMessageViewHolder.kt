/*
 * Binds a sent message by filling its text and timestamp and attaching a click listener that the
 * base helper forwards to mTimestampListener.
 */
package com.belneria.kai.viewHolders

import android.view.View
import android.widget.TextView
import com.belneria.kai.R
import com.belneria.kai.interfaces.OnTimestampListener
import com.belneria.kai.model.ChatPayload
import com.belneria.kai.model.ChatPostback
import com.belneria.kai.viewHolders.base.BaseSenderViewHolder

internal class SenderMessageViewHolder(itemView: View, private val mTimestampListener: OnTimestampListener) : BaseSenderViewHolder<ChatPayload>(itemView) {

    private var tvMessageText: TextView = itemView.findViewById(R.id.tv_message_text)

    override fun onBind(payload: ChatPayload) {
        // A ChatPostback payload is skipped entirely, so the text, timestamp and listener keep
        // whatever values the reused view already had.
        if (payload !is ChatPostback) {
            tvMessageText.text = payload.body
            tvTimestamp.text = payload.chatTime
            tvTimestamp.contentDescription = payload.chatTimeForContentDescription
            addMessageClickListener(tvMessageText, mTimestampListener, payload)
        }
    }

}
