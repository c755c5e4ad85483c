/*
 * Lets a user request a password-reset email. The flag passed to the constructor is stored in the
 * fragment arguments and read back through isAuthFlow. Submitting from the keyboard's done key or
 * the send button calls the private view model's onSubmit. Messages from info appear as a cookie
 * bar, and a result event replaces this screen with an InfoFragment whose texts and follow-up
 * action depend on the flow.
 */
package com.fenvalia.student.tcf.auth.forgetpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer

import com.me.baseAndroid.base.BaseActivity
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.highLightKeyword
import com.me.baseAndroid.view.observe
import com.me.baseAndroid.view.setOnDoneButtonClicked
import com.fenvalia.student.R
import com.fenvalia.student.databinding.ForgetPasswordFragmentBinding
import com.fenvalia.student.tcf.common.InfoFragment
import com.fenvalia.student.tcf.help.HelpFragment
import com.fenvalia.student.tcf.profile.accountInformation.AccountInfoFragment
import kotlinx.android.synthetic.main.forget_password_fragment.*

open class ForgetPasswordFragment(isAuthFlow: Boolean = false) : ToolbarNavFragment() {

    private companion object {
        const val IS_AUTH_FLOW = "is_auth_flow"
    }

    init {
        // Kept in the arguments, so a screen that the framework recreates stays in its flow.
        arguments = Bundle().apply { putBoolean(IS_AUTH_FLOW, isAuthFlow) }
    }

    // Read from the arguments on every access and false when the key is absent, so it also holds
    // after the framework recreates the fragment.
    private val isAuthFlow: Boolean
        get() = getBooleanArgumentDefault(IS_AUTH_FLOW, false)

    override val layoutId = R.layout.forget_password_fragment
    private val viewModel: ForgetPasswordViewModel by lazy {
        getPrivateViewModel(ForgetPasswordViewModel::class.java)
    }

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {

        val binding = DataBindingUtil.inflate<ForgetPasswordFragmentBinding>(inflater, layoutId, container, false).apply {
            // Inside apply, a bare viewModel would mean the binding's own property, so both labels
            // are needed to assign the fragment's view model to it.
            this@apply.viewModel = this@ForgetPasswordFragment.viewModel
            lifecycleOwner = this@ForgetPasswordFragment
        }
        return binding.root
    }

    override fun onCreated() {
        super.onCreated()

        if(isAuthFlow){
            // In the auth flow the toolbar title is cleared.
            toolbar.setTitle("")
        }

        // The reset-failed message gets a longer cookie bar of 7000 in which the we_are_here text
        // is highlighted and underlined. Tapping it hides the bar and opens HelpFragment; any
        // other message resource is shown as a plain cookie bar.
        observe(viewModel.info) { messageRes ->
            if (messageRes == R.string.reset_password_failed) {

                showCookieBar({ textView ->
                    with(getString(R.string.reset_password_failed)){
                        textView.highLightKeyword(
                                this,
                                getString(R.string.we_are_here),
                                true,
                                onClick = {
                                    (activity as? BaseActivity)?.hideCookieBar()
                                    iNav?.navigate(HelpFragment())
                                },
                                isUnderlined = true,
                                color = -1)
                    }
                }, duration = 7000)

            } else {
                showCookieBar(messageRes)
            }
        }

        // result is a SingleLiveEvent, so each successful request leads to one call of
        // showSuccessPasswordReset.
        viewModel.result.observe(viewLifecycleOwner, Observer {
            showSuccessPasswordReset()
        })

        // The done key submits without hiding the keyboard, while the send button hides it first.
        email.setOnDoneButtonClicked{
            viewModel.onSubmit()
        }

        send.setOnClickListener {
            hideKeyboard()
            viewModel.onSubmit()
        }
    }

    override fun onVisible() {
    }

    // In the auth flow: title is the email-instructions text, message is reset_password, with no
    // header or action. Otherwise: header is reset_password, message is the instructions text,
    // there is no title, and the action dismisses the InfoFragment's navigator and then opens
    // AccountInfoFragment. Both flows use the same icon.
    private fun showSuccessPasswordReset() {
        var headerRes: Int? = null
        var action: ((ToolbarNavFragment) -> Unit)? = null
        val messageRes: Int
        val titleRes: Int?
        val btnTextRes: Int
        val autoDismissMessageRes: Int

        // The auth flow returns to the login screen; otherwise the user goes back to the profile.
        if (isAuthFlow) {
            titleRes = R.string.check_your_email_for_assword_reset_instructions
            autoDismissMessageRes = R.string.auto_return_to_login_btn
            btnTextRes = R.string.return_to_login
            messageRes = R.string.reset_password
        } else {
            headerRes = R.string.reset_password
            btnTextRes = R.string.return_to_profile
            autoDismissMessageRes = R.string.auto_return_to_profile_btn
            action = {
                it.iNav?.let { nav ->
                    nav.dismiss(true)
                    nav.navigate(AccountInfoFragment())
                }
            }
            titleRes = null
            messageRes = R.string.check_your_email_for_assword_reset_instructions
        }

        // Arguments are passed in the order newInstance takes them: message, title, button text,
        // header, action, icon, auto-dismiss text.
        iNav?.dismissThenNavigate(
            InfoFragment.newInstance(
                messageRes,
                titleRes,
                btnTextRes,
                headerRes,
                action,
                R.drawable.ic_reset_password_light,
                autoDismissMessageRes
            )
        )
    }
}
