/*
 * Drives a step-by-step sign-up and login form: each validate method checks one input, posts an
 * error flag or a success flag that the UI observes, and on success copies the value into the
 * shared `user`. The email and username steps first ask the server whether the value is free. The
 * birthday step creates the account from `user` and then logs in with its stored email and
 * password, so the name, email and password steps must succeed before it. The username and
 * description steps update fields of the logged-in student. The guest token flow and analytics
 * calls run apart from the form.
 */
package com.fenvalia.student.tcf.auth.registration

import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.base.BaseViewModel
import com.fenvalia.student.R
import com.fenvalia.student.TCFApp
import com.fenvalia.student.configs.NetworkConstants
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.helpers.isValidEmail
import com.fenvalia.student.helpers.isValidPassword
import com.fenvalia.student.helpers.isValidUsername
import com.fenvalia.student.models.AnalyticsPayload
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.common.fetchProfileTabs
import com.fenvalia.student.tcf.domain.createTcfUserRepo
import com.fenvalia.student.tcf.domain.createUcoachUserRepo
import com.fenvalia.student.tcf.profile.ProfileUtil
import com.fenvalia.student.tcf.profile.profile.ProfileItemType

/**
 * `user` collects the validated values across steps and is the body sent by `createUser`.
 */
class AuthenticationViewModel(var user: User = User()) : BaseViewModel() {
    /**
     * Each field has a formError flag that marks the input as wrong, and most steps also have an
     * IsValid flag that tells the UI to move on.
     */
    var formErrorFirstName = MutableLiveData(false)
    var formErrorLastName = MutableLiveData(false)
    var nameIsValid = MutableLiveData(false)
    var formErrorEmail = MutableLiveData(false)
    var emailIsValid = MutableLiveData(false)
    var formErrorPassword = MutableLiveData(false)
    var passwordIsValid = MutableLiveData(false)
    var formErrorBirthday = MutableLiveData(false)
    var credentialIsValid = MutableLiveData(false)
    var formErrorUsername = MutableLiveData(false)
    var usernameIsValid = MutableLiveData(false)
    var formErrorUserDescription = MutableLiveData(false)
    var userDescriptionIsValid = MutableLiveData(false)

    /**
     * Every setter below trims the input and clears that field's error flag, so typing again
     * removes a shown error.
     */
    var firstName: String = ""
        set(value) {
            field = value.trim()
            formErrorFirstName.postValue(false)
        }
    var lastName: String = ""
        set(value) {
            field = value.trim()
            formErrorLastName.postValue(false)
        }
    var email: String = ""
        set(value) {
            field = value.trim()
            formErrorEmail.postValue(false)
        }
    var password: String = ""
        set(value) {
            field = value.trim()
            // The error only clears when the value differs from `user.password`, which
            // `authenticateUser` sets before trying, so retyping the password that just failed
            // keeps the error shown.
            if (field != user.password) formErrorPassword.postValue(false)
        }
    /**
     * Filled only by `parseBirthday` in yyyy-MM-dd form; this, not `birthday`, is what gets sent.
     */
    private var formattedBirthDate: String = ""
    var birthday: String = ""
        set(value) {
            field = value.trim()
            formErrorBirthday.postValue(false)
        }

    var username: String = ""
        set(value) {
            field = value.trim()
            formErrorUsername.postValue(false)
        }
    var userDescription: String = ""
        set(value) {
            field = value.trim()
            formErrorUserDescription.postValue(false)
        }

    /**
     * User types are fetched once and cached in `AppState`; errors are ignored, so a later `load`
     * retries while the cache is empty.
     */
    fun load() {
        val userTypes = AppState.userTypes
        if (userTypes.isNullOrEmpty()) {
            makeNetworkRequest(userDataRepo.getUserTypes(),
                success = { response ->
                    AppState.userTypes = response?.data
                },
                error = {}
            )
        }
    }

    /**
     * Both names are checked before returning, so both error flags can show at once.
     */
    fun validateName(firstName: String, lastName: String) {
        var isValid = true
        if (firstName.isBlank()) {
            formErrorFirstName.postValue(true)
            isValid = false
        }
        if (lastName.isBlank()) {
            formErrorLastName.postValue(true)
            isValid = false
        }
        if (isValid) {
            user.firstName = firstName
            user.lastName = lastName
            nameIsValid.postValue(true)
        } else fireMessage(R.string.registration_error_name_missing)
    }

    /**
     * A local format check runs first, then the server decides whether the email is free.
     */
    fun validateEmail(email: String) {
        if (!email.isValidEmail()) {
            fireMessage(R.string.email_not_valid)
            formErrorEmail.postValue(true)
            return
        }
        // `onComplete` hides the loading state for both the success and error paths.
        showLoading()
        makeNetworkRequest(userDataRepo.validateUser(email),
            success = {
                val validateUser = it?.data?.getOrNull(0)
                val isUserValid = validateUser?.isValid == true

                if (isUserValid) {
                    user.email = email
                    emailIsValid.postValue(true)
                } else {
                    fireMessage(R.string.email_is_associated_another_account)
                    formErrorEmail.postValue(true)
                }
            },
            error = {
                showNetworkErrorMessage(code = it.code)
            },
            onComplete = { hideLoading() }
        )
    }

    fun validatePassword(password: String) {
        if (!password.isValidPassword()) {
            fireMessage(R.string.password_not_valid)
            formErrorPassword.postValue(true)
            return
        }
        user.password = password
        passwordIsValid.postValue(true)
    }

    /**
     * Only the argument's emptiness is checked; the stored date comes from the last
     * `parseBirthday` call.
     */
    fun validateBirthday(birthday: String) {
        if (birthday.isEmpty()) {
            fireMessage(R.string.field_is_required)
            formErrorBirthday.postValue(true)
            return
        }
        user.profile.birthDate = formattedBirthDate
        createUser()
    }

    /**
     * Loading is hidden by hand here: on success it stays visible until `updateUsername` finishes
     * its second request.
     */
    fun validateUsername(username: String) {
        if (!username.isValidUsername()) {
            fireMessage(R.string.username_error)
            formErrorUsername.postValue(true)
            return
        }
        showLoading()
        makeNetworkRequest(createTcfUserRepo().validateUser(username),
            success = {
                val validateUser = it?.data?.getOrNull(0)
                val isUserValid = validateUser?.isValid == true

                if (isUserValid) {
                    user.username = username
                    updateUsername()
                } else {
                    fireMessage(R.string.username_error)
                    formErrorUsername.postValue(true)
                    hideLoading()
                }
            },
            error = {
                showNetworkErrorMessage(code = it.code)
                hideLoading()
            }
        )
    }

    /**
     * Sends a one-entry map keyed by the username field and mirrors the value into `AppState` on
     * success.
     */
    private fun updateUsername() {
        makeNetworkRequest(createTcfUserRepo()
            .updateStudentField(hashMapOf(ProfileItemType.userName.key to user.username)),
            success = {
                AppState.updateStudentField(ProfileItemType.userName, user.username)
                usernameIsValid.postValue(true)
            },
            error = {
                showNetworkErrorMessage(code = it.code)
            },
            onComplete = {
                hideLoading()
            }
        )
    }

    fun validateUserDescription(userDescription: String) {
        if (userDescription.isEmpty()) {
            fireMessage(R.string.field_is_required)
            formErrorUserDescription.postValue(true)
            return
        }
        showLoading()
        // The selected description is mapped to a type id through `ProfileUtil`, then sent as a
        // string.
        val userTypeId = extractModelFromInput(userDescription).toString()
        makeNetworkRequest(createTcfUserRepo()
            .updateStudentField(hashMapOf(ProfileItemType.userTypeId.key to userTypeId)),
            success = {
                user.userTypeId = userTypeId
                fetchProfileTabs(createTcfUserRepo(), userTypeId)
                AppState.updateStudentField(ProfileItemType.userTypeId, userTypeId)
                userDescriptionIsValid.postValue(true)
            },
            error = {
                showNetworkErrorMessage(code = it.code)
            },
            onComplete = {
                hideLoading()
            }
        )
    }

    /**
     * If `AppState` already holds a user, creation is skipped and only login runs. This happens,
     * for example, when an earlier creation succeeded but its login failed. The loading state
     * shown here is hidden by `authenticateUser` on success, or directly on error.
     */
    private fun createUser() {
        showLoading()
        if (AppState.appStateUser != null) {
            authenticateUser(user.email ?: "", user.password ?: "", true)
        } else {
            makeNetworkRequest(userDataRepo.createUser(user),
                success = {
                    it?.data?.firstOrNull().let(AppState::saveUser)
                    authenticateUser(user.email ?: "", user.password ?: "", true)
                },
                error = {
                    showNetworkErrorMessage(code = it.code)
                    hideLoading()
                }
            )
        }
    }

    /**
     * The credentials are stored in `user` even when invalid. The sign-up path skips local
     * validation and `showLoading`, because `createUser` has already shown it.
     */
    fun authenticateUser(email: String, password: String, isSignUp: Boolean = false) {
        user.email = email
        user.password = password
        if (!isSignUp && (!email.isValidEmail() || !password.isValidPassword())) {
            formErrorEmail.postValue(true)
            formErrorPassword.postValue(true)
            fireMessage(R.string.login_error_message)
            return
        }
        if (!isSignUp) showLoading()

        makeNetworkRequest(userDataRepo.updatedUserLogin(email, password),
            success = {
                saveUserLogin(it?.data?.firstOrNull(), isSignUp, true)
                fireLoginAnalytics(isSignUp)
                credentialIsValid.postValue(true)
            },
            error = {
                if (!isSignUp) {
                    // Only a nonzero code marks both fields as wrong; the login message is shown
                    // either way.
                    if (it.code != 0) {
                        formErrorEmail.postValue(true)
                        formErrorPassword.postValue(true)
                    }
                    showNetworkErrorMessage(code = it.code, messageRes = R.string.login_error_message)
                } else {
                    showNetworkErrorMessage(code = it.code)
                }
            },
            onComplete = { hideLoading() }
        )
    }

    /**
     * Persists the uuid and access token and saves the user. Since `authenticateUser` always
     * passes true for `policyAgree`, every successful login marks terms as agreed. Sign-up also
     * sets contact preferences to false.
     */
    private fun saveUserLogin(user: User?, isSignUp: Boolean = false, policyAgree: Boolean = false) {
        LocalDataManager.userUuid = user?.uuid
        LocalDataManager.accessToken = user?.accessToken
        AppState.saveUser(user)
        if (isSignUp) {
            LocalDataManager.termsAndPrivacyPolicyAgreed = true
            LocalDataManager.contactPreferences = false
        } else if (policyAgree) {
            LocalDataManager.termsAndPrivacyPolicyAgreed = true
        }
    }

    fun authenticateAndAuthorizeGuest(user: User) {
        // Returns at once while a guest access token is stored; request errors are ignored.
        if (LocalDataManager.guestAccessToken.isNullOrEmpty().not()) return
        makeNetworkRequest(userRepo.createGuestUser(user),
            success = {
                val guestUser = it?.data?.firstOrNull()
                LocalDataManager.guestUserUuid = guestUser?.uuid
                LocalDataManager.guestAccessToken = guestUser?.accessToken
                LocalDataManager.guestRefreshToken = guestUser?.refreshToken
            },
            error = {}
        )
    }

    /**
     * Sends an analytics event with empty params. Only a 401 whose message carries the
     * session-unauthorized marker triggers a fresh guest authorization.
     */
    fun fireOnBoardingAnalytics(name: String) {
        val userRepo = createTcfUserRepo()
        val params = hashMapOf<String, String>()
        makeNetworkRequest(
            userRepo.trackUserAction(
                AnalyticsPayload(
                    name,
                    params
                )
            ),
            success = {},
            error = {
                if (it.message?.contains(NetworkConstants.SESSION_UNAUTHORIZED) == true && it.code == NetworkConstants.HTTP_UNAUTHORIZED_CODE) {
                    reAuthenticateAndAuthorizeGuest()
                }
            }
        )
    }

    /**
     * Builds a user from the stored guest uuid and refresh token.
     */
    private fun reAuthenticateAndAuthorizeGuest() {
        val guestUser = User().also {
            it.uuid = LocalDataManager.guestUserUuid
            it.refreshToken = LocalDataManager.guestRefreshToken
        }
        // Must be cleared first, or `authenticateAndAuthorizeGuest` would return early because a
        // token is still present.
        LocalDataManager.guestAccessToken = null
        authenticateAndAuthorizeGuest(guestUser)
    }

    /**
     * Login analytics always send `mobile_visit`, and also send `mobile_login` when the call is
     * not part of sign-up.
     */
    private fun fireLoginAnalytics(isSignUp: Boolean = false) {
        // If there is error response then it won't proceed to this method, so just calling it here
        if (!isSignUp) {
            TCFApp.trackUserAction("mobile_login", HashMap<String, String>())
        }
        TCFApp.trackUserAction("mobile_visit", TCFApp.generateMobileVisitHashMap())
    }

    /**
     * With no message, a positive code shows the generic error and a code of zero or below shows
     * nothing. Any given message is shown whatever the code is.
     */
    private fun showNetworkErrorMessage(code: Int, messageRes: Int? = null) {
        when {
            messageRes == null && code > 0 -> fireMessage(R.string.something_went_wrong)
            messageRes != null -> fireMessage(messageRes)
        }
    }

    fun isValidBirthDate(year: Int, month: Int, day: Int): Boolean {
        return ProfileUtil.isValidBirthDate(year, month, day)
    }

    /**
     * Formats twice: the yyyy-MM-dd string is kept for the request and the default-format string
     * is returned for display.
     */
    fun parseBirthday(year: Int, month: Int, day: Int): String {
        formattedBirthDate = ProfileUtil.parseBirthday(year, month, day, "yyyy-MM-dd")
        return ProfileUtil.parseBirthday(year, month, day)
    }

    fun getUserTypes(): Array<String> {
        return ProfileUtil.getUserTypes()
    }

    fun extractModelFromInput(userDescription: String): Any? {
        return ProfileUtil.extractModelFromInput(userDescription)
    }

    /**
     * As a side effect this overwrites `user.userTypeId` with the selected index as text.
     */
    fun getUserMappingForUI(selected: Int): Any? {
        user.userTypeId = selected.toString()
        return ProfileUtil.getUserMappingForUi(user)
    }

    /**
     * Maps a description back to a list position: a type id of 3 gives index 2, and an empty
     * description gives 0.
     */
    fun getUserTypeIndex(userDescription: String): Int {
        return if (userDescription.isEmpty()) {
            0
        } else {
            val userTypeInteger = extractModelFromInput(userDescription).toString().toInt()

            userTypeInteger - 1
        }
    }

    /**
     * These helpers reset success flags so that going back to a step shows it again, and they set
     * or clear the birthday error directly.
     */
    fun invalidateName() = nameIsValid.postValue(false)
    fun invalidateEmail() = emailIsValid.postValue(false)
    fun invalidatePassword() = passwordIsValid.postValue(false)
    fun validateBirthdayError() = formErrorBirthday.postValue(true)
    fun invalidateBirthdayError() = formErrorBirthday.postValue(false)
    fun invalidateUsername() = usernameIsValid.postValue(false)

    /**
     * The repositories are created lazily on first use and then reused for every request.
     */
    private val userDataRepo by lazy { createTcfUserRepo() }
    private val userRepo by lazy { createUcoachUserRepo() }
}
