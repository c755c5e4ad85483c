/*
 * A row that pairs a label with a formatted percentage; bind fills both and, for the row at
 * position zero, sets the main text color and bold type on them.
 */
package com.belneria.discovery.common

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.belneria.discovery.R

class RecommenedEducationLevelView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.discovery_layout_view_recommened_education_level, this)
    }

    /**
     * Returns this view, so a caller can bind and add the row in one expression. Styling is only
     * added here, never reset, so a view bound at position 0 keeps its emphasis if it is later
     * bound at another position.
     */
    fun bind(percentage: Float, text: String, position: Int): View = apply {
        findViewById<TextView>(R.id.tv_title).text = text
        findViewById<TextView>(R.id.tv_value).text = context.getString(R.string.discovery_percentage, percentage)
        if (position == 0) {
            findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(context, R.color.discovery_text_main))
            // The title's bold face is built from the value view's current typeface, so both texts
            // end up in the value's font family.
            findViewById<TextView>(R.id.tv_title).setTypeface(findViewById<TextView>(R.id.tv_value).typeface, Typeface.BOLD)
            findViewById<TextView>(R.id.tv_value).setTextColor(ContextCompat.getColor(context, R.color.discovery_text_main))
            findViewById<TextView>(R.id.tv_value).setTypeface(findViewById<TextView>(R.id.tv_value).typeface, Typeface.BOLD)
        }
    }
}
