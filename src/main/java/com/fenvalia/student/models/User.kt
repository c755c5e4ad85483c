/*
 * Holds a user's account and profile data as deserialized by Gson, with each field mapped to its
 * JSON key through SerializedName, and derives display flags from those fields. Nullable fields
 * stay null when their key is absent, so the computed properties treat null and blank as unset.
 * Score totals, the sharing option, completeness checks and the user description are handed to
 * TotalScoreUtil, ShareOption and ProfileItemType, which get either raw fields or the whole User.
 * Every computed property is evaluated again on each read, so it always reflects the current field
 * values after any setter call.
 */
package com.fenvalia.student.models

import com.google.gson.annotations.SerializedName
import com.fenvalia.student.tcf.profile.profile.ProfileItemType
import com.fenvalia.student.tcf.profile.settings.ShareOption
import com.fenvalia.student.tcf.profile.testScores.TotalScoreUtil

class User {

    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("username")
    var username: String? = null

    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("username_changed")
    var disableUserName: Boolean? = null

    @SerializedName("cc_user_description_id")
    var userTypeId: String? = null

    @SerializedName("first_name")
    var firstName: String? = null

    @SerializedName("last_name")
    var lastName: String? = null

    @SerializedName("state_province")
    var state: String? = null

    @SerializedName("phone_number")
    var phoneNumber: String? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("ethnicity")
    var race: String? = null

    @SerializedName("original_term_intent")
    var schoolStartSummer: String? = null

    @SerializedName("photo_url")
    var profilePicture: String? = null

    @SerializedName("birthdate")
    var birthday: String? = null

    @SerializedName("high_school")
    var highSchool: String? = null

    @SerializedName("high_school_gpa")
    var gpa: String? = null

    @SerializedName("top_work_styles")
    var topWorkStyles: List<String>? = null

    /**
     * Compared verbatim with satTypesBefore; any other non-blank value selects the new-format
     * score fields.
     */
    @SerializedName("tcf_sat_type")
    var satType: String? = null

    @SerializedName("tcf_sat_score")
    var satScoreNew: String? = null

    @SerializedName("sat_score_old")
    var satScoreOld: String? = null

    @SerializedName("tcf_sat_math_score")
    var mathScoreNew: String? = null

    @SerializedName("tcf_sat_reading_writing_score")
    var evidenceReadingWritingScore: String? = null

    @SerializedName("tcf_sat_math_score_old")
    var satMathScoreOld: String? = null

    @SerializedName("tcf_sat_reading_score_old")
    var satReadingScoreOld: String? = null

    @SerializedName("tcf_sat_writing_score_old")
    var writingScoreOld: String? = null

    @SerializedName("tcf_sat_writing_score")
    var writingScoreNew: String? = null

    @SerializedName("tcf_act_score")
    var tcfActScore: String? = null

    @SerializedName("college")
    var college: String? = null

    @SerializedName("not_listed_college")
    var unlistedCollege: Boolean? = null

    @SerializedName("major")
    var major: String? = null

    @SerializedName("not_listed_major")
    var unlistedMajor: Boolean? = null

    @SerializedName("street_address")
    var mailingAddress: String? = null

    @SerializedName("city")
    var city: String? = null

    @SerializedName("zip_postal_code")
    var zipPostalCode: String? = null

    /**
     * Tab keys read by the show flags at the end of the class; a null list is handled as empty.
     */
    @SerializedName("profile_tabs")
    var profileTabs: List<String>? = null

    @SerializedName("permissions")
    var permissions: Permissions? = null

    @SerializedName("street_address2")
    var unit: String? = null


    /**
     * Initialized here so a new User has a non-null Profile, and so does one parsed by Gson from
     * JSON that lacks this key.
     */
    @SerializedName("profile")
    var profile = Profile()

    @SerializedName("math_act")
    var mathAct: String? = null

    @SerializedName("reading_act")
    var readingAct: String? = null

    @SerializedName("english_act")
    var englishAct: String? = null

    @SerializedName("science_act")
    var scienceAct: String? = null

    @SerializedName("tcf_highest_combined_writing_score")
    var combinedWritingAct: String? = null

    @SerializedName("tcf_education_level_completed")
    var educationLevel: String? = null

    @SerializedName("first_gen_college_student")
    var firstGenCollegeStudent: Boolean? = null

    @SerializedName("tcf_military_status")
    var activeMilitary: Boolean? = null

    /**
     * Kept nullable on purpose: null means no choice is stored yet, which
     * shouldSetDataSharingAsDefault depends on.
     */
    @SerializedName("tcf_data_sharing")
    var tcfDataSharing: Boolean? = null

    @SerializedName("tcf_hide_profile")
    var tcfHideProfile: Boolean? = null

    @SerializedName("tcf_gpa_weighting")
    var gpaWeighting: String? = null

    @SerializedName("coach_uuid")
    var coachUuid: String? = null

    @SerializedName("organization_uuid")
    var organizationUuid: String? =null

    @SerializedName("organization_code")
    var organizationCode: String? =null

    /**
     * True only for a non-blank value that does not contain the default avatar marker, matched
     * case-sensitively; for example "…/ic_default_avatar.png" gives false, and so do null and "
     * ".
     */
    fun hasProfilePicture(): Boolean {
        return ( !(
                profilePicture.isNullOrBlank() ) && !(
                profilePicture?.contains(
                    "ic_default_avatar",
                        ignoreCase = false
                ) ?: true )
                )
    }
    /**
     * Uses isNullOrEmpty, so a college made only of whitespace still counts as chosen.
     */
    val canModifyMajor: Boolean
        get() {
            return (!college.isNullOrEmpty())
        }
    val hasSatType: Boolean
        get() {
            return (!satType.isNullOrBlank())
        }
    /**
     * The old and new score flags are mutually exclusive, and both are false when satType is null
     * or blank; for example "SAT (March 2016 or after)" makes only showNewTcfScores true.
     */
    val showOldTcfScores: Boolean
        get() {
            return (hasSatType && satType == satTypesBefore)
        }

    val showNewTcfScores: Boolean
        get() {
            return (hasSatType && satType != satTypesBefore)
        }
    val fullName: String
        get() {
            return "${this.firstName} ${this.lastName}"
        }
    /**
     * The old-format total combines three section scores, while calculateNewSat combines two;
     * TotalScoreUtil decides how missing scores affect the result.
     */
    val calculateOldSat: String?
        get() {
            return TotalScoreUtil.getTotalScore(satMathScoreOld, satReadingScoreOld, writingScoreOld)
        }
    val calculateNewSat: String?
        get() {
            return TotalScoreUtil.getTotalScore(mathScoreNew, evidenceReadingWritingScore)
        }
    /**
     * The ACT figure averages the four section scores rather than summing them.
     */
    val calculateAct: String?
        get() {
            return TotalScoreUtil.getAverageScore(mathAct, readingAct, englishAct, scienceAct)
        }

    /**
     * Built fresh from the two tri-state flags on every read, so changing either field changes the
     * option returned.
     */
    val shareOption: ShareOption
        get() {
            return ShareOption.createShareOptionFromProfile(
                tcfDataSharing,
                tcfHideProfile
            )
        }

    /**
     * These completeness checks pass the whole User to ProfileItemType and are computed again on
     * each access.
     */
    val profileCompletePercentage: Int
        get() {
            return ProfileItemType.profileCompletePercentage(this)
        }

    val isProfileComplete: Boolean
        get() {
            return ProfileItemType.isProfileComplete(this)
        }

    val isPersonalInfoComplete: Boolean
        get() {
            return ProfileItemType.isPersonalInfoComplete(this)
        }

    val isSchoolInfoComplete: Boolean
        get() {
            return ProfileItemType.isSchoolInfoComplete(this)
        }

    val isAccountInfoComplete: Boolean
        get() {
            return ProfileItemType.isAccountInfoComplete(this)
        }

    /**
     * True only when no sharing choice is stored yet and the profile is complete; an explicit
     * false keeps this false.
     */
    val shouldSetDataSharingAsDefault: Boolean
        get() {
            return tcfDataSharing == null && isProfileComplete
        }

    val userDescription: String
        get() {
            return ProfileItemType.userTypeId.getUserMappingForUi(this).toString()
        }

    /**
     * Any non-empty top work styles list counts as having taken the assessment.
     */
    fun tookEmsi(): Boolean {
        return !topWorkStyles.isNullOrEmpty()
    }

    /**
     * Missing permissions default to no notifications.
     */
    fun allowNotifications(): Boolean {
        return if (permissions != null) {
            permissions!!.notification
        } else
            false
    }
    /**
     * When no user type is set, every show flag below returns true, whatever profileTabs holds.
     */
    val userTypeNotSpecified: Boolean
    get()=userTypeId.isNullOrBlank()
    /**
     * Otherwise a tab shows only if its key is in profileTabs; for example ["school_info"] hides
     * personal info, and a null list hides every tab.
     */
    val showPersonalInfoTab: Boolean
        get() {
            return (userTypeNotSpecified || (profileTabs ?: emptyList()).contains("personal_info"))
        }
    val showSchoolInfoTab: Boolean
        get() {
            return (userTypeNotSpecified || (profileTabs ?: emptyList()).contains("school_info"))
        }
    val showTestScoreTab: Boolean
        get() {
            return (userTypeNotSpecified || (profileTabs ?: emptyList()).contains("test_scores"))
        }
    val showAccountInfoTab: Boolean
        get() {
            return (userTypeNotSpecified || (profileTabs ?: emptyList()).contains("account_info"))
        }
    val showSharingPref: Boolean
        get() {
            return (userTypeNotSpecified || (profileTabs ?: emptyList()).contains("settings_privacy"))
        }
    val showEmsiQuiz: Boolean
        get() {
            return (userTypeNotSpecified || (profileTabs ?: emptyList()).contains("emsi_assessment"))
        }
}
