/*
 * A row showing a labelled percentage with a progress bar. bind hides the whole view when percent
 * is null. Otherwise it sets the label and the formatted percent text, swaps in the given progress
 * drawable and sets the bar's progress.
 */
package com.fenvalia.student.tcf.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.me.baseAndroid.view.makeGone
import com.fenvalia.student.R
import com.fenvalia.student.arch.getPercentageAsString
import kotlinx.android.synthetic.main.layout_school_profile_percentage_view.view.*

class SchoolProfilePercentageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs,defStyleAttr) {
    init{
        inflate(context, R.layout.layout_school_profile_percentage_view, this)
    }

    fun bind(title: String, percent: Double?,drawableId: Int) {
        if (percent == null){
            this.makeGone()
        }else{
            tv_label.text = title
            tv_percent.text = percent.getPercentageAsString(context)
            // Scales by 100 and truncates toward zero, so 0.379 becomes progress 37.
            val progress = (percent * 100).toInt()
            pb_percent.progressDrawable = context.getDrawable(drawableId)
            pb_percent.progress = progress
        }


    }
}
