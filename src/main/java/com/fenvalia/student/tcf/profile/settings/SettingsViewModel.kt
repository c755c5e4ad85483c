/*
 * Holds the settings state for notifications and the data-sharing choice, and sends the user's
 * changes to the server. The init block first registers observers on both observable fields, then
 * follows the app-wide user, copying its server values into those same fields. The change handlers
 * compare against the stored state, so these programmatic sets do not start requests.
 */
package com.fenvalia.student.tcf.profile.settings

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.base.BaseViewModel
import com.fenvalia.student.R
import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.common.requestUserProfile
import com.fenvalia.student.tcf.common.updateAllowPushNotifications
import com.fenvalia.student.tcf.domain.createTcfUserRepo

class SettingsViewModel : BaseViewModel() {

    private val userRepo: UserApiHelper by lazy { createTcfUserRepo() }

    private val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user

    val allowPushNotifications = ObservableField<Boolean>(false)

    /**
     * Holds the id of the checked radio button rather than a ShareOption, and -1 means no button
     * is selected.
     */
    val tcfDataSharing = ObservableField(R.id.rb_allow_all)

    var shareOption: ShareOption? = null

    init {

        observe(allowPushNotifications) { onNotificationsChanged(it) }

        observe(tcfDataSharing) { onShareChanged(it) }

        observeAndFetch(AppState.userObservable) { user ->
            if (user == null) return@observeAndFetch

            _user.postValue(user)
            allowPushNotifications.set(user.allowNotifications())

            // Stored before the button is set, so onShareChanged finds a matching value and skips
            // the request.
            shareOption = user.shareOption
            if (user.isProfileComplete) {
                tcfDataSharing.set(ShareOption.mapShareOptionToSelectedButton(shareOption))
            } else {
                // Incomplete profiles show no selection, and onShareChanged ignores this -1.
                tcfDataSharing.set(-1)
            }
        }
    }

    private fun onShareChanged(checkedId: Int) {
        // -1 means no option is selected
        if (checkedId == -1) return

        val mShareOption = ShareOption.createShareOptionFromSelectedButton(checkedId)
        if (shareOption != mShareOption) {
            showLoading()
            makeNetworkRequest(
                userRepo.updateStudentField(mShareOption.buildHashMap()),
                success = {
                    AppState.updateTcfDataSharing(mShareOption)
                },
                error = {
                },
                onComplete = {
                    hideLoading()
                }
            )
        }
    }

    private fun onNotificationsChanged(newValue: Boolean) {
        if (AppState.appStateUser?.allowNotifications() == newValue) return

        updateAllowPushNotifications(userRepo, newValue) {
            // The lambda passed here sets the switch back to the opposite of newValue, which is
            // its previous state.
            allowPushNotifications.set(!newValue)
        }
    }

    fun load() {
        if (!AppState.hasProfile()) {
            requestUserProfile(userRepo)
        }
    }
}
