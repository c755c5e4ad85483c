/*
 * Binds each `CareerVideo` to a `layout_video` row with its thumbnail, title and formatted
 * duration. It registers `cl_parent` as a child click target so the fragment's item-child listener
 * receives taps.
 */
package com.fenvalia.student.tcf.discovery.discovery

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenvalia.student.R
import com.fenvalia.student.models.CareerVideo
import kotlinx.android.synthetic.main.layout_video.view.*

class DiscoveryVideosAdapter : BaseQuickAdapter<CareerVideo, BaseViewHolder>(R.layout.layout_video) {
    override fun convert(helper: BaseViewHolder, item: CareerVideo) {
        // A failed load, such as the intro row's null URL, shows `intro_video` instead.
        Glide.with(mContext).load(item.thumbnail_url).error(R.drawable.intro_video)
            .into(helper.getView<ImageView>(R.id.iv_thumbnail))
        helper.itemView.apply {
            tv_title.text = item.title
            tv_duration.text = item.getDurationFormated()
        }
        helper.addOnClickListener(R.id.cl_parent)
    }
}
