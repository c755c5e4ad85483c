/*
 * Holds a career's saved status and derives the popup message, undo button, icon and content
 * description from it.
 */
package com.belneria.discovery.model.response

import com.google.gson.annotations.SerializedName
import com.belneria.discovery.R
import com.belneria.discovery.model.IDiscoveryPopupSavedItemModel

open class CareerState : IDiscoveryPopupSavedItemModel {

    @SerializedName("saved_item_uuid")
    var savedId: String? = null

    @SerializedName("saved")
    var saved: Boolean? = null

    /**
     * Either signal counts: saved=null with savedId="abc" is saved, and so is saved=true with a
     * blank savedId.
     */
    override fun isSavedItem(): Boolean = saved == true || !savedId.isNullOrBlank()

    override fun getSavedPopupMessageResId(): Int? = if (isSavedItem) R.string.discovery_career_has_been_added_to_saved_careers else R.string.discovery_career_removed_saved_careers

    /**
     * The undo action is offered only after a removal.
     */
    override fun getSavedPopupActionButtonResId(): Int? = if (isSavedItem) null else R.string.discovery_undo

    val contentDesc get() = if (isSavedItem) R.string.discovery_auto_FavouriteYellow else R.string.discovery_auto_FavouriteGray


    /**
     * Returns a copy of the current state and clears this one, so the item reads as not saved
     * until revertToState restores the copy.
     */
    fun cloneState(): CareerState {
        val state = CareerState()
        state.savedId = this.savedId
        state.saved = this.saved

        savedId = null
        saved = null
        return state
    }

    fun revertToState(state: CareerState): Unit {
        this.savedId = state.savedId
        this.saved = state.saved
    }

}
