/*
 * Fills one career card from a Career: title, description, a job-growth row, a save icon and a
 * list of education-level rows. Each optional section is shown or hidden from the item's own data
 * on every bind, because recycled rows keep the visibility and children a previous item left. Taps
 * on the save icon and on the card go to the adapter's child-click listener. Saved state is only
 * read here from isSavedItem. The class is open, so subclasses can override convert.
 */
package com.belneria.discovery.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.belneria.discovery.R
import com.belneria.discovery.common.EntryLevelEducationView
import com.belneria.discovery.model.response.Career

open class CareersAdapter : BaseQuickAdapter<Career, BaseViewHolder>(R.layout.discovery_layout_item_career, null) {

    override fun convert(helper: BaseViewHolder, item: Career) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_content, item.description)
        val growthRateValue = item.growth_rate
        // A null growth rate hides both the growth row and its ruler, instead of showing an empty
        // value.
        if (growthRateValue == null) {
            helper.itemView.findViewById<LinearLayout>(R.id.ll_job_growth).makeGone()
            helper.itemView.findViewById<View>(R.id.ruler_job_growth).makeGone()
        } else {
            helper.itemView.findViewById<LinearLayout>(R.id.ll_job_growth).makeVisible()
            helper.itemView.findViewById<View>(R.id.ruler_job_growth).makeVisible()
            // Zero or positive growth shows an up arrow and negative growth a down arrow. The text
            // shows only the magnitude, so -3 gives a down arrow beside 3 formatted through
            // discovery_percentage.
            helper.setImageResource(R.id.iv_growth_value,
                    if (growthRateValue >= 0) R.drawable.discovery_ic_arrow_upward else R.drawable.discovery_ic_arrow_downward)
            helper.setText(R.id.tv_growth_value, mContext.getString(R.string.discovery_percentage,Math.abs(growthRateValue)))
        }
        // The icon is enabled again on every bind, so a reused row is always tappable.
        helper.getView<View>(R.id.iv_favourite).isEnabled = true
        helper.addOnClickListener(R.id.iv_favourite)
        helper.addOnClickListener(R.id.cv_career)
        helper.itemView.findViewById<ImageView>(R.id.iv_favourite)
                .setImageResource(if (item.isSavedItem) R.drawable.discovery_ic_save_selected
                else R.drawable.discovery_ic_save)
        helper.itemView.findViewById<ImageView>(R.id.iv_favourite).contentDescription = mContext.getString(item.contentDesc)
        val educationViewContainer = helper.getView<LinearLayout>(R.id.ll_education_level_container)
        // The container is recycled, so it must be cleared first; otherwise binding a second
        // career would stack its education views under the first career's.
        educationViewContainer.removeAllViews()
        item.education_attainment_levels?.forEach { educationLevel ->
            val view = EntryLevelEducationView(mContext)
                    .bind(educationLevel.percent, educationLevel.level)
            educationViewContainer.addView(view)
        }
        // A null list and an empty list both hide the header, container and ruler, so no empty
        // section appears.
        val educationLevels = item.education_attainment_levels
        if (educationLevels == null || educationLevels.isEmpty()) {
            helper.itemView.findViewById<TextView>(R.id.tv_education_level_header).makeGone()
            helper.itemView.findViewById<LinearLayout>(R.id.ll_education_level_container).makeGone()
            helper.itemView.findViewById<View>(R.id.education_level_header_ruler).makeGone()
        } else {
            helper.itemView.findViewById<TextView>(R.id.tv_education_level_header).makeVisible()
            helper.itemView.findViewById<LinearLayout>(R.id.ll_education_level_container).makeVisible()
            helper.itemView.findViewById<View>(R.id.education_level_header_ruler).makeVisible()
        }
    }

}
