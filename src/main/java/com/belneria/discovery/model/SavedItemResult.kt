/*
 * Mutable holder pairing an optional item with a popup flag, defaulting to null and false.
 */
package com.belneria.discovery.model

class SavedItemResult<T>(
    var item: T? = null,
    var shouldShowPopup: Boolean = false
)
