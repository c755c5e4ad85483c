/*
 * Holds one school's profile as parsed from JSON by Gson, with each constructor property bound to
 * its wire key through @SerializedName, so renaming a Kotlin property is safe but changing a key
 * string breaks parsing. Almost every field is nullable, and the computed properties below turn
 * coded integers into display labels, join address and phone parts, and pick images from the media
 * list. The saved-item members of ISchoolSavedItem are overridden here, and saved, closed,
 * category, note and the status fields are vars so that saved state can be updated on the same
 * instance after parsing.
 */
package com.fenvalia.student.tcf.discovery.schools.profile

import com.google.gson.annotations.SerializedName
import com.fenvalia.student.models.Media
import com.fenvalia.student.tcf.model.ISchoolSavedItem

/**
 * The uuid required by ISchoolSavedItem is read from the "unit_id" key, not a "uuid" key, and name
 * is the only non-null String, while ownership is a non-null Int and majors a non-null List.
 */
class SchoolDetails(
    @SerializedName("two_or_more_races") val two_or_more_races: Double?,
    @SerializedName("student_loan_total") val student_loan_total: Int?,
    @SerializedName("pell_grant_total") val pell_grant_total: Int?,
    @SerializedName("state_local_grant_percent") val state_local_grant_percent: Double?,
    @SerializedName("federal_grant_percent") val federal_grant_percent: Double?,
    @SerializedName("federal_loan_total") val federal_loan_total: Int?,
    @SerializedName("need_based_loan_avg") val need_based_loan_avg: Int?,
    @SerializedName("acceptance_rate") val acceptance_rate: Double?,
    @SerializedName("hispanic_latino") val hispanic_latino: Double?,
    @SerializedName("books_and_supplies") val books_and_supplies: Int?,
    @SerializedName("other_loan_total") val other_loan_total: Int?,
    @SerializedName("grant_scholarship_total") val grant_scholarship_total: String?,
    @SerializedName("zip") val zip: String?,
    @SerializedName("grad_part_time") val grad_part_time: Double?,
    @SerializedName("act_midpoint") val act_midpoint: String?,
    @SerializedName("federal_grant_number") val federal_grant_number: Int?,
    @SerializedName("sat_reading_midpoint") val sat_reading_midpoint: String?,
    @SerializedName("media") val media: List<Media>?,
    @SerializedName("pell_grant_percent") val pell_grant_percent: Double?,
    @SerializedName("grant_scholarship_percent") val grant_scholarship_percent: Double?,
    @SerializedName("scholarships_total") val scholarships_total: Int?,
    @SerializedName("out_state_tuition") val out_state_tuition: Int?,
    @SerializedName("other_loan_number") val other_loan_number: Int?,
    @SerializedName("undergrad_part_time") val undergrad_part_time: Double?,
    @SerializedName("url") val url: String?,
    @SerializedName("federal_grant_total") val federal_grant_total: Int?,
    @SerializedName("act_composite_25th") val act_composite_25th: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("alias") val alias: String?,
    @SerializedName("enrollment_total") val enrollment_total: Int?,
    @SerializedName("urbanization") val urbanization: Int?,
    @SerializedName("housing_on_campus") val housing_on_campus: Int?,
    @SerializedName("other_federal_grant_avg") val other_federal_grant_avg: String?,
    @SerializedName("other_federal_grant_total") val other_federal_grant_total: Int?,
    @SerializedName("majors") val majors: List<Majors>,
    @SerializedName("other_loan_percent") val other_loan_percent: String?,
    @SerializedName("student_loan_percent") val student_loan_percent: Double?,
    @SerializedName("message") val message: String?,
    @SerializedName("name") override val name: String,
    @SerializedName("state") val state: String?,
    @SerializedName("en_nres_percent") val en_nres_percent: Double?,
    @SerializedName("enrollment_undergrad") val enrollment_undergrad: Int?,
    @SerializedName("out_state_fees") val out_state_fees: Int?,
    @SerializedName("federal_loan_number") val federal_loan_number: Int?,
    @SerializedName("sat_writing_midpoint") val sat_writing_midpoint: String?,
    @SerializedName("in_state_fees") val in_state_fees: Int?,
    @SerializedName("out_state_tuition_and_fees") val out_state_tuition_and_fees: Int?,
    @SerializedName("region") val region: Int?,
    @SerializedName("debt_avg") val debt_avg: Int?,
    @SerializedName("sat_reading_75th") val sat_reading_75th: String?,
    @SerializedName("grad_female") val grad_female: Double?,
    @SerializedName("sat_writing_75th") val sat_writing_75th: String?,
    @SerializedName("student_loan_number") val student_loan_number: Int?,
    @SerializedName("ethnicity_unknown") val ethnicity_unknown: Double?,
    @SerializedName("state_local_grant_total") val state_local_grant_total: Int?,
    @SerializedName("pell_grant_number") val pell_grant_number: Int?,
    @SerializedName("undergrad_male") val undergrad_male: Double?,
    @SerializedName("social_links") val social_links: List<Social_links>?,
    @SerializedName("phone_area_code") val phone_area_code: String?,
    @SerializedName("admission_url") val admission_url: String?,
    @SerializedName("fall_freshman_application_deadline") val fall_freshman_application_deadline: String?,
    @SerializedName("fall_transfer_application_deadline") val fall_transfer_application_deadline: String?,
    @SerializedName("grant_scholarship_avg") val grant_scholarship_avg: Int?,
    @SerializedName("sat_writing_25th") val sat_writing_25th: String?,
    @SerializedName("weight") val weight: Double?,
    @SerializedName("non_need_based_aid_avg") val non_need_based_aid_avg: String?,
    @SerializedName("type") val type: Int?,
    @SerializedName("sat_math_25th") val sat_math_25th: String?,
    @SerializedName("street") val street: String?,
    @SerializedName("black_african_american") val black_african_american: Double?,
    @SerializedName("federal_loan_percent") val federal_loan_percent: Double?,
    @SerializedName("federal_loan_avg") val federal_loan_avg: Int?,
    @SerializedName("state_local_grant_number") val state_local_grant_number: Int?,
    @SerializedName("other_loan_avg") val other_loan_avg: Int?,
    @SerializedName("american_indian_alaskan") val american_indian_alaskan: Double?,
    @SerializedName("non_resident") val non_resident: Double?,
    @SerializedName("hawaiian_pacific_islander") val hawaiian_pacific_islander: Double?,
    @SerializedName("need_based_loan_or_scholarship_avg") val need_based_loan_or_scholarship_avg: Int?,
    @SerializedName("scholarships_number") val scholarships_number: Int?,
    @SerializedName("scholarships_avg") val scholarships_avg: Int?,
    @SerializedName("scholarships_percent") val scholarships_percent: Double?,
    @SerializedName("housing_off_campus") val housing_off_campus: Int?,
    @SerializedName("sat_reading_25th") val sat_reading_25th: String?,
    @SerializedName("other_federal_grant_number") val other_federal_grant_number: Int?,
    @SerializedName("grad_male") val grad_male: Double?,
    @SerializedName("asian") val asian: Double?,
    @SerializedName("sat_math_midpoint") val sat_math_midpoint: String?,
    @SerializedName("grad_full_time") val grad_full_time: Double?,
    @SerializedName("in_state_tuition_and_fees") val in_state_tuition_and_fees: Int?,
    @SerializedName("enrollment_grad") val enrollment_grad: Int?,
    @SerializedName("en_nonres_alien_n") val en_nonres_alien_n: Int?,
    @SerializedName("sat_math_75th") val sat_math_75th: String?,
    @SerializedName("act_composite_75th") val act_composite_75th: String?,
    @SerializedName("any_aid_percent") val any_aid_percent: Double?,
    @SerializedName("other_federal_grant_percent") val other_federal_grant_percent: Double?,
    @SerializedName("unit_id") override val uuid: String?,
    @SerializedName("undergrad_female") val undergrad_female: Double?,
    @SerializedName("level") val level: Int?,
    @SerializedName("state_local_grant_avg") val state_local_grant_avg: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("in_state_tuition") val in_state_tuition: Int?,
    @SerializedName("grant_scholarship_number") val grant_scholarship_number: Int?,
    @SerializedName("gpa_avg") val gpa_avg: String?,
    @SerializedName("pell_grant_avg") val pell_grant_avg: Int?,
    @SerializedName("saved") var saved: Boolean?,
    @SerializedName("white") val white: Double?,
    @SerializedName("promoted") val promoted: String?,
    @SerializedName("undergrad_full_time") val undergrad_full_time: Double?,
    @SerializedName("any_aid_number") val any_aid_number: Int?,
    @SerializedName("student_loan_avg") val student_loan_avg: Int?,
    @SerializedName("diversity") val diversity: String?,
    @SerializedName("phone_extension") val phone_extension: String?,
    @SerializedName("federal_grant_avg") val federal_grant_avg: Int?,
    @SerializedName("ownership") val ownership: Int,
    @SerializedName("closed") var closed: Int?,
    @SerializedName("category") override var category: String?,
    @SerializedName("created_at") override val createdAt: String?,
    @SerializedName("saved_school_category") override var savedSchoolCategory: String?,
    @SerializedName("application_status") override var applicationStatus: String?,
    @SerializedName("saved_school_application_status") override var savedSchoolApplicationStatus: String?,
    @SerializedName("note") override var note: String?,
    @SerializedName("saved_school_note") override var savedSchoolNote: String?

) : ISchoolSavedItem() {

    // saved is a nullable Boolean, so comparing with true maps both null and false to false
    // without unboxing a null.
    override fun isSavedItem(): Boolean {
        return saved == true
    }

    // Joins the area code and number with a hyphen, for example "12" and "3456" give "12-3456".
    val fullPhoneNumber: String?
        get() {
            // If either part is null or blank, no hyphen is added and phone is returned unchanged,
            // which can itself be null or blank; an area code alone is never returned.
            if (phone_area_code.isNullOrBlank() || phone.isNullOrBlank())
                return phone

            return "$phone_area_code-$phone"
        }

    // Maps the numeric urbanization code to a label.
    val campusSetting: String
        get() {
            // A null urbanization, or any code outside 1 to 4, falls to the else branch and shows
            // "-".
            return when (urbanization) {
                1 -> "Urban"
                2 -> "Suburban"
                3 -> "Small town"
                4 -> "Rural"
                else -> "-"
            }
        }


    // Joins street, city and state with single spaces and no commas.
    val fullAddress: String
        get() {
            // Kotlin string templates print a null value as the text "null", so a null street with
            // city "X" and state "Y" yields "null X Y"; no part is skipped.
            return "$street $city $state"
        }

    // Short "city, state" form of the address.
    val location: String
        get() {
            // Kotlin string templates print null parts as "null" here too, for example a null
            // state gives "X, null".
            return "$city, $state"
        }

    // Maps the numeric level code to a label.
    val collegeLevel: String
        get() {
            // Only codes 1 and 2 have labels; null and every other value give "Other".
            return when (level) {
                1 -> "2-year College or less"
                2 -> "4-year College"
                else -> "Other"
            }
        }

    // Maps the ownership code to a label; since ownership is a non-null Int, there is no null case
    // to handle.
    val collegeOwnership: String
        get() {
            // Any code other than 1 or 2, including 0, yields an empty string rather than a
            // placeholder like "-" or "Other".
            return when (ownership) {
                    1 -> "Private"
                    2 -> "Public"
                else -> ""
            }
        }

    // True only when closed is exactly 1; null, 0 and any other value count as open.
    fun isClosed(): Boolean = closed == 1

    // URL of the first media entry that is an image and flagged primary.
    val mainImageUrl: String?
        get() {
            // The lambda parameter named media shadows the list property of the same name; each
            // element is null-checked with let, and a null element is treated as not matching. The
            // result is null when the list is null, when no entry matches, or when the matching
            // entry's url is null.
            return media?.firstOrNull { media ->
                media?.let { it.isImage() && it.primary } ?: false
            }?.url
        }

    // Media entries whose published flag is true, ordered by featuretag.
    val publishedMedia: List<Media>?
        get() {
            // Entries whose published is null or false are dropped. sortedBy is a stable sort, so
            // entries with equal tags keep their list order, and it places null featuretag values
            // first. A null media list gives null, not an empty list.
            return media?.filter { it?.published == true }?.sortedBy { it?.featuretag }
        }

    // True only when all four undergraduate attendance values are present; a single null among
    // them gives false, so callers can test this before reading the four values.
    fun hasUndergraduateAttendanceStatus(): Boolean =
        undergrad_female != null && undergrad_male != null && undergrad_full_time != null && undergrad_part_time != null

    // Same all-or-nothing check for the four graduate attendance values; one null field makes the
    // whole result false.
    fun hasGraduateAttendanceStatus(): Boolean =
        grad_female != null && grad_male != null && grad_full_time != null && grad_part_time != null

}
