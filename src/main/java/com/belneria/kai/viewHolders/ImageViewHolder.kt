/*
 * Renders a received image message as an optional caption above a picture, with the timestamp
 * underneath. onBind sets the caption first, then the image and its click listener, then the
 * tvTimestamp view inherited from BaseReceiveViewHolder. Glide loads the picture from the
 * payload's metadata URL and rounds only its top corners.
 */
package com.belneria.kai.viewHolders

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.belneria.kai.R
import com.belneria.kai.convertDpToPixel
import com.belneria.kai.interfaces.OnTimestampListener
import com.belneria.kai.model.ChatImage
import com.belneria.kai.viewHolders.base.BaseReceiveViewHolder
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

internal class ImageViewHolder(itemView: View, private val mTimestampListener: OnTimestampListener) :
    BaseReceiveViewHolder<ChatImage>(itemView) {

    private val tvMessageTitle: TextView = itemView.findViewById(R.id.tv_message_title)
    private val ivMessageImage: ImageView = itemView.findViewById(R.id.iv_message_image)

    override fun onBind(payload: ChatImage) {
        setImageText(payload)
        setChatImage(payload)
        tvTimestamp.text = payload.chatTime
        tvTimestamp.contentDescription = payload.chatTimeForContentDescription
    }

    private fun setChatImage(payload: ChatImage) {
        ivMessageImage.contentDescription = payload.contentDescription
        setRoundedImage(payload.metadata?.url)
        // The click listener goes on the caption view, not the image, and hands mTimestampListener
        // and the payload to the base helper.
        addMessageClickListener(tvMessageTitle, mTimestampListener, payload)
    }

    private fun setImageText(payload: ChatImage) {
        // A null or empty body hides the caption with GONE, so it takes no layout space. Because
        // holders are reused, the else branch is needed to hide a caption left visible by an
        // earlier bind.
        if (!payload.body.isNullOrEmpty()) {
            tvMessageTitle.text = payload.body
            tvMessageTitle.visibility = View.VISIBLE
        } else {
            tvMessageTitle.visibility = View.GONE
        }
    }

    private fun setRoundedImage(imageUrl: String?) {
        // The corner radius is 10dp converted to pixels, with a zero margin, and it applies only
        // to the TOP corner type.
        val transformations: MultiTransformation<Bitmap> =
            MultiTransformation(
                RoundedCornersTransformation(
                    convertDpToPixel(10f).toInt(),
                    0,
                    RoundedCornersTransformation.CornerType.TOP
                )
            )
        // If the load fails, kai_default is shown instead.
        Glide.with(ivMessageImage.context)
            .load(imageUrl)
            .error(R.drawable.kai_default)
            .transform(transformations)
            .into(ivMessageImage)
    }

}
