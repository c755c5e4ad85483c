/*
 * A card widget that inflates its own layout into itself at construction, so the title, subtitle,
 * image and card views that bind looks up by id already exist when bind runs.
 */
package com.belneria.discovery.common

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView

import com.squareup.picasso.Picasso
import com.belneria.discovery.R

class DiscoveryCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.discovery_layout_discovery_card, this)
    }

    fun bind(@StringRes title: Int, @StringRes subTitle: Int, @DrawableRes img: Int, onCardClick: () -> Unit) {
        findViewById<TextView>(R.id.tv_title).setText(title)
        findViewById<TextView>(R.id.tv_subtitle).setText(subTitle)
        Picasso.get().load(img).into(findViewById<ImageView>(R.id.iv_card_image))
        // The listener goes on the inner card view, not this outer layout, and each bind call
        // replaces the listener set by the previous one.
        findViewById<CardView>(R.id.cv_main).setOnClickListener { onCardClick() }
    }
}
