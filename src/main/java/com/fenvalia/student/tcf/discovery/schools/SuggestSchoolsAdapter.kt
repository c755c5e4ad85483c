/*
 * Binds search results to suggestion rows, highlighting keyword inside each title and showing the
 * subtitle beneath it; the owning screen sets keyword before new data arrives.
 */
package com.fenvalia.student.tcf.discovery.schools

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.me.baseAndroid.view.highLightKeyword
import com.fenvalia.student.R
import com.fenvalia.student.tcf.discovery.schools.filter.SchoolSearchResultItem
import kotlinx.android.synthetic.main.layout_item_suggest_school.view.*

class SuggestSchoolsAdapter(var keyword: String = "") :
    BaseQuickAdapter<SchoolSearchResultItem, BaseViewHolder>(
        R.layout.layout_item_suggest_school,
        null
    ) {


    override fun convert(helper: BaseViewHolder, school: SchoolSearchResultItem) {
        helper.itemView.tv_title.highLightKeyword(
            school.title,
            keyword
        )
        helper.itemView.tv_details.text = school.subtitle
        // Taps on the row root reach the adapter's child click listener, not an item click
        // listener.
        helper.addOnClickListener(R.id.ll_root)
    }
}
