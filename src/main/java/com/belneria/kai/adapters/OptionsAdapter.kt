/*
 * Adapter that shows a list of chat option items and reports a tapped item to an OnListListener.
 * The list is replaced wholesale through setChatList, which redraws all rows. Each bound row gets
 * a background chosen from its position and the total item count.
 */
package com.belneria.kai.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belneria.kai.R
import com.belneria.kai.interfaces.OnListListener
import com.belneria.kai.model.ChatList.ChatListItem
import com.belneria.kai.viewHolders.list.OptionsItemViewHolder

class OptionsAdapter(private val mListener: OnListListener, private val mPosition: Int) : RecyclerView.Adapter<OptionsItemViewHolder>(), OptionsItemViewHolder.OnListItemClicked {

    private var mChatListItems = ArrayList<ChatListItem>()

    fun setChatList(chatListItems: ArrayList<ChatListItem>) {
        this.mChatListItems = chatListItems
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionsItemViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.kai_layout_chat_option_item, parent, false)
        return OptionsItemViewHolder(item)
    }

    override fun onBindViewHolder(holder: OptionsItemViewHolder, position: Int) {
        holder.onBindView(mChatListItems[position], this)
        holder.setItemWithRoundedBackground(position, itemCount)
    }

    override fun getItemCount(): Int {
        return mChatListItems.size
    }

    override fun onItemClicked(chatListItem: ChatListItem) {
        notifyDataSetChanged()
        // The reported position is the mPosition fixed at construction, the same for every item
        // here, not the tapped row's index.
        mListener.onListItemClicked(chatListItem, mPosition)
    }
}
