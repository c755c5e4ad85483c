/*
 * Binds a received plain-text message: the body goes into tvMessageText, the time and its spoken
 * form go into the inherited timestamp view, and a click on the text is forwarded through the base
 * helper to mListener.
 */
package com.belneria.kai.viewHolders

import android.view.View
import android.widget.TextView
import com.belneria.kai.R
import com.belneria.kai.interfaces.OnTimestampListener
import com.belneria.kai.model.ChatText
import com.belneria.kai.viewHolders.base.BaseReceiveViewHolder

/**
 * ViewHolder for text view.
 */

internal class TextViewHolder(itemView: View, private val mListener: OnTimestampListener) :
    BaseReceiveViewHolder<ChatText>(itemView) {

    private var tvMessageText: TextView = itemView.findViewById(R.id.tv_message_text)

    override fun onBind(payload: ChatText) {
        tvMessageText.text = payload.body
        tvTimestamp.text = payload.chatTime
        tvTimestamp.contentDescription = payload.chatTimeForContentDescription
        addMessageClickListener(tvMessageText, mListener, payload)
    }

}
