/*
 * Runs the change-password screen. It binds the layout to a private ChangePasswordViewModel and
 * sends the confirm field's done action and the save button to the view model's onSubmit. It also
 * links to the forgotten-password screen and shows messages the view model fires through
 * listenToMessagesOf. When the view model posts its result, the screen navigates to an info screen
 * that reports the change succeeded.
 */
package com.fenvalia.student.tcf.profile.changePassword

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.RegularInputText
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.observe
import com.me.baseAndroid.view.setOnDoneButtonClicked
import com.fenvalia.student.R
import com.fenvalia.student.databinding.ChangePasswordFragmentBinding
import com.fenvalia.student.tcf.auth.forgetpassword.ForgetPasswordFragment
import com.fenvalia.student.tcf.common.InfoFragment
import com.fenvalia.student.tcf.common.fireAnalytics

class ChangePasswordFragment : ToolbarNavFragment() {

    override val layoutId: Int
        get() = R.layout.change_password_fragment
    /**
     * Created on first access and then shared by the binding and by every handler wired in
     * onCreated.
     */
    private val viewModel by lazy { getPrivateViewModel(ChangePasswordViewModel::class.java) }

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val bnd =
            DataBindingUtil.inflate<ChangePasswordFragmentBinding>(inflater, layoutId, container, false)
        bnd.viewModel = viewModel
        // Without a lifecycle owner the binding cannot observe LiveData exposed by the view model,
        // so the layout would not update from it.
        bnd.lifecycleOwner = this
        return bnd.root
    }

    /**
     * The empty override skips the superclass call, and the annotation suppresses lint's
     * missing-super-call warning.
     */
    @SuppressLint("MissingSuperCall")
    override fun onVisible() {
        //nothing must be done here
    }

    override fun onCreated() {
        super.onCreated()
        fireAnalytics("settings_change_pwd_click")
        requireView().findViewById<TextView>(R.id.forgetpassword).setOnClickListener {
            iNav?.navigate(ForgetPasswordFragment())
        }
        listenToMessagesOf(viewModel)

        // Each value posted on result means the server accepted the change.
        observe(viewModel.result) {
            iNav?.dismissThenNavigate(
                InfoFragment.newInstance(
                    mainTitle = R.string.change_password_success,
                    toolbarTitle = R.string.change_password,
                    imgResource = R.drawable.ic_change_password_success
                )
            )

        }

        // Pressing done on the confirm field submits without hiding the keyboard, unlike the save
        // button below.
        requireView().findViewById<RegularInputText>(R.id.newPasswordConfirm).setOnDoneButtonClicked {
            viewModel.onSubmit()
        }

        requireView().findViewById<Button>(R.id.bt_save).setOnClickListener {
            hideKeyboard()
            viewModel.onSubmit()
        }
    }

}
