/*
 * Binds a related career's title and save icon into a compact row. Taps on both the save icon and
 * the row parent are reported through the adapter's child-click listener.
 */
package com.belneria.discovery.adapters

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belneria.discovery.R
import com.belneria.discovery.model.response.Career

internal class RelatedCareersAdapter : BaseQuickAdapter<Career, BaseViewHolder>(R.layout.discovery_layout_item_related_career, null) {

    override fun convert(helper: BaseViewHolder, item: Career) {
        helper.setText(R.id.tv_title, item.title)
        // The icon is enabled on every bind, so any reused row can be tapped.
        helper.getView<View>(R.id.iv_favourite).isEnabled = true
        helper.addOnClickListener(R.id.iv_favourite)
        helper.addOnClickListener(R.id.ll_parent)
        helper.itemView.findViewById<ImageView>(R.id.iv_favourite)
                .setImageResource(if (item.isSavedItem) R.drawable.discovery_ic_save_selected
                else R.drawable.discovery_ic_save)
        // The accessibility label comes from a string resource id held on the Career and is set on
        // each bind beside the icon.
        helper.itemView.findViewById<ImageView>(R.id.iv_favourite).contentDescription = mContext.getString(item.contentDesc)
    }
}
