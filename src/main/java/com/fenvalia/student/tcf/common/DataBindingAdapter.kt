/*
 * Data-binding adapters that map layout attributes onto form entries, profile items and text
 * views.
 */
package com.fenvalia.student.tcf.common

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.fenvalia.student.tcf.common.ui.ProfileItemView
import com.fenvalia.student.tcf.profile.FormEntryView

object DataBindingAdapter {

    @BindingAdapter("bind:value")
    @JvmStatic
    fun setValue(view: FormEntryView, value: String?) {
        view.setValue(value)
    }

    @BindingAdapter("bind:enableForm")
    @JvmStatic
    fun setValue(view: FormEntryView, enableForm: Boolean?) {
        // A null value counts as false, so both the inner field and the row's click handling are
        // turned off.
        view.mValue?.isEnabled = enableForm == true
        view.isClickable = enableForm == true
    }

    @BindingAdapter("bind:hasMissingData")
    @JvmStatic
    fun setValue(view: ProfileItemView, hasMissingData: Boolean?) {
       view.showMissingMark(hasMissingData == true)
    }

    @BindingAdapter("bind:text")
    @JvmStatic
    fun setValue(view: TextView, textResId: Int) {
        // 0 is treated as "no resource", and the current text is left as it is.
        if (textResId == 0) return
        view.text = view.resources.getString(textResId)
    }


}
