/*
 * Binds each FeatureDiscussion to a list row, with its category name as the title, its own name as
 * the subtitle and its category image as a rounded square thumbnail loaded by Picasso. Taps on the
 * row's parent layout are registered as child clicks, so whoever sets the adapter's child-click
 * listener handles them.
 */
package com.fenvalia.student.tcf.discovery.discovery

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.me.baseAndroid.view.makeInvisible
import com.me.baseAndroid.view.makeVisible
import com.squareup.picasso.Picasso
import com.fenvalia.student.R
import com.fenvalia.student.tcf.model.response.FeatureDiscussion
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation

class FeatureDiscussionsAdapter :
    BaseQuickAdapter<FeatureDiscussion, BaseViewHolder>(
        R.layout.layout_item_feature_discussions,
        null,
    ) {
    override fun convert(
        helper: BaseViewHolder,
        item: FeatureDiscussion,
    ) {
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.category?.name
        helper.itemView.findViewById<TextView>(R.id.tv_subtitle).text = item.name
        // Registers cl_parent as a child-click view, so the whole row reports through the
        // adapter's child-click callback rather than the item-click one.
        helper.addOnClickListener(R.id.cl_parent)

        val imgUrl = item.category?.image
        // A null or blank URL hides the image view. Rows are recycled, so visibility has to be set
        // on both branches or a row could keep the state left by an earlier item.
        if (imgUrl.isNullOrBlank()) {
            helper.itemView.findViewById<ImageView>(R.id.iv_image).makeInvisible()
        } else {
            // The dimension resource is converted to pixels and truncated to Int. It is used for
            // both width and height, so centerCrop always yields a square.
            val size = (mContext.resources.getDimension(R.dimen.base_360_dim_60_dp)).toInt()
            Picasso
                .get()
                .load(imgUrl)
                .transform(
                    RoundedCornersTransformation(
                        20,
                        0,
                        RoundedCornersTransformation.CornerType.ALL,
                    ),
                ).resize(size, size)
                .centerCrop()
                .into(helper.itemView.findViewById<ImageView>(R.id.iv_image))
            helper.itemView.findViewById<ImageView>(R.id.iv_image).makeVisible()
        }
    }
}
