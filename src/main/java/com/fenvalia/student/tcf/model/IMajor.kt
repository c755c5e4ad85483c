package com.fenvalia.student.tcf.model

import com.belneria.discovery.model.IDiscoveryPopupSavedItemModel
import com.fenvalia.student.R

/**
 * This class used get Major model
 */
interface IMajor: IDiscoveryPopupSavedItemModel {
    /**
     * Like ICareer.getCareer, this may be null (a saved major without its metadata).
     */
    fun getMajor(): Major?
    override fun isSavedItem(): Boolean
    //region #content description
    fun getContentDesc(): Int {
        return if (isSavedItem()) R.string.auto_FavouriteYellow else R.string.auto_FavouriteGray
    }
    //endregion

    /**
     * This method return resource whichever used to show popup message.
     *
     *
     * Override method
     */
    override fun getSavedPopupMessageResId(): Int? {
        // A saved item picks the added message; an unsaved item picks the removed message.
        return if (isSavedItem()) R.string.msg_major_added_to_saved_list else R.string.msg_major_removed_to_saved_list
    }

    /**
     * This method return resource whichever used to show popup action button.
     *
     *
     * Override method
     */
    override fun getSavedPopupActionButtonResId(): Int? {
        // Only an unsaved major offers undo. A saved major shows no action button.
        return if (isSavedItem()) null else R.string.undo
    }
}
