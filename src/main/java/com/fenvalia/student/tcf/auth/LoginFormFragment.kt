/*
 * Shows the login form, binding the shared AuthenticationViewModel to the layout and passing the
 * typed email and password to its authenticateUser. It observes credentialIsValid and loading, so
 * it can move to the home page and show or close a loading dialog. The host activity must be a
 * LoginFormActivity, since the clicks and observers cast to it.
 */
package com.fenvalia.student.tcf.auth

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.getSharedViewModel
import com.me.baseAndroid.view.observe
import com.fenvalia.student.R
import com.fenvalia.student.databinding.LoginFragmentBinding
import com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel
import com.fenvalia.student.tcf.common.LoadingDialog
import kotlinx.android.synthetic.main.login_fragment.*

class LoginFormFragment: ToolbarNavFragment() {
    override val layoutId = R.layout.login_fragment
    // Lazy, so the shared view model is first looked up when buildRootView assigns it to the
    // binding.
    private val viewModel: AuthenticationViewModel by lazy {
        getSharedViewModel(AuthenticationViewModel::class.java)
    }

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = DataBindingUtil
                .inflate<LoginFragmentBinding>(inflater, layoutId, container, false)
                .also {
                    it.viewModel = viewModel
                    // Setting the lifecycle owner lets the layout's LiveData bindings refresh
                    // while this fragment is alive.
                    it.lifecycleOwner = this
                }
        return binding.root
    }

    override fun onCreated() {
        super.onCreated()
        listenToMessagesOf(viewModel)

        btn_login.setOnClickListener{
            // The text is passed untrimmed, exactly as typed.
            viewModel.authenticateUser(et_email.text.toString(),et_password.text.toString(), false)
        }
        tvForgotPassword.setOnClickListener {
            (activity as LoginFormActivity).proceedToResetPasswordPage()
        }
    }

    override fun onVisible() {
        // Only a true value navigates; a false value leaves the user on the form.
        observe(viewModel.credentialIsValid){
            if(it)
                (activity as LoginFormActivity).proceedToHomePage()
        }

        // The dialog is created each time the screen becomes visible. Loading true shows it, and
        // loading false cancels it only if it is currently showing.
        val loadingDialog = LoadingDialog(activity as LoginFormActivity, R.string.logging_you_in)
        observe(viewModel.loading) { isLoading ->
            if(isLoading)
                loadingDialog.show()
           else if(loadingDialog.isShowing)
                loadingDialog.cancel()
        }
    }
}
