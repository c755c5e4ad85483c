/*
 * Holds an optional item together with a flag that says whether to show a popup; both fields are
 * mutable.
 */
package com.fenvalia.student.tcf.model

open class SavedItemResult<T>(
    var item: T? = null,
    var shouldShowPopup: Boolean = false
)
