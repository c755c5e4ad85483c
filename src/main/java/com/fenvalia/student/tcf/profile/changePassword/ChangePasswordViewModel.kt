/*
 * Holds the change-password form fields and their error flags, checks them and calls the user
 * repository. Each field setter clears its matching error flag, so a highlighted field resets as
 * soon as the user edits it. onSubmit stops at the first failed check, sets an error flag and
 * fires a message. When every check passes, it sends a ChangePasswordRequest with the loading
 * indicator shown until the request completes. Success posts Unit on result; 401 and 422 responses
 * mark the current-password or new-password field.
 */
package com.fenvalia.student.tcf.profile.changePassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.network.NetworkResponseStatus
import com.me.baseAndroid.network.SingleLiveEvent
import com.fenvalia.student.R
import com.fenvalia.student.TCFApp
import com.fenvalia.student.models.ChangePasswordRequest
import com.fenvalia.student.tcf.domain.createTcfUserRepo
import java.util.HashMap

class ChangePasswordViewModel : BaseViewModel() {
    var password: String = ""
        set(value) {
            field = value
            formErrorPassword.postValue(false)
        }
    var formErrorPassword: MutableLiveData<Boolean> = MutableLiveData(false)
    var newPassword: String = ""
        set(value) {
            field = value
            formErrorNewPassword.postValue(false)
        }
    /**
     * Both new-password fields share formErrorNewPassword, so editing either one clears the flag
     * for both.
     */
    var newPasswordConfirm: String = ""
        set(value) {
            field = value
            formErrorNewPassword.postValue(false)
        }
    var formErrorNewPassword: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _result = SingleLiveEvent<Unit>()
    /**
     * Only the read-only LiveData is exposed, so only this view model can post a result.
     */
    val result: LiveData<Unit> get() = _result
    private val userDataRepo by lazy { createTcfUserRepo() }
    fun onSubmit() {
        TCFApp.trackUserAction("settings_save_pwd_click", HashMap<String, String>())

        // Checks run in order and the first match wins. For example, password "abc", new "abc" and
        // confirm "abd" fails the mismatch check and never reaches the same-as-old check.
        when {
            password.isEmpty() -> {
                formErrorPassword.postValue(true)
                fireMessage(R.string.password_required)
            }
            (newPassword.isEmpty() || newPasswordConfirm.isEmpty()) -> {
                formErrorNewPassword.postValue(true)
                fireMessage(R.string.password_required)
            }
            newPassword != newPasswordConfirm -> {
                formErrorNewPassword.postValue(true)
                fireMessage(R.string.new_password_does_not_match)
            }
            password == newPassword -> {
                formErrorNewPassword.postValue(true)
                fireMessage(R.string.new_password_cant_be_same_as_old_password)
            }
            else -> {
                // Loading starts before the request and is hidden in onComplete.
                showLoading()
                makeNetworkRequest(
                    userDataRepo.changePassword(
                        ChangePasswordRequest(
                            password,
                            newPassword
                        )
                    ),
                    success = {
                        _result.postValue(Unit)
                    },
                    error = {
                        handleInvalidCredentials(it)
                    },
                    onComplete = {
                        hideLoading()
                    }
                )
            }
        }
    }

    /**
     * Only codes 401 and 422 fire a message here; any other error code leaves both flags and
     * messages unchanged.
     */
    private fun handleInvalidCredentials(it: NetworkResponseStatus) {
        if (it.code == 401) {
            fireMessage(R.string.current_password_is_incorrect)
            formErrorPassword.postValue(true)
        } else if (it.code == 422) {
            fireMessage(R.string.password_not_valid)
            formErrorNewPassword.postValue(true)
        }
    }
}
