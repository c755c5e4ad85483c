package com.me.baseAndroid.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.me.baseAndroid.R

/**
 * The screens' top bar: a left (back) button and a title.
 */
class ToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val leftButton: ImageView
    private val titleView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.base_arch_module_layout_toolbar, this, true)
        leftButton = findViewById(R.id.base_arch_module_toolbar_left)
        titleView = findViewById(R.id.base_arch_module_toolbar_title)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setOnLeftButtonClickListener(listener: () -> Unit) {
        leftButton.setOnClickListener { listener() }
    }
}
