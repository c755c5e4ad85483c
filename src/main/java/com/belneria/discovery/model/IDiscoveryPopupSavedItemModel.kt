/*
 * Picks the popup's left icon: the selected save drawable when isSavedItem is true, otherwise the
 * plain one.
 */
package com.belneria.discovery.model

import com.belneria.discovery.R

interface IDiscoveryPopupSavedItemModel : IDiscoveryPopupSavedItemGetters {

    fun getSavedPopupLeftDrawableResId() = if (isSavedItem) R.drawable.discovery_ic_save_selected else R.drawable.discovery_ic_save

}
