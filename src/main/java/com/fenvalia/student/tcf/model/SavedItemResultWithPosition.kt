/*
 * Extends SavedItemResult with a mutable list position that defaults to 0.
 */
package com.fenvalia.student.tcf.model

class SavedItemResultWithPosition<T>(
    item: T? = null,
    shouldShowPopup: Boolean = false,
    var itemPosition: Int = 0
) : SavedItemResult<T>(item, shouldShowPopup)
