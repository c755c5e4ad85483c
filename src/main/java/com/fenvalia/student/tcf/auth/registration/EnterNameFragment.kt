/*
 * First registration step: collects the first and last name, validates them through the shared
 * AuthenticationViewModel and moves to the email screen when nameIsValid turns true, logging an
 * analytics event first. On creation it also calls authenticateAndAuthorizeGuest with a
 * default-constructed User, before the user has submitted anything. On pause it calls
 * invalidateName on the view model that the later steps keep using.
 */
package com.fenvalia.student.tcf.auth.registration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.getSharedViewModel
import com.me.baseAndroid.view.observe
import com.fenvalia.student.R
import com.fenvalia.student.databinding.EnterNameFragmentBinding
import com.fenvalia.student.models.User
import kotlinx.android.synthetic.main.enter_name_fragment.*

class EnterNameFragment : ToolbarNavFragment() {

    override val layoutId = R.layout.enter_name_fragment

    private val viewModel: AuthenticationViewModel by lazy {
        getSharedViewModel(
            this,
            AuthenticationViewModel::class.java
        )
    }

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        DataBindingUtil.inflate<EnterNameFragmentBinding>(
            inflater,
            layoutId,
            container,
            false
        ).apply {
            viewModel = this@EnterNameFragment.viewModel
            lifecycleOwner = this@EnterNameFragment
        }.root

    override fun onCreated() {
        super.onCreated()

        listenToMessagesOf(viewModel)

        // Both fields are trimmed before validation; the result arrives through nameIsValid,
        // observed in onVisible.
        btn_next.setOnClickListener {
            viewModel.validateName(
                et_first_name.text.toString().trim(),
                et_last_name.text.toString().trim()
            )
        }

        // Runs each time onCreated is invoked, independent of any button press.
        viewModel.authenticateAndAuthorizeGuest(
            User()
        )
    }

    override fun onVisible() {

        observe(
            viewModel.nameIsValid
        ) {
            // Only a true value navigates onward; false leaves both fields for editing.
            if (it) {

                viewModel.fireOnBoardingAnalytics("onboard_name_next_click")

                iNav?.navigate(
                    EnterEmailFragment()
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.invalidateName()
    }
}
