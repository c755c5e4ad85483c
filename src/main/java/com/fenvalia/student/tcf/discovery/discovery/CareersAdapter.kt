/*
 * Binds each ICareer to a layout_item_career row: title, description, growth rate with an arrow,
 * save icon and description, and one bar for each education level. Clicks on iv_favourite and
 * cv_career are registered as child clicks, so they are handled by whatever item-child click
 * listener is set on the adapter, not in this class.
 */
package com.fenvalia.student.tcf.discovery.discovery

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.fenvalia.student.R
import com.fenvalia.student.tcf.model.ICareer
import com.fenvalia.student.tcf.mySavedItems.careers.EntryLevelEducationView
import kotlin.math.abs

class CareersAdapter : BaseQuickAdapter<ICareer, BaseViewHolder>(R.layout.layout_item_career, null) {

    override fun convert(helper: BaseViewHolder, item: ICareer) {
        helper.setText(R.id.tv_title, item.getCareer()?.title)
        helper.setText(R.id.tv_content, item.getCareer()?.description)

        // The sign picks the arrow and the absolute value is shown: for example, -3.5 gives a down
        // arrow and formats 3.5 into R.string.percentage. A rate of 0 counts as upward.
        helper.setImageResource(R.id.iv_growth_value, if (item.getGrowthRateDefault() >= 0) R.drawable.ic_arrow_upward else R.drawable.ic_arrow_downward)
        helper.setText(R.id.tv_growth_value, mContext.getString(R.string.percentage, abs(item.getGrowthRateDefault())))


        // Re-enabled on every bind, because a recycled row can keep the state of a previous item.
        helper.getView<View>(R.id.iv_favourite).isEnabled = true
        helper.addOnClickListener(R.id.iv_favourite)
        helper.addOnClickListener(R.id.cv_career)

        helper.itemView.findViewById<ImageView>(R.id.iv_favourite)
                .setImageResource(if (item.isSavedItem()) R.drawable.discovery_ic_save_selected else R.drawable.discovery_ic_save)
        // The accessibility text comes from a string resource id supplied by the item.
        helper.itemView.findViewById<ImageView>(R.id.iv_favourite).contentDescription = mContext.getString(item.getContentDesc())

        val llLevelContainer = helper.getView<LinearLayout>(R.id.ll_education_level_container)
        // The holder is recycled, so level views left from the previous item must be cleared first
        // or they would pile up.
        llLevelContainer.removeAllViews()

        item.getCareer()?.education_attainment_levels?.forEach {
            // Levels at 0 percent get no bar.
            if (it.percent == 0f) return@forEach
            llLevelContainer.addView(EntryLevelEducationView(mContext).bind(it.percent, it.level))
        }
        // This test uses the unfiltered list, so if every level is 0 percent the header and ruler
        // still show while the container stays empty.
        if(item.getCareer()?.education_attainment_levels.isNullOrEmpty()){
            helper.itemView.findViewById<TextView>(R.id.tv_education_level_header).makeGone()
            helper.itemView.findViewById<LinearLayout>(R.id.ll_education_level_container).makeGone()
            helper.itemView.findViewById<View>(R.id.education_level_header_ruler).makeGone()
        }else{
            helper.itemView.findViewById<TextView>(R.id.tv_education_level_header).makeVisible()
            helper.itemView.findViewById<LinearLayout>(R.id.ll_education_level_container).makeVisible()
            helper.itemView.findViewById<View>(R.id.education_level_header_ruler).makeVisible()
        }
    }
}
