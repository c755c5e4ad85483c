/*
 * Binds a received link message, showing either a preview built from an Embedly response or a
 * WebView player for video links. onBind stores the payload in currnetPayload first, because
 * setEmbedlyViewDefault, setEmbedlyView and initVideoPlayer read it rather than taking a
 * parameter. It then resets the preview views, wires the click handlers and fills in the details.
 * Details come from the cached embedlyResponse, from an asynchronous request through
 * onRequestMessageDetails whose callback writes the response back onto the ChatLink, or from the
 * plain body as a fallback. Fullscreen video is passed to mFullScreenListener through a custom
 * WebChromeClient.
 */
package com.belneria.kai.viewHolders

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.me.baseAndroid.view.makeGone
import com.belneria.kai.R
import com.belneria.kai.config.IKai
import com.belneria.kai.config.KaiConfig
import com.belneria.kai.interfaces.OnFullScreenToggleListener
import com.belneria.kai.interfaces.OnRequestMessageDetails
import com.belneria.kai.interfaces.OnTimestampListener
import com.belneria.kai.model.ChatLink
import com.belneria.kai.model.EmbedlyResponse
import com.belneria.kai.viewHolders.base.BaseReceiveViewHolder

/**
 * ViewHolder for link view.
 */

internal class LinkViewHolder(
    itemView: View,
    private val mFullScreenListener: OnFullScreenToggleListener,
    private val mListener: OnTimestampListener,
    private val IKai: IKai?,
    private val kaiConfig: KaiConfig,
    private val onRequestMessageDetails: OnRequestMessageDetails?
) : BaseReceiveViewHolder<ChatLink>(itemView) {

    private var tvMessageTitle: TextView = itemView.findViewById(R.id.tv_message_title)
    private var tvMessageLink: TextView = itemView.findViewById(R.id.tv_message_link)
    private var tvMessageText: TextView = itemView.findViewById(R.id.tv_message_text)
    private var ivMessagePreview: ImageView = itemView.findViewById(R.id.iv_message_preview)
    private var llMessageWrapper: LinearLayout = itemView.findViewById(R.id.ll_message_wrapper)
    private var llMessageDetails: LinearLayout = itemView.findViewById(R.id.ll_message_details)
    private var playerView: WebView = itemView.findViewById(R.id.chat_item_video_player)
    /**
     * Holds the fullscreen view supplied by the WebChromeClient, so onHideCustomView can pass the
     * same view back. It is null while not fullscreen.
     */
    private var mCustomView: View? = null

    /**
     * As a lateinit, reading this before the first onBind throws. The async callback also compares
     * against it to tell whether the holder still shows the same link.
     */
    private lateinit var currnetPayload: ChatLink


    override fun onBind(payload: ChatLink) {
        this.currnetPayload = payload
        clipViewIfAllowable()
        setEmbedlyViewDefault()
        setOnLinkClickListener(payload)
        retrieveMessageDetails(payload)
        tvTimestamp.text = payload.chatTime
        tvTimestamp.contentDescription = payload.chatTimeForContentDescription
    }

    private fun retrieveMessageDetails(chatLink: ChatLink) {
        // The URL text is set before the branch; the last branch replaces it with the body.
        tvMessageLink.text = chatLink.metadata?.url
        // A cached response is rendered directly, so rebinding a link that was already fetched
        // sends no new request.
        if (chatLink.embedlyResponse != null)
            setEmbedlyView(chatLink.embedlyResponse)
        else if (chatLink.metadata != null && chatLink.metadata?.url != null && !chatLink.metadata!!.url?.startsWith(
                kaiConfig.NonEmbedlyStartingUrl
            )!!
        ) {
            // A request is made only when metadata has a URL that does not start with
            // kaiConfig.NonEmbedlyStartingUrl. If onRequestMessageDetails is null, nothing is
            // requested and the details stay hidden from setEmbedlyViewDefault.
            onRequestMessageDetails?.requestMessage(chatLink) { response ->
                // Ignore the response if the holder has been rebound to another link meanwhile
                if (currnetPayload.metadata?.url != chatLink.metadata?.url)
                    return@requestMessage
                // An existing response is kept: the callback fills embedlyResponse only while it
                // is still null, then renders whatever is stored.
                if (chatLink.embedlyResponse == null)
                    chatLink.embedlyResponse = response
                if (ivMessagePreview != null)
                    setEmbedlyView(chatLink.embedlyResponse)
            }
        } else {
            // Links with no URL, or whose URL starts with the excluded prefix, show no details and
            // no preview, only the body text.
            llMessageDetails.visibility = View.GONE
            ivMessagePreview.visibility = View.GONE
            tvMessageLink.text = chatLink.body
        }
    }

    /**
     * Resets everything to hidden on every bind, so a reused holder keeps nothing from its
     * previous link. For video links the preview image stays hidden and the WebView is set up and
     * shown.
     */
    private fun setEmbedlyViewDefault() {
        makeGone(playerView)
        tvMessageLink.text = ""
        llMessageDetails.visibility = View.GONE
        ivMessagePreview.visibility = View.GONE
        if (currnetPayload.isVideo()) {
            makeGone(ivMessagePreview)
            initVideoPlayer()
        } else
            makeGone(playerView)

    }

    /**
     * Function to format UI for displaying embedly response.
     * @param embedly: Embedly response (stores metadata of link).
     */
    private fun setEmbedlyView(embedly: EmbedlyResponse?) {
        // The preview is made visible first, then hidden again for video, or below when title,
        // description and thumbnail are all empty.
        ivMessagePreview.visibility = View.VISIBLE
        if (currnetPayload.isVideo())
            makeGone(ivMessagePreview)
        else {
            // For links that are not video, a non-empty thumbnail URL is loaded with kai_default
            // as both placeholder and error image; otherwise kai_default is set directly.
            if (embedly != null && embedly.thumbnailUrl != null && embedly.thumbnailUrl!!.isNotEmpty()) {
                Glide.with(ivMessagePreview.context)
                    .load(embedly.thumbnailUrl)
                    .placeholder(R.drawable.kai_default)
                    .error(R.drawable.kai_default)
                    .into(ivMessagePreview)
            } else
                ivMessagePreview.setImageResource(R.drawable.kai_default)
        }


        // Four cases follow from title and description: both empty, title only, description only,
        // or both. With a null embedly every safe call yields null, so the first branch runs and
        // hides both the details block and the preview image.
        if (embedly?.description.isNullOrEmpty() && embedly?.title.isNullOrEmpty()) {
            llMessageDetails.visibility = View.GONE
            if (embedly?.thumbnailUrl.isNullOrEmpty()){
                ivMessagePreview.visibility = View.GONE
            }
        } else if (embedly?.description.isNullOrEmpty()) {
            llMessageDetails.visibility = View.VISIBLE
            tvMessageText.visibility = View.GONE
            tvMessageTitle.text = embedly?.title
            tvMessageTitle.visibility = View.VISIBLE
        } else if (embedly?.title.isNullOrEmpty()) {
            llMessageDetails.visibility = View.VISIBLE
            tvMessageTitle.visibility = View.GONE
            tvMessageText.text = embedly?.description
            tvMessageText.visibility = View.VISIBLE
        } else {
            llMessageDetails.visibility = View.VISIBLE
            tvMessageTitle.visibility = View.VISIBLE
            tvMessageText.visibility = View.VISIBLE
            tvMessageText.text = embedly?.description
            tvMessageTitle.text = embedly?.title
        }
    }

    private fun setOnLinkClickListener(chatLink: ChatLink) {
        llMessageWrapper.setOnClickListener {
            // A click opens the link's URL through IKai, passing an empty string when the URL is
            // null; nothing happens if IKai is null.
            view -> IKai?.onShowUrl(chatLink.metadata?.url.orEmpty())
        }
        // Provide long - click callback to clients
        addMessageLongClickListener(llMessageWrapper, mListener, chatLink)
    }

    /**
     * Both clients are set before loadUrl, so the first page load already uses them. JavaScript is
     * enabled, and a null URL loads an empty string.
     */
    fun initVideoPlayer() {
        playerView.webChromeClient = CustomWebClient()
        playerView.webViewClient = WebViewClient()
        val settings = playerView.settings
        settings.javaScriptEnabled = true
        playerView.loadUrl(currnetPayload.metadata?.url ?: "")

        playerView.visibility = View.VISIBLE
    }

    private fun clipViewIfAllowable() {
        // clipToOutline exists only from API 21, so older versions skip clipping the player to its
        // outline.
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            playerView.clipToOutline = true
        }
    }

    private inner class CustomWebClient : WebChromeClient() {
        /**
         * On a fullscreen request, the view is handed to the listener and remembered for the
         * matching hide.
         */
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            mFullScreenListener.onShowFullScreen(view)
            mCustomView = view
        }

        override fun onHideCustomView() {
            // Returns early when no view is recorded, so onHideFullScreen only gets a view that
            // was earlier passed to onShowFullScreen.
            val view = mCustomView ?: return
            mFullScreenListener.onHideFullScreen(view)
            mCustomView = null
        }
    }
}
