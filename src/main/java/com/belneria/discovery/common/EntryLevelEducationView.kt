/*
 * A labeled progress row: bind writes the text label, a formatted percentage and the progress
 * value, then picks the progress bar's drawable by which band of twenty the percentage falls in.
 */
package com.belneria.discovery.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.belneria.discovery.R

class EntryLevelEducationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.discovery_layout_item_level_education, this)
    }

    /**
     * Returns this view through apply, so a caller can bind and add the row in one expression;
     * toInt truncates, so 59.9 sets progress to 59.
     */
    fun bind(percentage: Float, text: String): View = apply {
        findViewById<TextView>(R.id.tv_title).text = text
        findViewById<TextView>(R.id.tv_value).text = context.getString(R.string.discovery_percentage, percentage)
        findViewById<ProgressBar>(R.id.progressBar).progress = percentage.toInt()
        findViewById<ProgressBar>(R.id.progressBar).progressDrawable = context.getDrawable(
            when {
                percentage <= 20 -> R.drawable.discovery_curved_progress_bar_20
                percentage <= 40 -> R.drawable.discovery_curved_progress_bar_40
                percentage <= 60 -> R.drawable.discovery_curved_progress_bar_60
                percentage <= 80 -> R.drawable.discovery_curved_progress_bar_80
                else -> R.drawable.discovery_curved_progress_bar_100})
    }
}
