/*
 * Binds one carousel card: title, subtitle, and either an embedded web video player or an image
 * loaded by Glide with rounded top corners. onBindView stores the IKai instance before it attaches
 * the click handler, and that handler uses it to open links. When the player goes full screen, the
 * inner chrome client passes the custom view to mFullScreenToggleListener and keeps it, so the
 * hide callback can hand back the same view.
 */
package com.belneria.kai.viewHolders.carousel

import android.os.Build
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.belneria.kai.R
import com.belneria.kai.config.IKai
import com.belneria.kai.convertDpToPixel
import com.belneria.kai.interfaces.OnFullScreenToggleListener
import com.belneria.kai.model.ChatCarousel

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class CarouselItemViewHolder(itemView: View,
                             private val mFullScreenToggleListener: OnFullScreenToggleListener): RecyclerView.ViewHolder(itemView) {


    private val titleTextView = itemView.findViewById<TextView>(R.id.tv_message_title)
    private val subtitleTextView = itemView.findViewById<TextView>(R.id.tv_message_subtitle)
    private val carouselImageView = itemView.findViewById<ImageView>(R.id.iv_message_image)
    /**
     * Made visible for video items and set to GONE for all other items.
     */
    private var playerView: WebView = itemView.findViewById(R.id.chat_item_video_player)

    /**
     * Replaced on every bind, so the click handler always reaches the IKai passed with the latest
     * item.
     */
    private var IKai: IKai? = null


    /**
     * Holds the player's full-screen view from onShowCustomView until onHideCustomView, and is
     * null when nothing is shown full screen.
     */
    private var mCustomView: View? = null


    fun onBindView(chatCarouselItem: ChatCarousel.ChatCarouselItem, kai: IKai) {
        this.IKai = kai
        clipViewIfAllowable()
        titleTextView.text = chatCarouselItem.title
        titleTextView.contentDescription = itemView.context.getString(R.string.kai_accessibility_quick_replay_item,chatCarouselItem.title)

        setSubtitle(chatCarouselItem.subTitle)
        setOnCarouselClick(chatCarouselItem)
        showVideoIconIfApplicable(chatCarouselItem)
    }

    private fun setRoundedImage(imageUrl: String?) {
        // Only the top corners are rounded, with a 10dp radius converted to pixels and a margin of
        // 0.
        val multi = MultiTransformation(RoundedCornersTransformation(convertDpToPixel(10f).toInt(), 0, RoundedCornersTransformation.CornerType.TOP))
        Glide.with(carouselImageView.context)
                .load(imageUrl)
                .error(R.drawable.kai_default)
                .transform(multi)
                .into(carouselImageView)
    }

    private fun showVideoIconIfApplicable(chatCarouselItem: ChatCarousel.ChatCarouselItem) {
        if (chatCarouselItem.hasCarouselVideoUrl) {
            playerView.visibility = View.VISIBLE

            // The chrome client and JavaScript are set before loadUrl, so the page can run scripts
            // and ask for full screen from the first load.
            playerView.webChromeClient = CustomWebClient();
            playerView.webViewClient = WebViewClient()
            playerView.settings.javaScriptEnabled = true;
            playerView.loadUrl(chatCarouselItem.getCarouselUrl() ?: "");
        } else {
            playerView.visibility = View.GONE
            setRoundedImage(chatCarouselItem.imageUrl)
        }

        if(chatCarouselItem.hasCareerPageUrl){
            subtitleTextView.visibility = View.GONE
        }else{
            subtitleTextView.visibility = View.VISIBLE
        }

    }

    private fun setSubtitle(subTitle: String?) {
        if (subTitle != null)
            subtitleTextView.text = subTitle
        else
            subtitleTextView.text = ""
    }

    private inner class CustomWebClient : WebChromeClient() {
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            mFullScreenToggleListener.onShowFullScreen(view)
            mCustomView = view //kept so onHideCustomView can hide it.
        }

        override fun onHideCustomView() {
            // Acts only when a view was stored, so a hide without an earlier show, or a second
            // hide, does nothing.
            mCustomView?.let {
                mFullScreenToggleListener.onHideFullScreen(it)
                mCustomView = null
            }
        }
    }

    private fun clipViewIfAllowable() {
        // clipToOutline exists from API 21 onward, so on older devices the card is left unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemView.clipToOutline = true
        }
    }

    private fun setOnCarouselClick(chatCarouselItem: ChatCarousel.ChatCarouselItem) {
        itemView.setOnClickListener {
            when {
                // Video comes first: when an item has both a video and a carousel URL, a tap only
                // reveals the player and never opens the link.
                chatCarouselItem.hasCarouselVideoUrl -> playerView.visibility = View.VISIBLE
                chatCarouselItem.hasCarouselUrl -> this.IKai?.onShowUrl(chatCarouselItem.getCarouselUrl().orEmpty())
            }
        }
    }

}
