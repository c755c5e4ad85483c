package com.me.baseAndroid.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.me.baseAndroid.R

/**
 * The app's text field. [hasError] adds the `state_error` drawable state, so error-styled
 * backgrounds show at once.
 */
open class RegularInputText : TextInputEditText {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val stateError = intArrayOf(R.attr.state_error)

    var hasError = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot for state_error.
        val ds = super.onCreateDrawableState(extraSpace + 1)
        if (hasError) View.mergeDrawableStates(ds, stateError)
        return ds
    }
}
