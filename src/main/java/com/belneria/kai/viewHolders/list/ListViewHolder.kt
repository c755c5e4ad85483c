/*
 * Binds a list message: title, timestamp, an optional header image and a nested RecyclerView of
 * options backed by a new OptionsAdapter on each bind. Once the message has a selected value, only
 * that answer is shown, as a single selected option. Otherwise every option from the metadata is
 * listed. Option clicks go to mListener, which the adapter receives together with this holder's
 * position.
 */
package com.belneria.kai.viewHolders.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.belneria.kai.R
import com.belneria.kai.adapters.OptionsAdapter
import com.belneria.kai.interfaces.OnListListener
import com.belneria.kai.interfaces.OnTimestampListener
import com.belneria.kai.model.ChatList
import com.belneria.kai.viewHolders.base.BaseReceiveViewHolder

class ListViewHolder(itemView: View,
                     private val mListener: OnListListener,
                     private val mTimestampListener: OnTimestampListener):
        BaseReceiveViewHolder<ChatList>(itemView) {



    private val tvListTitle = itemView.findViewById<TextView>(R.id.tv_list_title)
    private val rvOptions = itemView.findViewById<RecyclerView>(R.id.rv_options)
    private val ivListImage = itemView.findViewById<ImageView>(R.id.iv_list_image)
    private var mListAdapter: OptionsAdapter? = null


    override fun onBind(payload: ChatList) {

        bindChatList(payload)

        bindChatListItems(payload)

        bindChatListImageIfAvailable(payload)

    }

    private fun bindChatListImageIfAvailable(chatList: ChatList) {
        // The image is shown only when both metadata and its URL are present. Otherwise the view
        // is hidden, so a recycled holder never shows an old image.
        if (chatList.metadata?.imageUrl != null) {
            ivListImage.visibility = View.VISIBLE
            Glide.with(ivListImage.context)
                    .load(chatList.metadata?.imageUrl ?: null)
                    .placeholder(R.drawable.kai_default)
                    .error(R.drawable.kai_default)
                    .into(ivListImage)
        } else {
            ivListImage.visibility = View.GONE
        }
    }

    private fun bindChatList(payload: ChatList) {
        tvListTitle.text = payload.body
        tvTimestamp.text = payload.chatTime
        tvTimestamp.contentDescription = payload.chatTimeForContentDescription
        addMessageClickListener(tvListTitle, mTimestampListener, payload)
    }

    private fun bindChatListItems(chatList: ChatList) {
        prepareAdapter(chatList)
        rvOptions.adapter = mListAdapter
    }

    private fun prepareAdapter(chatList: ChatList) {
        // adapterPosition is read at bind time and handed to the new adapter along with mListener.
        mListAdapter = OptionsAdapter(mListener, adapterPosition)
        if(chatList.selectedValue != null){
            val selectedItem = ArrayList<ChatList.ChatListItem>()
            // The chosen answer is rebuilt as one item marked isSelected. The option holder draws
            // that item as selected and removes its click listener.
            selectedItem.add(ChatList.ChatListItem("postback", chatList.selectedValue).apply { isSelected = true })
            mListAdapter?.setChatList(selectedItem)
        }else{
            // With no selection and no metadata items, the adapter is still attached but is given
            // no list.
            chatList.metadata?.chatListItems?.let {
                mListAdapter?.setChatList(it)
            }
        }
    }
}
