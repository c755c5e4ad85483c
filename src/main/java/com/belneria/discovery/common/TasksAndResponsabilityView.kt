/*
 * A single-text row whose layout is inflated into this view during init, right before the
 * constructor's text argument is written into its title view.
 */
package com.belneria.discovery.common

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.belneria.discovery.R

class TasksAndResponsabilityView @JvmOverloads constructor(
        context: Context,
        text: String,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.discovery_layout_view_tasks_and_responsabilites, this)
        findViewById<TextView>(R.id.tv_title).text = text
    }
}
