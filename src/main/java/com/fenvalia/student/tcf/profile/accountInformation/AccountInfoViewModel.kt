/*
 * Adds a user-type fetch to the base load and stores the result in AppState, where ProfileUtil and
 * the picker read it.
 */
package com.fenvalia.student.tcf.profile.accountInformation

import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.profile.BaseInfoViewModel
import com.fenvalia.student.tcf.profile.ProfileUtil

class AccountInfoViewModel : BaseInfoViewModel() {

    fun getUserTypes(): Array<String> {
        return ProfileUtil.getUserTypes()
    }

    fun isUsernameTaken(message: String): Boolean {
        // Matches the whole message, ignoring case, so any extra text makes it false.
        return message.equals("username has already been taken", ignoreCase = true)
    }

    override fun load() {
        super.load()
        // User types are fetched only when not cached yet
        if (AppState.userTypes.isNullOrEmpty()) {
            showLoading()
            // Errors are ignored and leave the cache empty, so the next load tries again;
            // hideLoading runs from onComplete.
            makeNetworkRequest(
                userRepo.getUserTypes(),
                success = {
                    AppState.userTypes = it?.data
                },
                error = {},
                onComplete = {
                    hideLoading()
                }
            )
        }
    }

}
