/*
 * Runs the change-email screen. It binds the layout to a private ChangeEmailViewModel, shows the
 * user's current email with that email highlighted, and sends the user to the forgot-password
 * screen on request. Both the password field's done action and the save button call
 * viewModel.onSubmit. The view model's result event then replaces this screen with an info screen.
 * Messages fired by the view model reach the user through listenToMessagesOf.
 */
package com.fenvalia.student.tcf.profile.changeEmail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.RegularInputText
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.highLightKeyword
import com.me.baseAndroid.view.observe
import com.me.baseAndroid.view.setOnDoneButtonClicked
import com.fenvalia.student.R
import com.fenvalia.student.databinding.ChangeEmailFragmentBinding
import com.fenvalia.student.tcf.auth.forgetpassword.ForgetPasswordFragment
import com.fenvalia.student.tcf.common.InfoFragment

class ChangeEmailFragment : ToolbarNavFragment() {
    override val layoutId: Int = R.layout.change_email_fragment

    override fun onVisible() {}

    private val viewModel by lazy {
        getPrivateViewModel(
            this,
            ChangeEmailViewModel::class.java
        )
    }

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = DataBindingUtil.inflate<ChangeEmailFragmentBinding>(
            inflater,
            layoutId,
            container,
            false
        ).apply {
            // Layout expressions read this view model; setting lifecycleOwner lets LiveData used
            // in the layout, such as the form error flags, update the views as they change.
            viewModel = this@ChangeEmailFragment.viewModel
            lifecycleOwner = this@ChangeEmailFragment
        }
        return binding.root
    }

    override fun onCreated() {
        super.onCreated()
        // An empty string comes back when no user is stored, so the formatted text and the
        // highlighted keyword are both built from "".
        val useremail = viewModel.getUserEmail()
        // requireView throws if no view exists, so these lookups rely on buildRootView having
        // already produced the root.
        val tvCurrentEmail: TextView = requireView().findViewById(R.id.tv_currentEmail)
        val currentEmail = getString(R.string.current_email, useremail)
        highLightKeyword(tvCurrentEmail, currentEmail, useremail)

        val tvForgetPassword =
            requireView().findViewById<TextView>(R.id.forgetpassword)
        tvForgetPassword.setOnClickListener {
            iNav?.navigate(ForgetPasswordFragment())

        }
        listenToMessagesOf(viewModel)
        // result is a single-shot event, so one successful change triggers one navigation.
        observe(viewModel.result) {
            iNav?.dismissThenNavigate(InfoFragment.newInstance(
                mainTitle = R.string.change_email_success,
                btnTitle =  R.string.change_email
            ))
        }
        val password = requireView().findViewById<RegularInputText>(R.id.password)
        password.setOnDoneButtonClicked {
            viewModel.onSubmit()
        }
        requireView().findViewById<Button>(R.id.bt_save).setOnClickListener {
            // Only the button path hides the keyboard; the done-action path above submits without
            // doing so.
            hideKeyboard()
            viewModel.onSubmit()
        }
    }
}
