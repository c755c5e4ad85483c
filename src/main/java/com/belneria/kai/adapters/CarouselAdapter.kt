/*
 * Turns a list of carousel entries into RecyclerView rows: each row inflates the carousel item
 * layout and is wrapped in a CarouselItemViewHolder that shares the one full-screen toggle
 * listener, and binding hands the entry at that position plus the IKai config to the holder.
 */
package com.belneria.kai.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belneria.kai.R
import com.belneria.kai.config.IKai
import com.belneria.kai.interfaces.OnFullScreenToggleListener
import com.belneria.kai.model.ChatCarousel
import com.belneria.kai.viewHolders.carousel.CarouselItemViewHolder

class CarouselAdapter(private val mChatCarouselItems: ArrayList<ChatCarousel.ChatCarouselItem>,
                      private val mFullScreenToggleListener: OnFullScreenToggleListener,
                      private val IKai: IKai)
    : RecyclerView.Adapter<CarouselItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): CarouselItemViewHolder {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
        // parent still supplies the layout params.
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.kai_layout_chat_carousel_item,
                        parent, false)
        return CarouselItemViewHolder(itemView, mFullScreenToggleListener)
    }

    override fun onBindViewHolder(holder: CarouselItemViewHolder,
                                  position: Int) {
        val chatBubbleCarouselItem = mChatCarouselItems[position]
        holder.onBindView(chatBubbleCarouselItem, IKai)
        // The holder is stored as the row view's tag, so code that has only the item view can get
        // back to its holder.
        holder.itemView.tag = holder
    }

    override fun getItemCount(): Int {
        // The count reads the list passed in, not a copy, so changes to that list need a notify
        // call from its owner.
        return mChatCarouselItems.size
    }
}
