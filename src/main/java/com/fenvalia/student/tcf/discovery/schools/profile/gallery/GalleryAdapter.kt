/*
 * Binds each Media item into one gallery page. Image items get a Glide-loaded image, and video
 * items get an embedded iframe player in a WebView. The activity changes showFooter and then asks
 * for a full rebind, so convert reapplies footer visibility on every bind. screenWidthDb is fixed
 * at construction and sizes the video iframe. The player is YouTube when isYoutubeVideo holds and
 * Vimeo otherwise.
 */
package com.fenvalia.student.tcf.discovery.schools.profile.gallery

import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.fenvalia.student.R
import com.fenvalia.student.models.Media
import kotlinx.android.synthetic.main.layout_item_gallery.view.*

class GalleryAdapter(
    var showFooter: Boolean = true,
    val screenWidthDb: Int
) : BaseQuickAdapter<Media, BaseViewHolder>(R.layout.layout_item_gallery, null) {

    override fun convert(helper: BaseViewHolder, item: Media?) {
        // Each branch sets both views' visibility, because recycled holders may still show the
        // other view from an earlier item.
        if (item != null && item.isImage()) {
            Glide.with(mContext).load(item.url).into(helper.itemView.iv_img)
            helper.itemView.iv_img.makeVisible()
            helper.itemView.wv_video_player.makeGone()
        } else if (item != null && item.isVideo()) {
            helper.itemView.iv_img.makeGone()
            helper.itemView.wv_video_player.makeVisible()
            initVideoPlayer(helper.itemView.wv_video_player, item)
        }
        // Title and caption are set for every item, including items that are neither image nor
        // video.
        helper.setText(com.belneria.kai.R.id.tv_title, item?.title)
        helper.setText(R.id.tv_description, item?.caption)

        if (showFooter) {
            helper.itemView.sv_footer.makeVisible()
        } else {
            helper.itemView.sv_footer.makeGone()
        }

        // Registering the container as a child-click view is what routes taps to the activity's
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.rl_container)

    }

    fun initVideoPlayer(webview: WebView, media: Media) {
        webview.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from loading any URL it is sent to, so taps inside
            // the player cannot navigate the page away.
            override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
                return true
            }
        }
        val settings: WebSettings = webview.getSettings()
        // The embedded players run on JavaScript, so it must be on before the HTML loads.
        settings.setJavaScriptEnabled(true)

        val html: String
        // player height in a 4:3 ratio to the screen width
        val height = screenWidthDb / 4 * 3

        html = if (media.isYoutubeVideo())
            ("<html><body bgcolor=\"black\">"
                    + "<iframe class=\"youtube-player\" type=\"text/html\" width=\""
                    + screenWidthDb + "\" height=\"" + height + "\" src=\"https://www.youtube.com/embed/" + media.metadata?.video_id
                    + "\" frameborder=\"0\"></iframe></body></html>")
        else
            ("<html><body bgcolor=\"black\"><iframe width=\"" + screenWidthDb + "\" height=\""
                    + height + "\" src=\"https://player.vimeo.com/video/" + media.metadata?.video_id + "?player_id=player"
                    + "\" frameborder=\"0\" allowfullscreen></iframe></body></html>")
        // Loading the generated HTML directly means the iframe is the page's only content.
        webview.loadData(html, "text/html", "utf-8")
    }

}
