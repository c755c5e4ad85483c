/*
 * Lets the user choose a user type during registration and then finishes sign-up. Tapping the
 * description field calls load and opens a single-choice dialog built from getUserTypes. The
 * dialog writes the chosen label back into the field. Get Started sends the field's text to
 * validateUserDescription. When userDescriptionIsValid turns true, the field text is turned into
 * an API value that decides between going home directly and showing
 * RegistrationConfirmationFragment. The loading flag shows a saving dialog.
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
import com.fenvalia.student.databinding.EnterUserDescriptionFragmentBinding
import com.fenvalia.student.tcf.common.LoadingDialog
import com.fenvalia.student.tcf.common.showDialogSingleChoice

class EnterUserDescriptionFragment : NavFragment() {

    override val layoutId = R.layout.enter_user_description_fragment
    /**
     * Fetched through getSharedViewModel like the other registration steps, so the same view model
     * class supplies the validation flags, type lists and analytics calls here.
     */
    private val viewModel by lazy { getSharedViewModel(this, AuthenticationViewModel::class.java) }

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding =
            DataBindingUtil.inflate<EnterUserDescriptionFragmentBinding>(inflater, layoutId, container, false)
                .apply {
                    viewModel = this@EnterUserDescriptionFragment.viewModel
                    lifecycleOwner = this@EnterUserDescriptionFragment
                }
        return binding.root
    }

    override fun onCreated() {
        listenToMessagesOf(viewModel)

        requireView().findViewById<RegularInputText>(R.id.et_user_description)
            .setOnClickListener {
                // load is called again right before the dialog opens, in addition to the call at
                // the end of onCreated.
                viewModel.load()
                showUserDescriptionsDialog()
            }

        requireView().findViewById<Button>(R.id.btn_get_started).setOnClickListener {
            viewModel.validateUserDescription(requireView().findViewById<RegularInputText>(R.id.et_user_description).text.toString().trim())
        }

        viewModel.load()
    }

    override fun onVisible() {

        observe(this, viewModel.userDescriptionIsValid) {
            if (it) {
                viewModel.fireOnBoardingAnalytics("onboard_user_type_submit_click")
                // The field holds the display label, so extractModelFromInput turns it back into
                // the value the branch below compares against.
                val apiValue = viewModel.extractModelFromInput(requireView().findViewById<RegularInputText>(R.id.et_user_description).text.toString())
                // User types "8" and "9" skip the confirmation screen and go straight home
                when(apiValue){
                    "8","9" -> {
                        (activity as SignUpActivity).proceedToHomePage()
                    }
                    else -> {
                        iNav?.dismissThenNavigate(RegistrationConfirmationFragment())
                    }
                }
            }
        }

        // A new LoadingDialog is created on each onVisible call, and the observer below drives
        // that instance.
        val loadingDialog = LoadingDialog(
            activity as SignUpActivity,
            R.string.saving_your_user_type
        )
        observe(this, viewModel.loading) {
            when (it) {
                true -> {
                    loadingDialog.show()
                }
                else -> {
                    // The isShowing check avoids cancelling a dialog that was never shown, for
                    // example when the first emission is false.
                    if (loadingDialog.isShowing) {
                        loadingDialog.cancel()
                    }
                }
            }
        }
    }

    private fun showUserDescriptionsDialog() {
        // The dialog preselects the entry matching the current field text. The callback gets a
        // zero-based position but asks getUserMappingForUI for position plus one, so picking the
        // first item (0) requests mapping 1.
        val userTypes = viewModel.getUserTypes()
        (activity as SignUpActivity).showDialogSingleChoice(
            title = getString(R.string.choose_what_best_describe),
            items = userTypes,
            selectedIndex = viewModel.getUserTypeIndex(requireView().findViewById<RegularInputText>(R.id.et_user_description).text.toString()),
            onItemSelected = {
                requireView().findViewById<RegularInputText>(R.id.et_user_description)
                    .setText(viewModel.getUserMappingForUI(it + 1).toString())
            },
            onCancel = {}
        )
    }

}
