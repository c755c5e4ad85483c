/*
 * Maps each editable profile field to a request-body key, a User property, an input kind and a
 * profile section. Each constant can read its stored value from a User and write a new value back
 * to it. It can also turn raw input into a model, check it, tell whether it differs from what the
 * user holds, and build the map of keys sent for an update. Score subfields also recompute their
 * total on the user and send it alongside. The companion object converts between Boolean toggles
 * and "Yes"/"No" text, and derives completion from how many required fields in each visible
 * section pass validate.
 */
package com.fenvalia.student.tcf.profile.profile

import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.model.FullAddress
import com.fenvalia.student.tcf.profile.ProfileUtil
import com.fenvalia.student.tcf.profile.schoolInformation.SuggestionModel
import com.fenvalia.student.tcf.profile.testScores.TotalScoreUtil

/**
 * Each constant must supply key, getUserMapping and setUserMapping. A constant that overrides
 * nothing else is a TEXT field in the OTHER section, and so is optional.
 */
enum class ProfileItemType{
    /**
     * Sits in ACCOUNT_INFO with TEXT input, so validate passes only a non-blank String and the
     * field counts toward completion.
     */
    email {
        override val key = "email"
        override val attributeType = AttributeType.TEXT
        override val profileSection = ProfileSection.ACCOUNT_INFO
        override fun getUserMapping(user: User?): String? {
            return user?.email
        }

        override fun setUserMapping(user: User?, value: Any?) {
            // The safe cast stores null for a value that is not a String rather than throwing, and
            // the same holds for every `as? String` setter below.
            user?.email = value as? String
        }
    },
    /**
     * The request key differs from the property name. Parsing input and producing the UI value are
     * delegated to ProfileUtil instead of the enum's defaults.
     */
    userTypeId {
        override val key = "cc_user_description"
        override val attributeType = AttributeType.TEXT
        override val profileSection = ProfileSection.ACCOUNT_INFO
        override fun getUserMapping(user: User?): String? {
            return user?.userTypeId
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.userTypeId =  value as? String
        }

        override fun extractModelFromInput(name: String): Any? {
            return ProfileUtil.extractModelFromInput(name)
        }
        override fun getUserMappingForUi(user: User?): Any? {
            return ProfileUtil.getUserMappingForUi(user)
        }
    },
    /**
     * One constant owns four User properties. getUserMapping returns only the street line, so the
     * default didValueChange, which would compare that String with a FullAddress, is replaced
     * below.
     */
    mailingAddress {
        override val key = "street_address"
        override val attributeType = AttributeType.FULL_ADDRESS
        override val profileSection = ProfileSection.PERSONAL_INFO
        override fun getUserMapping(user: User?): String? {
            return user?.mailingAddress
        }

        override fun setUserMapping(user: User?, value: Any?) {
            // A value that is not a FullAddress gives a null model, and the apply block then sets
            // all four address properties to null.
            val model = value as? FullAddress
            user?.apply {
                mailingAddress = model?.streetLine
                city = model?.city
                state = model?.state
                zipPostalCode = model?.zipcode
            }
        }

        // Reports a change if any of the four parts differs. For example, with the same street but
        // city "Ames" stored and "Boone" given, the result is true.
        override fun didValueChange(user: User?, value: Any?): Boolean {
            val model = value as? FullAddress
            return user?.mailingAddress != model?.streetLine || user?.city != model?.city
                    || user?.state != model?.state || user?.zipPostalCode != model?.zipcode
        }
    },
    /**
     * No profileSection override leaves this in OTHER, so validate always returns true and the
     * field is left out of section completion.
     */
    tcf_data_sharing {
        override val key = "tcf_data_sharing"
        override val attributeType = AttributeType.TOGGLE

        override fun getUserMapping(user: User?): Boolean? {
            return user?.tcfDataSharing
        }

        override fun setUserMapping(user: User?, value: Any?) {
            // attributeType is TOGGLE, so buildHashMap sends a Boolean and
            // getUserMappingForUi turns the Boolean into "Yes" or "No".
            user?.tcfDataSharing = optionToToggle(value)
        }
    },
    /**
     * The override casts before comparing, so a value that is not a String compares as null.
     */
    highSchool {
        override val key = "high_school"

        override fun getUserMapping(user: User?): String? {
            return user?.highSchool
        }

        override fun setUserMapping(user: User?, value: Any?) {
            val highSchool = value as? String
            user?.highSchool = highSchool
        }

        override fun didValueChange(user: User?, value: Any?): Boolean {
            val highSchool = value as? String
            return user?.highSchool != highSchool
        }
    },
    /**
     * Stores the suggestion's id, not its name. The section stays OTHER, so the field is optional
     * and is not counted for completion.
     */
    college {
        override val key = "college"
        override val attributeType = AttributeType.SUGGEST_COLLEGE

        override fun getUserMapping(user: User?): String? {
            return user?.college
        }

        override fun setUserMapping(user: User?, value: Any?) {
            val model = value as? SuggestionModel
            // The check must run before college is overwritten, because shouldClearMajor compares
            // the old stored college with the new id. Once the id is assigned, the two would
            // always match.
            if (shouldClearMajor(user, model)){
                user?.apply {
                    // Uses the same empty major and unlisted flag that buildHashMap sends for
                    // SUGGEST_COLLEGE.
                    major = ""
                    unlistedMajor = true
                }
            }
            user?.college = model?.id
            user?.unlistedCollege = model?.isUnlisted
        }

        override fun didValueChange(user: User?, value: Any?): Boolean {
            val model = value as? SuggestionModel
            return user?.college != model?.id
        }

        private fun shouldClearMajor(user: User?, model: SuggestionModel?): Boolean {
            // Because `?:` binds tighter than `||`, this reads (college differs) || (isUnlisted ?:
            // false). With the stored id equal to the model id and isUnlisted true, it returns
            // true. With the same id and isUnlisted false or null, it returns false.
            return user?.college != model?.id || model?.isUnlisted ?: false
        }

    },
    /**
     * Unlike college, this stores the suggestion's name. The unlisted flag is copied as given,
     * null included.
     */
    major {
        override val key = "major"
        override val attributeType = AttributeType.SUGGEST_MAJOR
        override fun getUserMapping(user: User?): String? {
            return user?.major
        }

        override fun setUserMapping(user: User?, value: Any?) {
            val model = value as? SuggestionModel
            user?.major = model?.name
            user?.unlistedMajor = model?.isUnlisted
        }

        override fun didValueChange(user: User?, value: Any?): Boolean {
            val model = value as? SuggestionModel
            return user?.major != model?.name
        }
    },
    /**
     * A required TOGGLE in SCHOOL_INFO. The User holds a Boolean? while input may arrive as
     * "Yes"/"No" text, and optionToToggle bridges the two.
     */
    firstGenCollegeStudent {
        override val key = "first_gen_college_student"
        override val attributeType = AttributeType.TOGGLE
        override val profileSection = ProfileSection.SCHOOL_INFO
        override fun getUserMapping(user: User?): Boolean? {
            return user?.firstGenCollegeStudent
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.firstGenCollegeStudent =optionToToggle(value)
        }
    },
    /**
     * Required TEXT field in SCHOOL_INFO. Completion needs a non-blank stored String.
     */
    educationLevel {
        override val key = "tcf_education_level_completed"
        override val profileSection = ProfileSection.SCHOOL_INFO
        override fun getUserMapping(user: User?): String? {
            return user?.educationLevel
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.educationLevel = value as? String
        }
    },
    /**
     * Required TOGGLE in SCHOOL_INFO, handled the same way as firstGenCollegeStudent.
     */
    activeMilitary {
        override val key = "tcf_military_status"
        override val attributeType = AttributeType.TOGGLE
        override val profileSection = ProfileSection.SCHOOL_INFO
        override fun getUserMapping(user: User?): Boolean? {
            return user?.activeMilitary
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.activeMilitary = optionToToggle(value)
        }
    },
    /**
     * Reads and writes the schoolStartSummer property under the original_term_intent key.
     */
    termIntent {
        override val key = "original_term_intent"
        override val profileSection = ProfileSection.SCHOOL_INFO
        override fun getUserMapping(user: User?): String? {
            return user?.schoolStartSummer
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.schoolStartSummer = value as? String
        }
    },

    userName {
        override val key = "username"
        override val profileSection = ProfileSection.ACCOUNT_INFO
        override fun getUserMapping(user: User?): String? {
            return user?.username
        }

        override fun setUserMapping(user: User?, value: Any?) {
            // disableUserName is set to true on every write, even when the value cast gives null.
            user?.disableUserName = true
            user?.username = value as? String
        }
    },

    /**
     * Optional because it stays in the OTHER section.
     */
    profilePicture{
        override val key = "photo_url"
        override fun getUserMapping(user: User?): String? {
            return user?.profilePicture
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.profilePicture = value as? String
        }
    },

    //Personal Information
    firstName {
        // Together with mailingAddress, this and the next five constants form the seven required
        // PERSONAL_INFO fields counted by isSectionComplete.
        override val key = "first_name"
        override val profileSection = ProfileSection.PERSONAL_INFO
        override fun getUserMapping(user: User?): String? {
            return user?.firstName
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.firstName = value as? String
        }
    },

    lastName{
        override val key = "last_name"
        override val profileSection = ProfileSection.PERSONAL_INFO
        override fun getUserMapping(user: User?): String? {
            return user?.lastName
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.lastName = value as? String
        }
    },

    gender {
        override val key = "gender"
        override val profileSection = ProfileSection.PERSONAL_INFO
        override fun getUserMapping(user: User?): String? {
            return user?.gender
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.gender = value as? String
        }
    },

    birthday {
        override val key = "birthdate"
        override val profileSection = ProfileSection.PERSONAL_INFO
        override fun getUserMapping(user: User?): String? {
            return user?.birthday
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.birthday = value as? String
        }
    },

    race {
        // Stored as race on the User but sent under the ethnicity key.
        override val key = "ethnicity"
        override val profileSection = ProfileSection.PERSONAL_INFO
        override fun getUserMapping(user: User?): String? {
            return user?.race
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.race = value as? String
        }
    },

    /**
     * Optional and sent under its own key. The FULL_ADDRESS map built for mailingAddress does not
     * include it.
     */
    unit {
        override val key = "street_address2"
        override fun getUserMapping(user: User?): String? {
            return user?.unit
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.unit = value as? String
        }
    },

    phoneNumber {
        override val key = "phone_number"
        override val profileSection = ProfileSection.PERSONAL_INFO

        // Accepts a 14-character formatted number or exactly 10 digits
        override fun validate(value: Any?): Boolean {
            // For example, "(555) 123-4567" passes on length alone, "5551234567" matches the
            // regex, "555-123-4567" fails, and null yields false.
            val str = value as? String
            return if (str?.length == 14) true
            else str?.matches("[0-9]{10}".toRegex()) ?: false
        }
        override fun getUserMapping(user: User?): String? {
            return user?.phoneNumber
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.phoneNumber = value as? String
        }
    },

    //Testscores
    tcfActScore {
        // Optional total that the four ACT subscore setters overwrite with user.calculateAct.
        override val key = "tcf_act_score"
        override fun getUserMapping(user: User?): String? {
            return user?.tcfActScore
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.tcfActScore = value as? String
        }
    },

    combinedWritingAct {
        // Validated against 1..36 inclusive, unlike the other ACT parts. It does not feed a
        // recomputed total.
        override val key = "tcf_highest_combined_writing_score"
        override val scoreValidRange = range1to36
        override fun getUserMapping(user: User?): String? {
            return user?.combinedWritingAct
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.combinedWritingAct = value as? String
        }

        override fun validate(value: Any?): Boolean {
            // Overriding validate skips the isOptional shortcut, so this range check runs even
            // though the field is in OTHER.
            return TotalScoreUtil.isValidScore(value, range1to36)
        }
    },

    scienceAct {
        override val key = "science_act"
        override val scoreValidRange = range0to36
        override fun getUserMapping(user: User?): String? {
            return user?.scienceAct
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.scienceAct = value as? String
            // The subscore is assigned first so that calculateAct is read after the new value is
            // on the user.
            user?.tcfActScore = user?.calculateAct
        }

        override fun validate(value: Any?): Boolean {
            return TotalScoreUtil.isValidScore(value, range0to36)
        }

        override fun buildHashMap(user: User?, value: Any?): HashMap<String, Any?> {
            // The total is read from the user, not derived from value, so it reflects whatever the
            // user holds when this is called. The map carries science_act and tcf_act_score.
            return buildScoreAndTotalHashmap(key, value, tcfActScore.key, user?.calculateAct)
        }
    },

    mathAct {
        override val key = "math_act"
        override val scoreValidRange = range0to36
        override fun getUserMapping(user: User?): String? {
            return user?.mathAct
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.mathAct = value as? String
            // Same ordering as scienceAct: store the subscore, then refresh the total.
            user?.tcfActScore = user?.calculateAct
        }

        override fun validate(value: Any?): Boolean {
            return TotalScoreUtil.isValidScore(value, range0to36)
        }

        override fun buildHashMap(user: User?, value: Any?): HashMap<String, Any?> {
            // Sends math_act and tcf_act_score together.
            return buildScoreAndTotalHashmap(key, value, tcfActScore.key, user?.calculateAct)
        }
    },

    readingAct {
        override val key = "reading_act"
        override val scoreValidRange = range0to36
        override fun getUserMapping(user: User?): String? {
            return user?.readingAct
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.readingAct = value as? String
            // Same ordering: subscore first, total second.
            user?.tcfActScore = user?.calculateAct
        }

        override fun validate(value: Any?): Boolean {
            return TotalScoreUtil.isValidScore(value, range0to36)
        }

        override fun buildHashMap(user: User?, value: Any?): HashMap<String, Any?> {
            // Sends reading_act and tcf_act_score together.
            return buildScoreAndTotalHashmap(key, value, tcfActScore.key, user?.calculateAct)
        }
    },

    englishAct {
        override val key = "english_act"
        override val scoreValidRange = range0to36
        override fun getUserMapping(user: User?): String? {
            return user?.englishAct
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.englishAct = value as? String
            // Same ordering: subscore first, total second.
            user?.tcfActScore = user?.calculateAct
        }

        override fun validate(value: Any?): Boolean {
            return TotalScoreUtil.isValidScore(value, range0to36)
        }

        override fun buildHashMap(user: User?, value: Any?): HashMap<String, Any?> {
            // Sends english_act and tcf_act_score together.
            return buildScoreAndTotalHashmap(key, value, tcfActScore.key, user?.calculateAct)
        }
    },

    /**
     * Total that mathScoreNew and evidenceReadingWritingScore overwrite with calculateNewSat.
     */
    satScoreNew {
        override val key = "tcf_sat_score"
        override fun getUserMapping(user: User?): String? {
            return user?.satScoreNew
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.satScoreNew = value as? String
        }
    },

    /**
     * Total that writingScoreOld, satMathScoreOld and satReadingScoreOld overwrite with
     * calculateOldSat.
     */
    satScoreOld {
        override val key = "sat_score_old"
        override fun getUserMapping(user: User?): String? {
            return user?.satScoreOld
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.satScoreOld = value as? String
        }
    },

    writingScoreNew {
        override val key = "tcf_sat_writing_score"
        // Uses the 6..24 range and does not update satScoreNew.
        override val scoreValidRange = range6to24
        override fun getUserMapping(user: User?): String? {
            return user?.writingScoreNew
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.writingScoreNew = value as? String
        }

        override fun validate(value: Any?): Boolean {
            return TotalScoreUtil.isValidScore(value, range6to24)
        }
    },

    writingScoreOld {
        override val key = "tcf_sat_writing_score_old"
        override val scoreValidRange = range200to800
        override fun getUserMapping(user: User?): String? {
            return user?.writingScoreOld
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.writingScoreOld = value as? String
            // Refreshes satScoreOld after the subscore is stored.
            user?.satScoreOld = user?.calculateOldSat
        }

        override fun validate(value: Any?): Boolean {
            return TotalScoreUtil.isValidScore(value, range200to800)
        }

        override fun buildHashMap(user: User?, value: Any?): HashMap<String, Any?> {
            // Pairs this subscore with satScoreOld's key and the user's calculateOldSat.
            return  buildScoreAndTotalHashmap(key, value, satScoreOld.key, user?.calculateOldSat)
        }
    },

    satMathScoreOld {
        override val key = "tcf_sat_math_score_old"
        override val scoreValidRange = range200to800
        override fun getUserMapping(user: User?): String? {
            return user?.satMathScoreOld
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.satMathScoreOld = value as? String
            // Refreshes satScoreOld after the subscore is stored.
            user?.satScoreOld = user?.calculateOldSat
        }

        override fun validate(value: Any?): Boolean {
            return TotalScoreUtil.isValidScore(value, range200to800)
        }

        override fun buildHashMap(user: User?, value: Any?): HashMap<String, Any?> {
            return  buildScoreAndTotalHashmap(key, value, satScoreOld.key, user?.calculateOldSat)
        }
    },

    mathScoreNew {
        override val key = "tcf_sat_math_score"
        override val scoreValidRange = range200to800
        override fun getUserMapping(user: User?): String? {
            return user?.mathScoreNew
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.mathScoreNew = value as? String
            // Refreshes satScoreNew after the subscore is stored.
            user?.satScoreNew= user?.calculateNewSat
        }

        override fun validate(value: Any?): Boolean {
            return TotalScoreUtil.isValidScore(value, range200to800)

        }

        override fun buildHashMap(user: User?, value: Any?): HashMap<String, Any?> {
            // Pairs this subscore with satScoreNew's key and the user's calculateNewSat.
            return  buildScoreAndTotalHashmap(key, value, satScoreNew.key, user?.calculateNewSat)
        }
    },

    evidenceReadingWritingScore {
        override val key = "tcf_sat_reading_writing_score"
        override val scoreValidRange = range200to800
        override fun getUserMapping(user: User?): String? {
            return user?.evidenceReadingWritingScore
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.evidenceReadingWritingScore = value as? String
            // Refreshes satScoreNew after the subscore is stored.
            user?.satScoreNew= user?.calculateNewSat
        }

        override fun validate(value: Any?): Boolean {
            return TotalScoreUtil.isValidScore(value, range200to800)
        }

        override fun buildHashMap(user: User?, value: Any?): HashMap<String, Any?> {
            return  buildScoreAndTotalHashmap(key, value, satScoreNew.key, user?.calculateNewSat)
        }
    },

    satReadingScoreOld {
        override val key = "tcf_sat_reading_score_old"
        override val scoreValidRange = range200to800
        override fun getUserMapping(user: User?): String? {
            return user?.satReadingScoreOld
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.satReadingScoreOld = value as? String
            // Refreshes satScoreOld after the subscore is stored.
            user?.satScoreOld = user?.calculateOldSat
        }

        override fun validate(value: Any?): Boolean {
            return TotalScoreUtil.isValidScore(value, range200to800)
        }

        override fun buildHashMap(user: User?, value: Any?): HashMap<String, Any?> {
            return  buildScoreAndTotalHashmap(key, value, satScoreOld.key, user?.calculateOldSat)
        }
    },

    satType {
        override val key = "tcf_sat_type"
        override fun getUserMapping(user: User?): String? {
            return user?.satType
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.satType = value as? String
        }

    },
    gpa{
        override val key = "high_school_gpa"
        // Closed range 0.0..5.0, which validate passes to TotalScoreUtil.
        override val scoreValidRange = range0to5
        override fun getUserMapping(user: User?): String? {
            return user?.gpa
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.gpa = value as? String
        }

        override fun validate(value: Any?): Boolean {
            return TotalScoreUtil.isValidScore(value, range0to5)
        }
    },
    gpaWeighting{
        override val key = "tcf_gpa_weighting"
        override fun getUserMapping(user: User?): String? {
            return user?.gpaWeighting
        }

        override fun setUserMapping(user: User?, value: Any?) {
            user?.gpaWeighting = value as? String
        }
    },
    /**
     * The semicolon ends the constant list so the shared members below can follow.
     */
    ;

    /**
     * Inclusive Double ranges held as properties of each constant, so constant bodies can refer to
     * them directly.
     */
    val range200to800 = 200.0.. 800.0
    val range0to36 = 0.0..36.0
    val range0to5 = 0.0..5.0
    val range6to24 = 6.0..24.0
    val range1to36 = 1.0..36.0


    /**
     * Defaults make a constant an optional TEXT field unless it overrides them.
     */
    open val attributeType = AttributeType.TEXT
    open val profileSection = ProfileSection.OTHER
    abstract val key: String
    abstract fun getUserMapping(user: User?): Any?
    abstract fun setUserMapping(user: User?, value: Any?)
    /**
     * Constants that don't override this get 200..800.
     */
    open val scoreValidRange: ClosedRange<Double> = range200to800

    /**
     * For TOGGLE types, "yes" gives true, "No" gives false and "" gives null. Every other type,
     * including address and suggestions, returns the raw string unchanged.
     */
    open fun extractModelFromInput(name: String) : Any? {
        return when(attributeType){
            AttributeType.TOGGLE -> optionToToggle(name)
            else -> name
        }
    }

    /**
     * Builds the update body for one field. Most types send key to value, but composite types
     * write several keys.
     */
    open fun buildHashMap(user: User?, value: Any?): HashMap<String, Any?> {
        return when (attributeType) {
            // "Yes" becomes key to true, a Boolean passes through as it is, and blank text sends
            // null.
            AttributeType.TOGGLE -> hashMapOf(key to optionToToggle(value))

            AttributeType.FULL_ADDRESS -> {
                (value as? FullAddress).let {
                    hashMapOf(
                    "street_address" to it?.streetLine,
                    "city" to it?.city,
                    "country" to "USA",
                    "state_province" to it?.state,
                    "zip_postal_code" to it?.zipcode
                )
                }
            }
            // Every college update also sends an empty major with not_listed_major true, whether
            // or not the college id changed.
            AttributeType.SUGGEST_COLLEGE -> {
                (value as? SuggestionModel).let { model ->
                    hashMapOf(
                        "college" to model?.id,
                        "not_listed_college" to model?.isUnlisted,
                        "major" to "",
                        "not_listed_major" to true
                    )
                }
            }

            // Sends the suggestion's name, matching what setUserMapping stores for major.
            AttributeType.SUGGEST_MAJOR -> {
                (value as? SuggestionModel).let { model ->
                    hashMapOf(
                        "major" to model?.name,
                        "not_listed_major" to model?.isUnlisted
                    )
                }
            }
            else -> { hashMapOf(key to value) }
        }
    }

    /**
     * Score constants use this to send a subscore and its recomputed total in one map of two
     * entries.
     */
    fun buildScoreAndTotalHashmap(scoreKey: String, scoreValue: Any?, totalKey: String, totalValue: Any?):HashMap<String, Any?>{
        return hashMapOf(
            scoreKey to scoreValue,
            totalKey to totalValue
        )
    }

    /**
     * For TOGGLE types, true shows as "Yes", false as "No" and null as "". Other types return the
     * stored value unchanged.
     */
    open fun getUserMappingForUi(user: User?): Any? {
        return when(attributeType) {
            AttributeType.TOGGLE -> toggleToOption(getUserMapping(user))
            else -> getUserMapping(user)
        }
    }

    /**
     * Default equality between the stored value and the raw value. Constants whose input type
     * differs from the stored type override it.
     */
    open fun didValueChange(user: User?, value: Any?): Boolean {
        return getUserMapping(user) != value
    }

    /**
     * Optional status depends only on the section, so any constant left in OTHER is optional.
     */
    val isOptional get() = profileSection == ProfileSection.OTHER


    /**
     * Optional fields pass without any type check. isSectionComplete calls this with the stored
     * value from getUserMapping, not with UI input.
     */
    open fun validate(value: Any?): Boolean {
        if (isOptional){
            return true
        }
        return when(attributeType) {
            AttributeType.TEXT -> !(value as? String).isNullOrBlank()
            // Any non-blank string passes, since "No" maps to false, which is non-null. A Boolean
            // also passes, while null and blank text fail.
            AttributeType.TOGGLE -> optionToToggle(value as? String) != null || (value is Boolean)
            // The stored mailingAddress value is a String, so completion checks reach the string
            // branch. A FullAddress with a blank street gives false, and one with a null street
            // falls through to the string cast and fails.
            AttributeType.FULL_ADDRESS -> (value as? FullAddress)?.streetLine?.isNotBlank()
                ?: (value as? String)?.isNotBlank() ?: false
            else -> value != null
        }
    }

    companion object {
        /**
         * Maps null to "" and true to "Yes". false and any other non-null value give "No".
         */
        fun toggleToOption(value: Any?):String {
            return when {
                value == null -> ""
                value == true -> "Yes"
                else -> "No"
            }
        }

        fun optionToToggle(value: Any?):Boolean?{
            return when {
                // `is Boolean?` also matches null, so null returns null here and a Boolean returns
                // itself.
                value is Boolean? -> value
                // Matching ignores case, so "YES" gives true. Any other non-blank text, such as
                // "No", gives false, and whitespace alone gives null.
                value is String -> if(value.isBlank()) null else value.equals(other = "Yes", ignoreCase = true)
                else -> null
            }
        }
        /**
         * Only sections whose tab flag is true are counted. A null user has no flags set, so no
         * section is included.
         */
        fun profileCompletePercentage(user: User?): Int {
            val sections = mutableListOf<ProfileSection>().apply {
                if (user?.showPersonalInfoTab == true){
                    add(ProfileSection.PERSONAL_INFO)
                }
                if (user?.showSchoolInfoTab == true){
                    add(ProfileSection.SCHOOL_INFO)
                }
                if (user?.showAccountInfoTab == true){
                    add(ProfileSection.ACCOUNT_INFO)
                }
            }
            val collected = sections.map{ isSectionComplete(it, user)}
            // Valid and total counts are summed over all counted sections before dividing, so a
            // section with more required fields weighs more.
            val valid = collected.sumBy { it.valid }
            val total = collected.sumBy { it.total }
            return if (total == 0) {
                // With no visible section there is nothing to check, so the profile counts as
                // fully complete.
                100
            } else {
                // Integer division rounds down. With personal and school visible, 6 of 7 personal
                // fields and 4 of 4 school fields valid give 10 * 100 / 11 = 90.
                valid * 100 / total
            }
        }

        /**
         * Since valid never exceeds total, the result is 100 only when every counted field
         * validates or no section is visible.
         */
        fun isProfileComplete(user: User?) = profileCompletePercentage(user) == 100

        /**
         * A hidden section or a null user counts as complete.
         */
        fun isPersonalInfoComplete(user: User?): Boolean{
            return user?.showPersonalInfoTab != true ||
                    isSectionComplete(ProfileSection.PERSONAL_INFO, user).isComplete
        }
        fun isSchoolInfoComplete(user: User?): Boolean{
            return user?.showSchoolInfoTab != true ||
                    isSectionComplete(ProfileSection.SCHOOL_INFO, user).isComplete
        }

        fun isAccountInfoComplete(user: User?): Boolean{
            return user?.showAccountInfoTab != true ||
                    isSectionComplete(ProfileSection.ACCOUNT_INFO, user).isComplete
        }

        /**
         * Required fields are the non-optional constants in the given section: 7 for
         * PERSONAL_INFO, 4 for SCHOOL_INFO and 3 for ACCOUNT_INFO.
         */
        private fun isSectionComplete(section: ProfileSection, user: User?): SectionPercentage{
            val checks = values().filter {
                !it.isOptional && it.profileSection == section
            }
            var valid = 0
            var total = 0
            checks.forEach {
                // Every required constant counts toward total even when user is null. Its value is
                // then null, and only validate decides whether it also counts as valid.
                total++
                if (it.validate(it.getUserMapping(user))) valid++
            }
            return SectionPercentage(valid, total)
        }
    }

}
