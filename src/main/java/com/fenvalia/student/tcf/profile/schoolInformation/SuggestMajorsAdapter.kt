/*
 * Binds each suggested major to a row that shows its title with the current keyword highlighted
 * and a fixed "In Majors" label. keyword can be changed after construction. Clicks on the row root
 * are registered as child clicks of the adapter.
 */
package com.fenvalia.student.tcf.profile.schoolInformation

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.me.baseAndroid.view.highLightKeyword
import com.fenvalia.student.R
import com.fenvalia.student.tcf.discovery.schools.profile.Majors

class SuggestMajorsAdapter(
    var keyword: String = ""
) : BaseQuickAdapter<Majors, BaseViewHolder>(R.layout.layout_item_suggest_school, null) {

    override fun convert(helper: BaseViewHolder, school: Majors) {
        val th: TextView = helper.itemView.findViewById(R.id.tv_title)
        th.highLightKeyword(school.title, keyword)

        helper.itemView.findViewById<TextView>(R.id.tv_details).text = "In Majors"

        helper.addOnClickListener(R.id.root)
    }
}
