/*
 * Shows and edits account details through AccountInfoViewModel. On creation it starts a load,
 * attaches finish-editing and picker listeners to the username and user-type fields, opens the
 * change-email and change-password screens, and reloads on swipe. It also reports update failures
 * by marking the username field and possibly showing a cookie bar message.
 */
package com.fenvalia.student.tcf.profile.accountInformation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.observe
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.fenvalia.student.R
import com.fenvalia.student.databinding.AccountInfoFragmentBinding
import com.fenvalia.student.tcf.common.ui.ProfileItemView
import com.fenvalia.student.tcf.profile.BaseInfoViewModel
import com.fenvalia.student.tcf.profile.FormEntryView
import com.fenvalia.student.tcf.profile.IFormItemModified
import com.fenvalia.student.tcf.profile.ProfileUpdateFailure
import com.fenvalia.student.tcf.profile.changeEmail.ChangeEmailFragment
import com.fenvalia.student.tcf.profile.changePassword.ChangePasswordFragment
import com.fenvalia.student.tcf.profile.personalInformation.listenToDialogClick
import com.fenvalia.student.tcf.profile.personalInformation.listenToOnFinishedEditing
import com.fenvalia.student.tcf.profile.profile.ProfileItemType

class AccountInfoFragment : ToolbarNavFragment(), IFormItemModified {

    override fun onVisible() {}

    override val layoutId: Int = R.layout.account_info_fragment
    private val viewModel by lazy {
        getPrivateViewModel(
            AccountInfoViewModel::class.java
        )
    }
    /**
     * Supplies this screen's view model to the IFormItemModified contract, since this fragment is
     * passed to the form listeners registered below.
     */
    override fun getBaseInfoViewModel(): BaseInfoViewModel = viewModel

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = DataBindingUtil.inflate<AccountInfoFragmentBinding> (
            inflater,
            this.layoutId,
            container,
            false
        )
        binding.viewModel = viewModel
        // Needed so the LiveData bindings in the layout update with this fragment's lifecycle.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onCreated() {
        super.onCreated()
        // Loading starts before the listeners are attached, so the picker may first see an empty
        // or stale type list.
        viewModel.load()

        val formPed = requireView().findViewById<FormEntryView>(R.id.ped_user_name)
        formPed.listenToOnFinishedEditing(
            ProfileItemType.userName,
            this,
            getString(R.string.auto_UsernameDisplayField),
            getString(R.string.auto_userNameErrorField)
        )

        val bestDescribePed =
            requireView().findViewById<FormEntryView>(R.id.ped_best_describe)
        // The picker takes the user types as they are now, and again after loading, as they may
        // still be loading.
        val listenToUserTypes = {
            bestDescribePed.listenToDialogClick(
                ProfileItemType.userTypeId,
                viewModel.getUserTypes(),
                R.string.choose_what_best_describe,
                this,
                getString(R.string.auto_WhatBestDescribesYouPicker),
                getString(R.string.auto_userTypeErrorField)
            )
        }
        listenToUserTypes()
        // Fires on every change of the loading flag, when loading starts as well as when it ends,
        // so the picker is rebuilt each time with the current list.
        observe(viewModel.loading) { listenToUserTypes() }

        requireView().findViewById<FormEntryView>(R.id.ped_email).setOnClickListener {
            val frag = ChangeEmailFragment()
            iNav?.navigate(frag)
        }

        requireView().findViewById<ProfileItemView>(R.id.piv_change_password).bind(
            title = R.string.change_password_text
        ) {
            val frag = ChangePasswordFragment()
            iNav?.navigate(frag)
        }

        // A swipe reruns the full load, which fetches user types again only if none are cached.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl).setOnRefreshListener {
            viewModel.load()
        }

        observe(viewModel.profileUpdateFailure) {
            setFormErrorByType(it)
            // A blank message becomes null, so no cookie bar is shown, though the field error is
            // still set.
            var errot = it.networkStatus.message
            errot = if (errot?.isBlank() == true) null else errot
            if (errot != null) {
                when {
                    // The server's username-taken text is replaced by the localized string
                    // whatever the code is. Other messages show only when the code is positive, so
                    // a zero or negative code shows nothing.
                    viewModel.isUsernameTaken(errot) -> {
                        showCookieBar(getString(R.string.error_username_already_taken))
                    }
                    it.networkStatus.code > 0 -> {
                        showCookieBar(errot)
                    }
                }
            }
        }

    }

    /**
     * Only username failures mark a field; other types leave the form unchanged.
     */
    private fun setFormErrorByType(failure: ProfileUpdateFailure) {
        when (failure.type) {
            ProfileItemType.userName -> {
                requireView().findViewById<FormEntryView>(R.id.ped_user_name).setErrorBackground(
                    getString(R.string.auto_userNameErrorField)
                )
            }
            else -> {}
        }
    }

}
