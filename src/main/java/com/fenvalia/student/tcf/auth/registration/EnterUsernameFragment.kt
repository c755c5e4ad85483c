/*
 * Handles the username step of registration through an AuthenticationViewModel obtained via
 * getSharedViewModel. Next sends the trimmed username to validateUsername. onVisible logs a page
 * view and observes usernameIsValid; when it is true, the fragment logs a submit event and moves
 * to EnterUserDescriptionFragment through dismissThenNavigate. While the view model's loading flag
 * is true, a verifying dialog is shown. onPause calls invalidateUsername.
 */
package com.fenvalia.student.tcf.auth.registration

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.databinding.DataBindingUtil

import com.me.baseAndroid.nav.NavFragment
import com.me.baseAndroid.view.RegularInputText
import com.me.baseAndroid.view.getSharedViewModel
import com.me.baseAndroid.view.observe
import com.fenvalia.student.R
import com.fenvalia.student.databinding.EnterUsernameFragmentBinding
import com.fenvalia.student.tcf.common.LoadingDialog

class EnterUsernameFragment : NavFragment() {

    override val layoutId = R.layout.enter_username_fragment
    private val viewModel by lazy { getSharedViewModel(this, AuthenticationViewModel::class.java) }

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding =
            DataBindingUtil.inflate<EnterUsernameFragmentBinding>(inflater, layoutId, container, false)
                .apply {
                    viewModel = this@EnterUsernameFragment.viewModel
                    lifecycleOwner = this@EnterUsernameFragment
                }
        return binding.root
    }

    override fun onCreated() {
        listenToMessagesOf(viewModel)

        requireView().findViewById<Button>(R.id.btn_next).setOnClickListener {
            // The input is trimmed before validation, so "  alex " is checked as "alex".
            viewModel.validateUsername(requireView().findViewById<RegularInputText>(R.id.et_username).text.toString().trim())
        }

    }

    override fun onVisible() {

        // This runs on every onVisible call, so each time the screen becomes visible again another
        // page-view event is sent.
        viewModel.fireOnBoardingAnalytics("onboard_username_pageview")

        observe(this, viewModel.usernameIsValid) {
            if (it) {
                viewModel.fireOnBoardingAnalytics("onboard_username_submit_click")
                iNav?.dismissThenNavigate(EnterUserDescriptionFragment())
            }
        }

        // The dialog is bound to SignUpActivity through a cast, so this fragment must be hosted by
        // that activity.
        val loadingDialog = LoadingDialog(
            activity as SignUpActivity,
            R.string.verifying_your_username
        )
        observe(this, viewModel.loading) {
            when (it) {
                true -> {
                    loadingDialog.show()
                }
                else -> {
                    // The dialog is cancelled only if it is showing, which keeps a false loading
                    // value from acting on a dialog that never appeared.
                    if (loadingDialog.isShowing) {
                        loadingDialog.cancel()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.invalidateUsername()
    }

}
