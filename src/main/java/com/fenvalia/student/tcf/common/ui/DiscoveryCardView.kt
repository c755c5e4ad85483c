/*
 * A card that inflates its own layout. bind fills the title, subtitle and image from resource ids
 * and forwards clicks on the card to a callback.
 */
package com.fenvalia.student.tcf.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.fenvalia.student.R
import kotlinx.android.synthetic.main.layout_discovery_card.view.*

class DiscoveryCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs,defStyleAttr) {
    init{
        inflate(context, R.layout.layout_discovery_card, this)
    }

    // title and subTitle are string resource ids and img is a resource loaded through Glide. The
    // children exist once init has inflated the layout.
    fun bind(title: Int, subTitle: Int, img: Int, onCardClick: () -> Unit) {
        tv_title.setText(title)
        tv_subtitle.setText(subTitle)
        context?.let {
            Glide.with(it).load(img).into(iv_card_image)
        }
        cv_main.setOnClickListener{
            onCardClick()
        }
    }
}
