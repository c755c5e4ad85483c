/*
 * Collects the password step of registration using an AuthenticationViewModel obtained through
 * getSharedViewModel. The Next button sends the typed password to validatePassword, and a
 * passwordIsValid observer added in onVisible fires an analytics event and moves on to
 * EnterBirthdayFragment only when the flag is true. onPause calls invalidatePassword on the same
 * view model.
 */
package com.fenvalia.student.tcf.auth.registration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.databinding.DataBindingUtil

import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.RegularInputText
import com.me.baseAndroid.view.getSharedViewModel
import com.me.baseAndroid.view.observe
import com.fenvalia.student.R
import com.fenvalia.student.databinding.EnterPasswordFragmentBinding

class EnterPasswordFragment : ToolbarNavFragment() {

    override val layoutId = R.layout.enter_password_fragment
    /**
     * lazy defers the lookup until first access, which happens when the binding is built in
     * buildRootView.
     */
    private val viewModel by lazy { getSharedViewModel(this, AuthenticationViewModel::class.java) }

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding =
            DataBindingUtil.inflate<EnterPasswordFragmentBinding>(inflater, layoutId, container, false)
                .apply {
                    viewModel = this@EnterPasswordFragment.viewModel
                    // With the fragment as lifecycle owner, observable values bound in the layout
                    // refresh only while this fragment's lifecycle is active.
                    lifecycleOwner = this@EnterPasswordFragment
                }
        return binding.root
    }

    override fun onCreated() {
        super.onCreated()
        listenToMessagesOf(viewModel)

        requireView().findViewById<Button>(R.id.btn_next).setOnClickListener {
            // Surrounding whitespace is trimmed before validation, so "  secret " is checked as
            // "secret".
            viewModel.validatePassword(requireView().findViewById<RegularInputText>(R.id.et_password).text.toString().trim())
        }
    }

    override fun onVisible() {
        // Only a true value advances the flow; a false emission leaves the user on this screen.
        observe(this, viewModel.passwordIsValid) {
            if (it) {
                viewModel.fireOnBoardingAnalytics("onboard_password_submit_click")
                iNav?.navigate(EnterBirthdayFragment())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.invalidatePassword()
    }

}
