/*
 * Holds the help form, validates it on submit and sends it through the tcf user repository. Each
 * setter trims its input, and the email and message setters also clear their error flag, so
 * editing a field removes its highlight. onSubmit checks email present, email well formed, then
 * message present; the first failure fires a message, flags its field and stops. On success result
 * fires as a single-shot event.
 */
package com.fenvalia.student.tcf.help

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.network.SingleLiveEvent
import com.fenvalia.student.R
import com.fenvalia.student.tcf.domain.createTcfUserRepo

class HelpViewModel : BaseViewModel() {
    var emailAddress: String = ""
        set(value) {
            field = value.trim()
            formErrorEmailAddress.postValue(false)
        }

    var name: String = ""
        set(value) {
            field = value.trim()
        }

    var message: String = ""
        set(value) {
            field = value.trim()
            formErrorMessage.postValue(false)
        }

    var formErrorEmailAddress: MutableLiveData<Boolean> = MutableLiveData(false)
    var formErrorMessage: MutableLiveData<Boolean> = MutableLiveData(false)

    private val _result = SingleLiveEvent<Unit>()
    val result: LiveData<Unit> = _result

    /**
     * First used only after validation passes, so the access or guest token is chosen at the first
     * real submit.
     */
    private val userDataRepo by lazy {
        createTcfUserRepo()
    }

    fun onSubmit() {
        if (emailAddress.isBlank()) {
            fireMessage(R.string.email_required)
            formErrorEmailAddress.postValue(true)
            return
        }

        if (!isValidForm()) {
            fireMessage(R.string.email_not_valid)
            formErrorEmailAddress.postValue(true)
            return
        }

        if (message.isBlank()) {
            fireMessage(R.string.please_include_required_information)
            formErrorMessage.postValue(true)
            return
        }

        showLoading()
        makeNetworkRequest(
            userDataRepo.sendHelpEmail(name, emailAddress, message),
            { _result.postValue(Unit) },
            { },
            { hideLoading() }
        )
    }

    private fun isValidForm(): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()
    }
}
