/*
 * Represents a saved career entry that returns its Career metadata and chooses the text for the
 * saved-item popup from whether uuid holds a value.
 */
package com.fenvalia.student.tcf.model

import com.belneria.discovery.model.IDiscoveryPopupSavedItemModel
import com.fenvalia.student.R

class MyCareer(
    val metadata: Career?,
    var uuid: String?,
    val created_at: String
): ICareer, IDiscoveryPopupSavedItemModel {
    override fun getCareer(): Career? {
        return metadata
    }

    /**
     * The entry counts as saved only while uuid is neither null nor blank, so clearing uuid makes
     * it unsaved.
     */
    override fun isSavedItem(): Boolean = !uuid.isNullOrBlank()

    /**
     * A saved entry gets no message (null); an unsaved one gets the career-removed text, and the
     * next method pairs that text with an undo button.
     */
    override fun getSavedPopupMessageResId(): Int? {
        return if (isSavedItem) null else R.string.msg_career_removed_to_saved_list
    }

    override fun getSavedPopupActionButtonResId(): Int? {
        return if (isSavedItem) null else R.string.undo
    }
}
