/*
 * Models a school that Gson fills from snake_case JSON keys, and exposes it as a saved-list item
 * through the ISchoolSavedItem overrides. The getters turn numeric codes and address fields into
 * display text.
 */
package com.fenvalia.student.models

import com.google.gson.annotations.SerializedName
import com.fenvalia.student.tcf.model.ISchoolSavedItem

/**
 * Saved defaults to true only when Kotlin code leaves it out.
 */
open class School(
    @SerializedName("acceptance_rate")
    val acceptanceRate: Double?,
    @SerializedName("created_at")
    override val createdAt: String?,
    @SerializedName("majors")
    val majors: List<Major>,
    @SerializedName("media")
    val media: List<Media?>?,
    @SerializedName("name")
    override val name: String,
    @SerializedName("school_uuid")
    override var uuid: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("street")
    val street: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("urbanization")
    val urbanization: Int,
    @SerializedName("url")
    val url: String,
    @SerializedName("level")
    val level: Int,
    @SerializedName("ownership")
    val ownership: Int,
    @SerializedName("white")
    val white: Double,
    @SerializedName("school_ipeds_id")
    val school_ipeds_id: String,
    @SerializedName("saved")
    var saved: Boolean = true,
    @SerializedName("unit_id")
    val unit_id: String,

    @SerializedName("closed")
    var closed: Int?,

    @SerializedName("category")
    override var category: String?,
    @SerializedName("saved_school_category")
    override var savedSchoolCategory: String?,

    @SerializedName("application_status")
    override var applicationStatus: String?,
    @SerializedName("saved_school_application_status")
    override var savedSchoolApplicationStatus: String?,

    @SerializedName("note")
    override var note: String?,
    @SerializedName("saved_school_note")
    override var savedSchoolNote: String?
) : ISchoolSavedItem() {

    // Reads the mutable saved field, so later changes to it show here.
    override fun isSavedItem() = saved

    fun getCampusSetting(): String {
        // Codes 1 to 4 map to labels; any other code, such as 0 or 5, gives N/A.
        return if (urbanization == 1) "Urban"
        else if (urbanization == 2) "Suburban"
        else if (urbanization == 3) "Small town"
        else if (urbanization == 4) "Rural"
        else "N/A"
    }


    fun getFullAddress(): String {
        // Joins with single spaces and no commas: street Main St, city Austin, state TX gives Main
        // St Austin TX.
        return "$street $city $state"
    }

    fun getLocation(): String {
        return "$city, $state"
    }

    fun getCollegeLevel(): String {
        // Only codes 1 and 2 get labels; every other code gives Other.
        return if(level == 1) "2-year College or less"
        else if (level == 2) "4-year College"
        else "Other"
    }

    fun getCollegeOwnership(): String {
        // Any other code gives an empty string, not a placeholder.
        return if (ownership == 1) "Private"
        else if (ownership == 2) "Public"
        else ""
    }

    fun isClosed(): Boolean {
        // Null and every value but 1 count as open.
        return closed != null && closed == 1
    }

    fun getMainImageUrl(): String? {
        // Takes the first non-null entry that is both an image and primary, and gives null when
        // media is null or no entry matches.
        return media?.firstOrNull { it != null && it.isImage() && it.primary }?.url
    }
}
