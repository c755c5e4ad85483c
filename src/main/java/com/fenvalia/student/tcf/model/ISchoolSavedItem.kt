package com.fenvalia.student.tcf.model

import com.belneria.discovery.model.IDiscoveryPopupSavedItemModel
import com.fenvalia.student.R
import com.fenvalia.student.models.request.UpdateSchoolCategoryRequest

/**
 * This abstract class used as School model.
 */
abstract class ISchoolSavedItem : IDiscoveryPopupSavedItemModel {
    abstract val uuid: String?
    abstract val name: String?
    abstract override fun isSavedItem(): Boolean
    /**
     * The saved* fields feed getCategoryRequestBody, while category drives getCategoryDescription.
     */
    abstract var savedSchoolCategory: String?
    abstract var savedSchoolNote: String?
    abstract var savedSchoolApplicationStatus: String?
    abstract val createdAt: String?
    abstract var category: String?
    abstract var applicationStatus: String?
    abstract var note: String?
    //region #category
    /**
     * This method return description for category.
     * @return resource of category description.
     */
    fun getCategoryDescription(): Int {
        // Matching is case-sensitive. Null or unrecognised values fall back to the safety
        // description.
        return when (category) {
            "Reach" -> R.string.category_reach_description
            "Match" -> R.string.category_match_description
            "Considering" -> R.string.category_considering_description
            else -> R.string.category_safety_description
        }
    }
    //endregion
    /**
     * This method return resource whichever used to show popup message.
     * @return resource id of school save behaviour message.
     */
    override fun getSavedPopupMessageResId(): Int? {
        // isCategorizationSaved is checked before the saved state in all three popup getters, so
        // while it is true the added and removed popups never appear.
        return when {
            isCategorizationSaved -> R.string.changes_successfully_saved
            isSavedItem() -> R.string.msg_school_added_to_saved_list
            else -> R.string.msg_school_removed_to_saved_list
        }
    }

    /**
     * This method return resource whichever used to show popup action button.
     * @return resource id of school save behaviour action button.
     */
    override fun getSavedPopupActionButtonResId(): Int? {
        return when {
            // After a categorization is saved there is no action button. A fresh save offers
            // categorize, and a removal offers undo.
            isCategorizationSaved -> null
            isSavedItem() -> R.string.categorize
            else -> R.string.undo
        }
    }

    /**
     * This method return resource whichever used to show popup left drawable.
     * @return resource id of popup left drawable.
     */
    override fun getSavedPopupLeftDrawableResId(): Int {
        return when {
            isCategorizationSaved -> R.drawable.ic_changes_saved
            isSavedItem() -> R.drawable.discovery_ic_save_selected
            else -> R.drawable.discovery_ic_save
        }
    }

    /**
     * This variable used to verify categorization saved or not.
     */
    var isCategorizationSaved: Boolean = false
    //region #Category request body
    /**
     * This method return request body for school category update
     * @param shouldShowPopup Flag used to get category feild used for save or normal flow.
     * @return [UpdateSchoolCategoryRequest].
     */
    fun getCategoryRequestBody(shouldShowPopup: Boolean?): UpdateSchoolCategoryRequest {
        // Saved values are sent only when they are non-empty and shouldShowPopup is non-null;
        // whether it is true or false does not matter. Otherwise the category is Considering and
        // the status and note are empty strings.
        val schoolCategory = if (!savedSchoolCategory.isNullOrEmpty() && shouldShowPopup != null) savedSchoolCategory ?: "" else "Considering"
        val schoolApplicationStatus = if (!savedSchoolApplicationStatus.isNullOrEmpty() && shouldShowPopup != null) savedSchoolApplicationStatus ?: "" else ""
        val schoolNote = if (!savedSchoolNote.isNullOrEmpty() && shouldShowPopup != null) savedSchoolNote ?: "" else ""
        return UpdateSchoolCategoryRequest(schoolCategory, schoolApplicationStatus, schoolNote)
    }
    //endregion
    //region #content description
    /**
     * This method return content description for favorite button.
     */
    val contentDesc: Int
        get() = if (isSavedItem()) R.string.auto_FavouriteYellow else R.string.auto_FavouriteGray
    //endregion

    //region #background res
    /**
     * This method return background drawable resource based on school category.
     * @param category Current category of selected save item.
     * @return return drawable resource.
     */
    fun getBackgroundResByCategory(category: String?): Int {
        // Uses the passed category, not the category property. Safety, null and unknown categories
        // all get the blue box.
        return when (category) {
            "Considering" -> R.drawable.black_round_box_small
            "Match" -> R.drawable.green_round_box_small
            "Reach" -> R.drawable.yellow_round_box_small
            else -> R.drawable.blue_round_box_small
        }
    }
    //endregion
}
