/*
 * Shows a received chat video inside a WebView in each list row. Each bind clips the player to its
 * outline, points the WebView at the payload's URL with JavaScript on, and attaches the timestamp
 * long-press handler. When the page asks for fullscreen, the Chrome client passes the page's view
 * to the fullscreen listener and keeps it until the page exits fullscreen. The timestamp text and
 * its accessibility description are filled from the payload last.
 */
package com.belneria.kai.viewHolders

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.belneria.kai.R
import com.belneria.kai.interfaces.OnFullScreenToggleListener
import com.belneria.kai.interfaces.OnTimestampListener
import com.belneria.kai.model.ChatVideo
import com.belneria.kai.viewHolders.base.BaseReceiveViewHolder

class VideoViewHolder(
    itemView: View,
    private val mFullScreenListener: OnFullScreenToggleListener,
    private val mTimestampListener: OnTimestampListener
) :
    BaseReceiveViewHolder<ChatVideo>(itemView) {

    private var playerView: WebView = itemView.findViewById(R.id.chat_item_video_player)
    private var mCustomView: View? = null

    override fun onBind(payload: ChatVideo) {
        clipViewIfAllowable()
        setVideoThumbnail(payload)
        tvTimestamp.text = payload.chatTime
        tvTimestamp.contentDescription = payload.chatTimeForContentDescription
    }

    private fun setVideoThumbnail(payload: ChatVideo) {
        prepareVideoPlayer(payload)
        addMessageLongClickListener(itemView, mTimestampListener, payload)
    }

    /**
     * Both clients are installed before loadUrl so the first page load already reports fullscreen
     * requests and navigation to them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun prepareVideoPlayer(payload: ChatVideo) {
        playerView.visibility = View.VISIBLE
        playerView.webChromeClient = CustomWebClient()
        playerView.webViewClient = WebViewClient()
        playerView.settings.apply {
            with(playerView) {
                // javaScriptEnabled resolves to the outer WebSettings receiver, because WebView
                // has no such property, while loadUrl resolves to the WebView; JavaScript is
                // therefore enabled before the load starts.
                javaScriptEnabled = true
                loadUrl(payload.metadata?.url ?: "")
            }
        }
    }

    private inner class CustomWebClient : WebChromeClient() {
        /**
         * The shown view is stored so that onHideCustomView can hand the same instance back to the
         * listener.
         */
        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            mFullScreenListener.onShowFullScreen(view)
            mCustomView = view
        }

        override fun onHideCustomView() {
            // Nothing is reported unless a fullscreen view is held, and the reference is cleared
            // so a second hide call does nothing.
            mCustomView?.let {
                mFullScreenListener.onHideFullScreen(it)
                mCustomView = null
            }
        }
    }

    private fun clipViewIfAllowable() {
        // clipToOutline exists only from API 21, so older devices skip the clipping.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val vd = playerView
            vd.clipToOutline = true
        }
    }
}
