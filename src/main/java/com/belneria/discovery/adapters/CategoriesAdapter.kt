/*
 * Shows each CareerCategory as a tile with its name and a Picasso-loaded image, and reports tile
 * taps through the adapter's child-click listener on cl_parent.
 */
package com.belneria.discovery.adapters

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.squareup.picasso.Picasso
import com.belneria.discovery.R
import com.belneria.discovery.model.response.CareerCategory

internal class CategoriesAdapter : BaseQuickAdapter<CareerCategory, BaseViewHolder>(R.layout.discovery_layout_career_category, null) {

    override fun convert(helper: BaseViewHolder, item: CareerCategory) {
        // Picasso loads only when the URL has text. A null or blank URL cancels any pending
        // load and clears the image view.
        if (!item.imageUrl.isNullOrBlank()) {
            Picasso
                    .get()
                    .load(item.imageUrl)
                    .into(helper.itemView.findViewById<ImageView>(R.id.iv_career_image))
        } else {
            val imageView = helper.itemView.findViewById<ImageView>(R.id.iv_career_image)
            // A recycled view may still have an earlier item's request in flight. Cancelling it
            // stops that old image from finishing into this tile.
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(null)
        }
        helper.itemView.findViewById<TextView>(R.id.tv_career_name).text = item.name
        helper.addOnClickListener(R.id.cl_parent)
    }

}
