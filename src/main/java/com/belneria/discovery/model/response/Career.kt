/*
 * Gson model of one career shared by both variants. Alternate names let the id come from onet_code
 * or uuid and the image from image or image_url. Saved status is inherited from CareerState.
 */
package com.belneria.discovery.model.response

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.belneria.discovery.adapters.ITabItemDescription

open class Career : CareerState(), ITabItemDescription {

    @SerializedName(value = "onet_code", alternate = ["uuid"])
    val id: String? = null

    @SerializedName(value = "image", alternate = ["image_url"])
    override val imageUrl: String? = null

    @SerializedName("title")
    override val title: String? = null

    @SerializedName("description")
    override val description: String? = null

    /**
     * Has no SerializedName, so the JSON key is skills; the adapter accepts either a
     * comma-separated string or an array.
     */
    @JsonAdapter(CustomSkillsJsonAdapter::class)
    val skills: List<String>? = null

    @SerializedName("growth_rate")
    val growth_rate: Float? = null

    @SerializedName("annual_openings")
    val annual_openings: Float? = null

    @SerializedName("annual_earnings_median")
    val annual_earnings_median: Float? = null

    @SerializedName("education_attainment_levels")
    var education_attainment_levels: List<EducationLevel>? = null

    @SerializedName("top_skills")
    val top_skills: List<Skill>? = null

    @SerializedName("core_tasks")
    val core_tasks: List<String>? = null

    /**
     * Returns the percents in the same order as education_attainment_levels, or null when that
     * list is absent.
     */
    fun getEducationLevelPercentages(): List<Float>? {
        return education_attainment_levels?.map { it.percent }
    }
}
