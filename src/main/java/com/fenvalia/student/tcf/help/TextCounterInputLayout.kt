/*
 * Text input layout that adds a custom error drawable state so state-list drawables can react to
 * hasError. Setting hasError refreshes the drawable state, and onCreateDrawableState reserves one
 * extra slot and merges the error state into it when set.
 */
package com.fenvalia.student.tcf.help

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.fenvalia.student.R

open class TextCounterInputLayout(context: Context, attrs: AttributeSet) : TextInputLayout(context,
    attrs
) {
    private val STATE_ERROR = intArrayOf(R.attr.state_error)

    var hasError = false
        set(value) {
            field = value
            refreshDrawableState()
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val ds = super.onCreateDrawableState(extraSpace + 1)
        if (hasError) View.mergeDrawableStates(ds, STATE_ERROR)
        return ds
    }
}
