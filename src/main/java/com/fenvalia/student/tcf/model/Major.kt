/*
 * Major model that implements IMajor by returning itself.
 */
package com.fenvalia.student.tcf.model

class Major(val definition: String,
            val related_careers: List<RelatedCareer>?,
            val cip_code: String,
            val title: String,
            var saved_item_uuid: String?) : IMajor {

    override fun getMajor(): Major {
        return this
    }

    override fun isSavedItem(): Boolean {
        // A non-blank saved_item_uuid marks it saved, which drives IMajor's popup and
        // content-description choices.
        return !saved_item_uuid.isNullOrBlank()
    }
}
