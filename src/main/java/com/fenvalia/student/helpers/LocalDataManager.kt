/*
 * A process-wide singleton over one private SharedPreferences file. init must run first: context
 * is lateinit, so any read or write before it throws UninitializedPropertyAccessException. Every
 * write goes through apply(), so the next read sees the new value at once while the disk write
 * happens later. A null string removes its key instead of being stored. Per-user flags use a fixed
 * prefix followed by the uuid, so each account on the device keeps its own set.
 */
package com.fenvalia.student.helpers

import android.content.Context
import android.content.SharedPreferences
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.model.response.UserType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The app's store on the device (SharedPreferences): tokens and uuids, the profile and the user
 * types as JSON, the terms flag, attribution values, the last active session and the per-user
 * flags (keyed by the user's uuid). Callers read some values as properties and others through
 * getters; both forms reach the same stored key.
 */
object LocalDataManager {

    private const val PREFERENCES = "tcf_local_data"

    private const val ACCESS_TOKEN = "access_token"
    private const val USER_UUID = "user_uuid"
    private const val GUEST_ACCESS_TOKEN = "guest_access_token"
    private const val GUEST_USER_UUID = "guest_user_uuid"
    private const val GUEST_REFRESH_TOKEN = "guest_refresh_token"
    private const val TERMS_AGREED = "terms_and_privacy_policy_agreed"
    private const val CONTACT_PREFERENCES = "contact_preferences"
    private const val PROFILE = "profile"
    private const val USER_TYPES = "user_types"
    private const val APPSFLYER_CAMPAIGN = "appsflyer_campaign"
    private const val APPSFLYER_MEDIA_SOURCE = "appsflyer_media_source"
    private const val LAST_ACTIVE_SESSION = "last_active_session"
    /**
     * Example: for uuid "u1" the key is "privacy_popup_permission_u1". Any uuid with nothing
     * stored reads as false until it is set.
     */
    private const val PRIVACY_POPUP_PERMISSION = "privacy_popup_permission_"
    private const val VIDEO_SHOWN = "video_shown_"
    private const val VISITED_PROFILE_ONCE = "visited_profile_once_"
    private const val OPTED_IN_PHONE_NUMBER_USAGE = "opted_in_phone_number_usage_"

    /** The keys of one signed-in session; clearSession removes them. */
    private val SESSION_KEYS = listOf(ACCESS_TOKEN, USER_UUID, PROFILE, TERMS_AGREED, CONTACT_PREFERENCES)

    /**
     * One Gson instance serves every profile and user-type read and write.
     */
    private val gson = Gson()

    private lateinit var context: Context

    /**
     * TCFApp.onCreate hands over the application context before anything reads the store.
     */
    fun init(context: Context) {
        // Keeping the application context rather than the caller's means this object never holds
        // an Activity for the life of the process.
        this.context = context.applicationContext
    }

    /**
     * The file is looked up on each access. Android returns the same cached SharedPreferences
     * instance for a given file name within a process.
     */
    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private fun string(key: String): String? = preferences.getString(key, null)

    private fun putString(key: String, value: String?) {
        // Removing on null means a cleared value reads back as null, the same as a value that was
        // never written.
        preferences.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    private fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    /**
     * The getter is renamed on the JVM because the explicit getAccessToken below would otherwise
     * have the same JVM signature. Java callers use getAccessToken(), while Kotlin callers can use
     * either form.
     */
    var accessToken: String?
        @JvmName("accessToken") get() = string(ACCESS_TOKEN)
        set(value) = putString(ACCESS_TOKEN, value)

    fun getAccessToken(): String? = accessToken

    var guestAccessToken: String?
        @JvmName("guestAccessToken") get() = string(GUEST_ACCESS_TOKEN)
        set(value) = putString(GUEST_ACCESS_TOKEN, value)

    fun getGuestAccessToken(): String? = guestAccessToken

    /**
     * There is no explicit getter for this one, so its JVM names stay getGuestUserUuid and
     * setGuestUserUuid.
     */
    var guestUserUuid: String?
        get() = string(GUEST_USER_UUID)
        set(value) = putString(GUEST_USER_UUID, value)

    var guestRefreshToken: String?
        get() = string(GUEST_REFRESH_TOKEN)
        set(value) = putString(GUEST_REFRESH_TOKEN, value)

    var userUuid: String?
        @JvmName("userUuid") get() = string(USER_UUID)
        set(value) = putString(USER_UUID, value)

    fun getUserUuid(): String? = userUuid

    var termsAndPrivacyPolicyAgreed: Boolean
        get() = preferences.getBoolean(TERMS_AGREED, false)
        /**
         * The setter is renamed because the explicit setTermsAndPrivacyPolicyAgreed has the
         * signature the property setter would get. The getter is getTermsAndPrivacyPolicyAgreed,
         * so it does not clash with isTermsAndPrivacyPolicyAgreed.
         */
        @JvmName("termsAndPrivacyPolicyAgreed") set(value) = putBoolean(TERMS_AGREED, value)

    fun setTermsAndPrivacyPolicyAgreed(agreed: Boolean) {
        termsAndPrivacyPolicyAgreed = agreed
    }

    fun isTermsAndPrivacyPolicyAgreed(): Boolean = termsAndPrivacyPolicyAgreed

    /**
     * false here is both a stored "no" and the value when nothing was stored.
     */
    var contactPreferences: Boolean
        get() = preferences.getBoolean(CONTACT_PREFERENCES, false)
        set(value) = putBoolean(CONTACT_PREFERENCES, value)

    /**
     * Returns null when no profile is stored. Stored text that does not parse as a User makes Gson
     * throw.
     */
    fun getProfile(): User? = string(PROFILE)?.let { gson.fromJson(it, User::class.java) }

    fun setProfile(user: User?) = putString(PROFILE, user?.let { gson.toJson(it) })

    /**
     * The TypeToken keeps the element type that erasure would drop, so Gson builds UserType
     * objects instead of generic maps.
     */
    fun getUserTypes(): List<UserType>? =
        string(USER_TYPES)?.let { gson.fromJson<List<UserType>>(it, object : TypeToken<List<UserType>>() {}.type) }

    fun setUserTypes(userTypes: List<UserType>?) = putString(USER_TYPES, userTypes?.let { gson.toJson(it) })

    val appsflyerCampaign: String?
        @JvmName("appsflyerCampaign") get() = string(APPSFLYER_CAMPAIGN)

    fun getAppsflyerCampaign(): String? = appsflyerCampaign

    fun setAppsFlyerCampaign(campaign: String?) = putString(APPSFLYER_CAMPAIGN, campaign)

    val appsflyerMediasrouce: String?
        @JvmName("appsflyerMediasrouce") get() = string(APPSFLYER_MEDIA_SOURCE)

    fun getAppsflyerMediasrouce(): String? = appsflyerMediasrouce

    fun setAppsflyerMediaSource(mediaSource: String?) = putString(APPSFLYER_MEDIA_SOURCE, mediaSource)

    /** Epoch milliseconds of the moment the app last went to the background; 0 if never. */
    fun getLastActiveSession(): Long = preferences.getLong(LAST_ACTIVE_SESSION, 0L)

    fun setLastActiveSession(time: Long) = preferences.edit().putLong(LAST_ACTIVE_SESSION, time).apply()

    fun getPrivacyPopupPermission(uuid: String): Boolean = preferences.getBoolean(PRIVACY_POPUP_PERMISSION + uuid, false)

    fun setPrivacyPopupPermission(permission: Boolean, uuid: String) = putBoolean(PRIVACY_POPUP_PERMISSION + uuid, permission)

    fun getIsVideoShown(uuid: String): Boolean = preferences.getBoolean(VIDEO_SHOWN + uuid, false)

    fun setIsVideoShown(shown: Boolean, uuid: String) = putBoolean(VIDEO_SHOWN + uuid, shown)

    fun getUserHasVisitedProfileOnce(uuid: String): Boolean = preferences.getBoolean(VISITED_PROFILE_ONCE + uuid, false)

    fun setUserHasVisitedProfileOnce(visited: Boolean, uuid: String) = putBoolean(VISITED_PROFILE_ONCE + uuid, visited)

    fun getUserOptedInPhoneNumberUsage(uuid: String): Boolean =
        preferences.getBoolean(OPTED_IN_PHONE_NUMBER_USAGE + uuid, false)

    fun setUserOptedInPhoneNumberUsage(optedIn: Boolean, uuid: String) =
        putBoolean(OPTED_IN_PHONE_NUMBER_USAGE + uuid, optedIn)

    /**
     * Ends the signed-in session: token, uuid, profile and the session's flags. Guest tokens,
     * attribution, user types and the per-user flags stay.
     */
    fun clearSession() {
        // All keys are removed in one editor with one apply, so a reader never sees some session
        // keys gone while others remain.
        preferences.edit().apply { SESSION_KEYS.forEach { remove(it) } }.apply()
    }
}
