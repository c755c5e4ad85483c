/*
 * Second registration step: passes the trimmed email to the shared AuthenticationViewModel for
 * checking. Once emailIsValid turns true, it logs an analytics event and navigates to the password
 * screen. A loading dialog follows the view model's loading flag during the check. On pause it
 * calls invalidateEmail, because the view model outlives this fragment and its state is seen again
 * when the screen returns.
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
import com.fenvalia.student.databinding.EnterEmailFragmentBinding
import com.fenvalia.student.tcf.common.LoadingDialog
import kotlinx.android.synthetic.main.enter_email_fragment.*

class EnterEmailFragment : ToolbarNavFragment() {

    override val layoutId = R.layout.enter_email_fragment

    private val viewModel: AuthenticationViewModel by lazy {
        getSharedViewModel(
            this,
            AuthenticationViewModel::class.java
        )
    }

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        DataBindingUtil.inflate<EnterEmailFragmentBinding>(
            inflater,
            layoutId,
            container,
            false
        ).apply {
            viewModel = this@EnterEmailFragment.viewModel
            lifecycleOwner = this@EnterEmailFragment
        }.root

    override fun onCreated() {
        super.onCreated()

        listenToMessagesOf(viewModel)

        // The click only starts validation; navigation happens in the emailIsValid observer
        // registered in onVisible.
        btn_next.setOnClickListener {
            viewModel.validateEmail(
                et_email.text.toString().trim()
            )
        }
    }

    override fun onVisible() {
        observe(
            viewModel.emailIsValid
        ) {
            // Only true advances; false keeps the user here to correct the address.
            if (it) {

                viewModel.fireOnBoardingAnalytics("onboard_email_submit_click")

                iNav?.navigate(EnterPasswordFragment())
            }
        }

        // Needs a SignUpActivity host, since the activity is cast to that type to build the
        // dialog.
        val loadingDialog = LoadingDialog(
            activity as SignUpActivity,
            R.string.verifying_your_email
        )

        observe(
            viewModel.loading
        ) {
            if (it) {
                loadingDialog.show()
            } else if (loadingDialog.isShowing) {
                loadingDialog.cancel()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.invalidateEmail()
    }
}
