/*
 * Builds the quick reply items for one chat entry and sends taps either to that entry or to an
 * OnQuickReplyListener. The item list is fixed at construction. With no selectedValue it is the
 * metadata items, or empty when metadata or its items are null. Otherwise it holds one postback
 * item that carries the chosen value.
 */
package com.belneria.kai.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belneria.kai.R
import com.belneria.kai.interfaces.OnQuickReplyListener
import com.belneria.kai.model.ChatQuickReply
import com.belneria.kai.model.ChatQuickReply.ChatQuickReplyItem
import com.belneria.kai.viewHolders.quickReply.QuickReplyItemViewHolder

internal class QuickReplyAdapter(mParentChatQuickReply: ChatQuickReply, private val mListener: OnQuickReplyListener, private val mPosition: Int, private val mOnMessageClicked: () -> Unit) : RecyclerView.Adapter<QuickReplyItemViewHolder>() {

    private val mChatQuickReplies: List<ChatQuickReplyItem>

    init {
        if (mParentChatQuickReply.selectedValue == null) {
            val itemList = mParentChatQuickReply.metadata?.chatQuickReplyItems
            mChatQuickReplies = itemList ?: emptyList()
        } else {
            // Once a reply was chosen, only that reply is shown, marked as selected
            val chatQuickReplyItem = ChatQuickReplyItem("postback", mParentChatQuickReply.selectedValue)
            chatQuickReplyItem.isSelected = true
            mChatQuickReplies = listOf(chatQuickReplyItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickReplyItemViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.kai_layout_chat_quick_reply_item, parent, false)
        return QuickReplyItemViewHolder(item)
    }

    override fun onBindViewHolder(holder: QuickReplyItemViewHolder, position: Int) {
        // If a reply was already chosen, the single item is marked selected, so tapping it calls
        // mOnMessageClicked and does not send the reply again. Other taps report the item with the
        // constructor's mPosition.
        holder.onBindView(mChatQuickReplies[position]) { quickReplyItem ->
            if (quickReplyItem.isSelected) {
                mOnMessageClicked()
            } else {
                mListener.onQuickReplyItemClicked(quickReplyItem, mPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return mChatQuickReplies.size
    }
}
