/*
 * A compound row that inflates its own layout and, through bind, shows a title, a formatted
 * percentage and a progress bar whose drawable depends on which twenty-point band the value falls
 * in.
 */
package com.fenvalia.student.tcf.mySavedItems.careers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.fenvalia.student.R

class EntryLevelEducationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.layout_item_level_education, this)
    }

    fun bind(percentage: Float, text: String): View {
        findViewById<TextView>(R.id.tv_title).text = text

        findViewById<TextView>(R.id.tv_value).text = context.getString(R.string.percentage, percentage)

        // toInt truncates toward zero, so 45.7 sets progress 45.
        findViewById<ProgressBar>(R.id.progressBar).progress = percentage.toInt()

        // The bands include their upper bound: 20 picks the 20 drawable, 20.5 the 40 one, and
        // anything above 80 the 100 one.
        findViewById<ProgressBar>(R.id.progressBar).progressDrawable = context.getDrawable(
            when {
                percentage <= 20 -> R.drawable.curved_progress_bar_20
                percentage <= 40 -> R.drawable.curved_progress_bar_40
                percentage <= 60 -> R.drawable.curved_progress_bar_60
                percentage <= 80 -> R.drawable.curved_progress_bar_80
                else -> R.drawable.curved_progress_bar_100
            }
        )
        // Returning the view lets callers add the bound row directly.
        return this
    }
}
