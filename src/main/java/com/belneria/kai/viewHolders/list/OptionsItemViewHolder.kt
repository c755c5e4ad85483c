/*
 * Draws one option of a list message: its text and accessibility description, a tap that goes to
 * the OnListItemClicked callback, and the selected state. The order in onBindView matters, because
 * the click listener is set before checkIfSelected. For a selected item, checkIfSelected removes
 * that listener again, so a chosen answer cannot be tapped.
 */
package com.belneria.kai.viewHolders.list

import android.os.Build
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belneria.kai.R
import com.belneria.kai.model.ChatList

class OptionsItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val tvListOptionMessage = itemView.findViewById<TextView>(R.id.tv_list_option_message)


    fun onBindView(chatListItem: ChatList.ChatListItem,
                   onListItemClicked: OnListItemClicked){
        tvListOptionMessage.text = chatListItem.title
        tvListOptionMessage.contentDescription = itemView.context.getString(R.string.kai_accessibility_option_item, chatListItem.title)
        setOnOptionClickListener(chatListItem, onListItemClicked)
        checkIfSelected(chatListItem)
        setRoundedCornersIfAllowable()
    }

    private fun setRoundedCornersIfAllowable(){
        // Below API 21, the text is not clipped to its background outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvListOptionMessage.clipToOutline = true
        }
    }

    private fun checkIfSelected(chatListItem: ChatList.ChatListItem) {
        if (chatListItem.isSelected){
            itemView.isSelected = true
            itemView.setOnClickListener(null)
        }else{
            itemView.isSelected = false
        }
    }

    private fun setOnOptionClickListener(chatListItem: ChatList.ChatListItem,
                                         onListItemClicked: OnListItemClicked){
        itemView.setOnClickListener {
            onListItemClicked.onItemClicked(chatListItem)
        }
    }

    fun setItemWithRoundedBackground(position: Int, itemCount: Int) {
        // Only the last option gets the last-item background, for example position 2 when
        // itemCount is 3. Every other position, including the first, gets the middle background.
        tvListOptionMessage.background = ContextCompat.getDrawable(itemView.context,
                if(position == itemCount - 1) R.drawable.kai_selector_action_last_bg else R.drawable.kai_selector_action_middle_bg)
    }

    interface OnListItemClicked {
        fun onItemClicked(chatListItem: ChatList.ChatListItem)
    }

}
