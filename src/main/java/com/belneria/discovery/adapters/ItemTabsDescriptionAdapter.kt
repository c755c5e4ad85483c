/*
 * Binds any ITabItemDescription into a tab row with a title, a description subtitle and an
 * optional rounded square image. Row taps go to the onClick lambda given at construction and
 * bypass the adapter's child-click listener. The image handling matches ItemTabsAdapter.
 */
package com.belneria.discovery.adapters

import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.me.baseAndroid.view.makeInvisible
import com.me.baseAndroid.view.makeVisible
import com.squareup.picasso.Picasso
import com.belneria.discovery.R

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

/**
 * Like ItemTabsAdapter, but it also binds description into the subtitle. Clicks go straight to
 * onClick.
 */
class ItemTabsDescriptionAdapter<K : ITabItemDescription>(private val onClick: (K) -> Unit) : BaseQuickAdapter<K, BaseViewHolder>(R.layout.discovery_layout_item_tab_description, null) {
    override fun convert(helper: BaseViewHolder, item: K) {
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        // The subtitle is set on every bind, null included, so a recycled row never keeps the
        // previous item's description.
        helper.itemView.findViewById<TextView>(R.id.tv_subtitle).text = item.description
        // The listener is replaced on each bind, so a tap reports the item currently shown in the
        // row.
        helper.itemView.findViewById<ConstraintLayout>(R.id.cl_parent).setOnClickListener { onClick(item) }
        if (item.imageUrl.isNullOrBlank()) {
            // A null or blank URL leaves the image space in the layout but shows nothing.
            helper.itemView.findViewById<ImageView>(R.id.iv_image).makeInvisible()
        } else {
            // The pixel size comes from a dimension resource. Picasso resizes the image to that
            // square, crops it to center, then rounds all corners with radius 20.
            val imageSize = mContext.resources.getDimension(R.dimen.base_360_dim_60_dp).toInt()
            Picasso.get()
                    .load(item.imageUrl)
                    .transform(RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL))
                    .resize(imageSize, imageSize)
                    .centerCrop()
                    .into(helper.itemView.findViewById<ImageView>(R.id.iv_image))
            // The view is shown again because a reused row may have been made invisible by an
            // earlier imageless item.
            helper.itemView.findViewById<ImageView>(R.id.iv_image).makeVisible()
        }
    }
}
