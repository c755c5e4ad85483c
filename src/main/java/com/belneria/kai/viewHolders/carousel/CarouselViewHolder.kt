/*
 * Binds a carousel message by passing its item list, the full-screen listener and the IKai
 * instance to a CarouselAdapter on the nested RecyclerView, where each card is drawn by its own
 * item view holder.
 */
package com.belneria.kai.viewHolders.carousel

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.belneria.kai.R
import com.belneria.kai.adapters.CarouselAdapter
import com.belneria.kai.config.IKai
import com.belneria.kai.interfaces.OnFullScreenToggleListener
import com.belneria.kai.model.ChatCarousel
import com.belneria.kai.viewHolders.base.BaseReceiveViewHolder

class CarouselViewHolder(itemView: View,
                         private val mFullScreenToggleListener: OnFullScreenToggleListener,
                         private val IKai: IKai): BaseReceiveViewHolder<ChatCarousel>(itemView) {

    private var rvCarousel = itemView.findViewById<RecyclerView>(R.id.rv_carousel)

    /**
     * A new adapter is created on every bind. When metadata or its item list is null, the adapter
     * is cleared.
     */
    override fun onBind(chatCarousel: ChatCarousel) {

        // Cleared first, so a recycled holder never keeps the previous message's cards when this
        // message has no metadata or no items.
        rvCarousel.adapter = null
        chatCarousel.metadata?.chatCarouselItems?.let {
            val carouselAdapter = CarouselAdapter(it, mFullScreenToggleListener, this.IKai)
            rvCarousel.adapter = carouselAdapter
        }
    }
}
