/*
 * Binds one quick-reply option to its button. The title becomes both the visible text and part of
 * the accessibility description, and a click hands this same item back to the caller's callback.
 * The item's selection flag is applied to the row.
 */
package com.belneria.kai.viewHolders.quickReply

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belneria.kai.R
import com.belneria.kai.model.ChatQuickReply

internal class QuickReplyItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var tvActionButton: TextView = itemView.findViewById(R.id.tv_action_button)

    fun onBindView(
        chatQuickReply: ChatQuickReply.ChatQuickReplyItem,
        onQuickItemClicked: (item: ChatQuickReply.ChatQuickReplyItem) -> Unit
    ) {
        tvActionButton.run {
            text = chatQuickReply.title
            contentDescription = itemView.context.getString(
                R.string.kai_accessibility_quick_replay_item,
                chatQuickReply.title
            )
            setOnClickListener {
                onQuickItemClicked(chatQuickReply)
            }
        }
        // The selected state goes on the whole row view rather than only the button, so it is set
        // again each time the holder is rebound.
        itemView.isSelected = chatQuickReply.isSelected
    }
}
