package com.belneria.discovery.model;

import androidx.annotation.Nullable;

/**
 * The saved state and popup texts of IDiscoveryPopupSavedItemModel, declared as Java getters so that
 * implementers override them as functions and callers read them either as properties
 * ({@code item.isSavedItem}) or as calls ({@code item.isSavedItem()}).
 */
public interface IDiscoveryPopupSavedItemGetters {

    boolean isSavedItem();

    @Nullable
    Integer getSavedPopupMessageResId();

    @Nullable
    Integer getSavedPopupActionButtonResId();
}
