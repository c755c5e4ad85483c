/*
 * Checks the entered email and asks the user repository for a password-reset email. The email
 * setter trims input and clears formError; onSubmit then validates and makes the network request.
 * Success posts a one-off result event, 404 and 401 errors post a failure message, and loading is
 * hidden when the call completes.
 */
package com.fenvalia.student.tcf.auth.forgetpassword

import android.util.Patterns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.network.NetworkResponseStatus
import com.me.baseAndroid.network.SingleLiveEvent
import com.fenvalia.student.R
import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.tcf.domain.createTcfUserRepo

class ForgetPasswordViewModel : BaseViewModel() {

    var emailAddress: String = ""
        set(value) {
            field = value.trim()
            enableForm(true)
        }

    private val _result = SingleLiveEvent<Unit>()
    val result: LiveData<Unit> = _result

    private val userDataRepo: UserApiHelper by lazy {
        createTcfUserRepo()
    }

    fun onSubmit() {
        // The blank check runs first, so an empty field shows email_required rather than
        // email_not_valid.
        when {
            emailAddress.isBlank() -> {
                fireMessage(R.string.email_required)
                enableForm(false)
            }

            !isValidForm() -> {
                fireMessage(R.string.email_not_valid)
                enableForm(false)
            }
            else -> {
                showLoading()
                makeNetworkRequest(
                        call = userDataRepo.forgetPassword(emailAddress),
                        success = { _result.postValue(Unit) },
                        error = { handleInvalidCredentials(it) },
                        onComplete = { hideLoading() }
                )
            }
        }
    }

    private fun handleInvalidCredentials(it: NetworkResponseStatus) {
        when{
            // Only 404 and 401 mark the form and fire reset_password_failed; other error codes get
            // no message here.
            it.code == 404 || it.code == 401 ->{
                enableForm(false)
                fireMessage(R.string.reset_password_failed)
            }
        }
    }

    private fun enableForm(enable: Boolean) {
        // formError holds the inverse of enable, so enableForm(false) posts true.
        formError.postValue(!enable)
    }

    var formError: MutableLiveData<Boolean> = MutableLiveData(false)

    private fun isValidForm(): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()
    }
}
