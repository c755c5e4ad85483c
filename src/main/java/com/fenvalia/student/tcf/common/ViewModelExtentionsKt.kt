/*
 * Extension functions let view models and other Isync implementers call the user API and mirror
 * the results into AppState. Most show a loader and hide it in onComplete. Changing the
 * notification permission chains into a push-key update, which reads the stored user to choose
 * between a Firebase token and an empty key.
 */
package com.fenvalia.student.tcf.common

import com.google.firebase.iid.FirebaseInstanceId
import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.base.Isync
import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.profile.ProfileUpdateFailure
import com.fenvalia.student.tcf.profile.profile.ProfileItemType

fun BaseViewModel.requestUserProfile(userRepo: UserApiHelper) {
    showLoading()

    // Failures are ignored; onComplete hides the loader on both outcomes.
    makeNetworkRequest(
        call = userRepo.getUserProfile(),
        success = { AppState.updateStudent(it?.data?.firstOrNull()) },
        error = { },
        onComplete = { hideLoading() }
    )
}

/**
 * Returns only whether the value passed validation, not whether it was saved. A valid value equal
 * to the stored one sends nothing and invokes no callback.
 */
fun BaseViewModel.validateThenUpdate(
    userRepo: UserApiHelper,
    type: ProfileItemType,
    text: Any?,
    successCallback: (() -> Unit)? = null,
    failureCallback: ((ProfileUpdateFailure) -> Unit)? = null
): Boolean {
    val isValid = type.validate(text)

    if (isValid && type.didValueChange(AppState.appStateUser, text)) {
        showLoading()

        // AppState changes only after the server accepts the change. A failure reports the cause
        // together with the field type.
        makeNetworkRequest(
            call = userRepo.updateStudentField(type.buildHashMap(AppState.appStateUser, text)),
            success = {
                AppState.updateStudentField(type, text)
                successCallback?.invoke()
            },
            error = { failureCallback?.invoke(ProfileUpdateFailure(it, type)) },
            onComplete = { hideLoading() }
        )
    }

    return isValid
}

fun Isync.updateAndroidNotificationKey(userRepo: UserApiHelper) {
    // A null user compares unequal to true, so it counts as disallowed and gets the empty key.
    if (AppState.appStateUser?.allowNotifications() == true) {
        // Only a success listener is attached, so a failed token fetch sends no request.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { result ->
            this.updateAndroidNotificationKey(userRepo, result.token)
        }
    } else {
        // An empty key is sent when notifications are not allowed
        this.updateAndroidNotificationKey(userRepo, "")
    }
}

/**
 * Shows no loader, and both callbacks are optional.
 */
fun Isync.updateAndroidNotificationKey(
    userRepo: UserApiHelper,
    token: String,
    onSuccess: (() -> Unit)? = null,
    onFailure: (() -> Unit)? = null
) {
    makeNetworkRequest(
        call = userRepo.updateStudentField(hashMapOf("android_key" to token)),
        success = { onSuccess?.invoke() },
        error = { onFailure?.invoke() }
    )
}

fun BaseViewModel.updateAllowPushNotifications(
    userRepo: UserApiHelper,
    allow: Boolean,
    onFailure: () -> Unit
) {
    showLoading()

    // Permissions are written to AppState before the key update, which reads allowNotifications
    // from AppState.appStateUser.
    makeNetworkRequest(
        call = userRepo.allowNotificationsPermissions(allow = allow),
        success = {
            AppState.updatePermissions(it?.data?.firstOrNull())
            updateAndroidNotificationKey(userRepo)
        },
        error = { onFailure() },
        onComplete = { hideLoading() }
    )
}
