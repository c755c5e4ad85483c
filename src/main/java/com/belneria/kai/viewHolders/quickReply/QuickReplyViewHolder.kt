/*
 * Binds a received quick-reply message: optional body text, its timestamps, and a nested
 * horizontal list of reply options built by QuickReplyAdapter. Every bind creates a new adapter
 * and layout manager for the nested list. The timestamp shown under the selected bubble is driven
 * by a flag kept on the ChatQuickReply payload, not on the view. That flag changes when the
 * selected bubble is clicked or when checkBubbleWithNext compares the payload with the next one,
 * and each change is followed by a rebind of that timestamp.
 */
package com.belneria.kai.viewHolders.quickReply

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.belneria.kai.R
import com.belneria.kai.adapters.QuickReplyAdapter
import com.belneria.kai.interfaces.OnQuickReplyListener
import com.belneria.kai.interfaces.OnTimestampListener
import com.belneria.kai.model.ChatPayload
import com.belneria.kai.model.ChatQuickReply
import com.belneria.kai.viewHolders.base.BaseReceiveViewHolder

internal class QuickReplyViewHolder(
    itemView: View,
    private val mListener: OnQuickReplyListener,
    private val mTimeStampListener: OnTimestampListener
) : BaseReceiveViewHolder<ChatQuickReply>(itemView) {

    private val rvActions: RecyclerView = itemView.findViewById(R.id.rv_actions)
    private val tvMessageText: TextView = itemView.findViewById(R.id.tv_message_text)
    var tvSelectedBubbleTimestamp: TextView =
        itemView.findViewById(R.id.tv_selected_bubble_timestamp)
    /**
     * Reassigned in prepareAdapter on every onBind; reading it before the first bind would throw.
     */
    private lateinit var mQuickReplyAdapter: QuickReplyAdapter

    override fun onBind(payload: ChatQuickReply) {
        prepareAdapter(payload)

        tvTimestamp.text = payload.chatTime
        tvTimestamp.contentDescription = payload.chatTimeForContentDescription

        // Only text is set here; the view's visibility is left to bindSelectedBubbleTimestamp.
        tvSelectedBubbleTimestamp.text = payload.selectedBubbleChatTime
        tvSelectedBubbleTimestamp.contentDescription =
            payload.selectedBubbleChatTimeForContentDescription

        // A null or empty body hides the text view, so the bubble shows only the options.
        tvMessageText.visibility = if (payload.body.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvMessageText.text = payload.body

        addMessageClickListener(tvMessageText, mTimeStampListener, payload)
    }

    private fun prepareAdapter(chatQuickReply: ChatQuickReply) {
        mQuickReplyAdapter =
            QuickReplyAdapter(chatQuickReply, mListener, adapterPosition) {
                handleSelectedBubbleClick(chatQuickReply)
            }
        rvActions.adapter = mQuickReplyAdapter

        // With a selected value the list uses reverse layout, so items start from the far end of
        // the row.
        if (chatQuickReply.selectedValue != null) {
            rvActions.layoutManager = LinearLayoutManager(
                rvActions.context,
                LinearLayoutManager.HORIZONTAL,
                true
            )
        } else {
            rvActions.layoutManager = LinearLayoutManager(
                rvActions.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        }
    }

    private fun handleSelectedBubbleClick(chatQuickReply: ChatQuickReply) {
        // The flag is flipped on the payload first and the view is then redrawn from it.
        chatQuickReply.revertSelectedBubbleTimeStampVisibility()
        bindSelectedBubbleTimestamp(chatQuickReply)
    }

    override fun checkBubbleWithNext(
        currentPayload: ChatPayload,
        nextPayload: ChatPayload
    ) {
        super.checkBubbleWithNext(
            currentPayload,
            nextPayload
        )
        // Other payload types still get the base handling above but skip the selected-bubble
        // timestamp step.
        val chatQuickReply: ChatQuickReply? = currentPayload as? ChatQuickReply
        if (chatQuickReply != null) {
            chatQuickReply.setSelectedBubbleTimestamp(nextPayload)
            bindSelectedBubbleTimestamp(chatQuickReply)
        }
    }

    private fun bindSelectedBubbleTimestamp(chatQuickReply: ChatQuickReply) {
        // A null flag is treated like false, so the timestamp is hidden.
        if (chatQuickReply.isSelectedBubbleTimestampShown == true) {
            tvSelectedBubbleTimestamp.text = chatQuickReply.selectedBubbleChatTime
            tvSelectedBubbleTimestamp.contentDescription =
                chatQuickReply.selectedBubbleChatTimeForContentDescription
            makeVisible(tvSelectedBubbleTimestamp)
        } else {
            makeGone(tvSelectedBubbleTimestamp)
        }
    }
}
