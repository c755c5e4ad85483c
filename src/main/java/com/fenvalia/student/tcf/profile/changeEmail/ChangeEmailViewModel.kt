/*
 * Checks the new-email form and, once it passes, calls the change-email API and stores the
 * returned address in AppState. The property setters trim the email and clear the field error
 * flags whenever input changes. onSubmit stops at the first failed check, sets that field's error
 * flag and fires a message. Only input that passes every check is sent. A success response that
 * carries an email posts the result event, and 401, 400 or 422 error codes mark the matching
 * field.
 */
package com.fenvalia.student.tcf.profile.changeEmail

import android.util.Patterns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.network.NetworkResponseStatus
import com.me.baseAndroid.network.SingleLiveEvent
import com.fenvalia.student.R
import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.models.request.ChangeEmailRequest
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.domain.createTcfUserRepo

class ChangeEmailViewModel : BaseViewModel() {
    var emailAddress = ""
        set(value) {
            field = value.trim()
            // when user change email , remove red border
            enableFormEmail(true)
        }
    var password = ""
        set(value) {
            field = value
            // when user change password , remove red border
            enableFormPassword(true)
        }
    /**
     * true means the field shows its error state; enableFormEmail(false) sets it to true.
     */
    var formErrorEmail: MutableLiveData<Boolean> = MutableLiveData(false)
    var formErrorPassword: MutableLiveData<Boolean> = MutableLiveData(false)
    private val _result = SingleLiveEvent<Unit>()
    val result : LiveData<Unit> = _result

    private val userDataRepo: UserApiHelper by lazy { createTcfUserRepo() }

    /**
     * Order matters: the both-blank case comes first so one combined message appears, and email
     * checks run before password checks; for example an email of "x" with a blank password reports
     * only email_not_valid.
     */
    fun onSubmit() {
        when {
            emailAddress.isBlank() && password.isBlank() -> {
                enableFormEmail(false)
                enableFormPassword(false)
                fireMessage(R.string.email_password_required)
            }
            emailAddress.isBlank() -> {
                enableFormEmail(false)
                fireMessage(R.string.email_required)
            }
            !isEmailValid() -> {
                enableFormEmail(false)
                fireMessage(R.string.email_not_valid)
            }
            emailAddress == AppState.appStateUser?.email -> {
                // make email address in valid
                enableFormEmail(false)
                fireMessage(R.string.email_is_associated_this_account)
            }
            // isEmpty rather than isBlank: a password of only spaces passes here and is sent.
            password.isEmpty() -> {
                enableFormPassword(false)
                fireMessage(R.string.password_required)
            }
            else -> {
                showLoading()
                // Success takes the email of the first item in data; if it is missing, no result
                // is posted and no message is shown.
                makeNetworkRequest(
                    call = userDataRepo.changeEmail(ChangeEmailRequest(emailAddress, password)),
                    success = {
                        val email = it?.data?.firstOrNull()?.email
                        if (email != null) {
                            // AppState is updated before the event fires, so getUserEmail already
                            // returns the new address when the next screen opens.
                            AppState.updateEmail(email)
                            _result.postValue(Unit)
                        } else Unit
                    },
                    error = {
                        handleChangePasswordError(it)
                    },
                    onComplete = {
                        hideLoading()
                    }
                )

            }
        }
    }

    /**
     * Codes other than 401, 400 and 422 set no flag and fire no message here.
     */
    private fun handleChangePasswordError(it: NetworkResponseStatus) {
        when {
            it.code == 401 -> {
                // http status code corresponding to unauthorized
                enableFormPassword(false)
                fireMessage(R.string.current_password_is_incorrect)
            }
            it.code == 400 || it.code == 422 -> {
                // http status code corresponding to invalidate data
                enableFormEmail(false)
                fireMessage(R.string.email_is_associated_another_account)
            }
        }
    }

    private fun enableFormPassword(enable : Boolean){
        // postValue lets this run from any thread, and the flag is stored inverted, so enable=true
        // clears the error.
        formErrorPassword.postValue(!enable)
    }

    private fun enableFormEmail(enable : Boolean){
        formErrorEmail.postValue(!enable)
    }

    private fun isEmailValid(): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()
    }

    fun getUserEmail(): String = AppState.appStateUser?.email ?: ""
}
