/*
 * Gson-mapped career record that implements ICareer by returning itself.
 */
package com.fenvalia.student.tcf.model

import com.google.gson.annotations.SerializedName

class Career(@SerializedName("onet_code") val onet_code: String,
             @SerializedName("title") val title: String,
             @SerializedName("description") val description: String,
             @SerializedName("growth_rate") val growth_rate: Float,
             @SerializedName("saved_item_uuid") var saved_item_uuid: String?,
             @SerializedName("education_attainment_levels") var education_attainment_levels: List<EducationLevel>?) : ICareer {

    override fun getCareer() = this
    /**
     * Counts as saved only when saved_item_uuid holds non-blank text; null, empty or whitespace
     * means unsaved.
     */
    override fun isSavedItem() = !saved_item_uuid.isNullOrBlank()

    /**
     * Returns null when no levels were parsed, otherwise one percent per level, in list order.
     */
    fun getEducationLevelPercentages() = education_attainment_levels?.map { it.percent }
}
