/*
 * Inflates layout_video into itself and fills in a thumbnail, title and duration. Both public bind
 * overloads load the image with Glide, from a drawable resource id or a URL, and then hand the
 * text and click handling to the private bind.
 */
package com.fenvalia.student.tcf.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.fenvalia.student.R
import kotlinx.android.synthetic.main.layout_video.view.*

class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    init {
        LinearLayout.inflate(context, R.layout.layout_video, this)
    }

    fun bind(title: String, duration: String, imgResId: Int, onClick: () -> Unit) {
        Glide.with(context).load(imgResId).into(iv_image)
        bind(title, duration, onClick)
    }

    fun bind(title: String, duration: String, imgUrl: String?, onClick: () -> Unit) {
        Glide.with(context).load(imgUrl).into(iv_image)
        bind(title, duration, onClick)
    }

    private fun bind(title: String, duration: String, onClick: () -> Unit) {
        tv_title.text = title
        tv_duration.text = duration
        // The listener is set on the whole view and replaces any earlier one, so rebinding a view
        // drops the previous click action.
        setOnClickListener { onClick() }
    }
}
