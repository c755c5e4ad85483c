/*
 * Holds the signed-in user in a process-wide observable backed by LocalDataManager. Reads through
 * userNotify load the stored profile when the observable is empty, and writes set the observable,
 * notify observers and persist the profile. Most update functions follow one pattern: take the
 * current user, change that same object, then write it back so observers and storage see the
 * change. The access token, UUID and user types are read from and written to LocalDataManager
 * directly.
 */
package com.fenvalia.student.tcf

import androidx.databinding.ObservableField

import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.models.Permissions
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.model.response.UserType
import com.fenvalia.student.tcf.profile.profile.ProfileItemType
import com.fenvalia.student.tcf.profile.settings.ShareOption

object AppState {

    val userObservable: ObservableField<User> = ObservableField()

    // Falls back to the stored profile when nothing is cached; every write is persisted and observers notified
    private var userNotify: User?
        get() {
            if (userObservable.get() == null) {
                userObservable.set(LocalDataManager.getProfile())
            }
            return userObservable.get()
        }
        set(value) {
            userObservable.set(value)
            // ObservableField.set fires only when the reference changes, and the update functions
            // write back the same mutated object, so this explicit notify is what tells observers.
            userObservable.notifyChange()
            LocalDataManager.setProfile(value)
        }

    /**
     * This getter has no fallback, so it returns null until something reads userNotify, even when
     * a profile is stored.
     */
    val appStateUser: User? get() = userObservable.get()

    fun saveUser(user: User?) {
        userNotify = user
    }

    fun getAccessToken(): String {
        // With no stored token this is empty, so isLoggedIn returns false.
        return LocalDataManager.getAccessToken() ?: ""
    }

    fun getUserUuid(): String {
        return LocalDataManager.getUserUuid() ?: ""
    }

    var userTypes: List<UserType>?
        get() {
            return LocalDataManager.getUserTypes()
        }
        set(userTypes) {
            LocalDataManager.setUserTypes(userTypes)
        }

    fun isLoggedIn() = getAccessToken().isNotBlank()

    fun getProfileCompletePercentage() = userNotify?.profileCompletePercentage ?: 0

    /**
     * With no user the percentage is 0, so the profile counts as incomplete.
     */
    fun isProfileCompleteInComplete() = getProfileCompletePercentage() < 100

    /**
     * A profile counts as present only when its email is non-null.
     */
    fun hasProfile() = userNotify?.email != null

    fun updateStudent(student: User?) {
        // The session fields are taken from the current user before replacement, so an incoming
        // profile that lacks them keeps the token, UUID, work styles, tabs and permissions; a null
        // student clears the user.
        val accessToken: String = userNotify?.accessToken ?: ""
        val uuid: String = userNotify?.uuid ?: ""
        val topWorkStyles = userNotify?.topWorkStyles
        val profileTabs = userNotify?.profileTabs
        val permissions = userNotify?.permissions

        student?.apply {
            this.accessToken = accessToken
            this.uuid = uuid
            this.topWorkStyles = topWorkStyles
            this.profileTabs = profileTabs
            this.permissions = permissions
        }
        userNotify = student
    }

    fun updateStudentField(type: ProfileItemType, text: Any?) {
        val student = userNotify

        student?.apply {
            type.setUserMapping(this, text)
        }
        userNotify = student
    }

    fun updateTopSkills(topSkills: List<String>?) {
        val student = userNotify

        student?.apply {
            this.topWorkStyles = topSkills
        }

        userNotify = student
    }

    fun updateProfileTabs(profileTabs: List<String>) {
        val student = userNotify

        student?.apply {
            this.profileTabs = profileTabs
        }

        userNotify = student
    }

    fun updatePermissions(permissions: Permissions?) {
        val student = userNotify

        student?.apply {
            this.permissions = permissions
        }

        userNotify = student
    }

    fun updateTcfDataSharing(type: ShareOption) {
        val student = userNotify
        // The ShareOption gets the user, which may be null, and changes it in place.
        type.updateUserMapping(student)
        userNotify = student
    }

    fun updateEmail(email: String) {
        val student = userNotify
        student?.apply {
            this.email = email
        }

        userNotify = student
    }

    fun clearSession() {
        // Writing null stores a null profile and notifies observers before the rest of the session
        // is cleared.
        userNotify = null

        LocalDataManager.clearSession()
    }

    fun clearAll() {
    }
}
