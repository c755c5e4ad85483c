/*
 * Collects the user's birthday in the sign-up flow through a date picker, shows or hides the
 * parent-approval note, and turns two text views into tappable links. Data binding ties the layout
 * to the AuthenticationViewModel that the other registration screens share. Tapping the
 * create-account button sends the trimmed field text to validateBirthday. onVisible then watches
 * credentialIsValid: when it turns true, the fragment logs an analytics event, asks SignUpActivity
 * to fetch user info and moves to the username screen, while a loading dialog follows the view
 * model's loading flag.
 */
package com.fenvalia.student.tcf.auth.registration

import android.app.DatePickerDialog
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.getSharedViewModel
import com.me.baseAndroid.view.makeInvisible
import com.me.baseAndroid.view.makeVisible
import com.me.baseAndroid.view.observe
import com.fenvalia.student.R
import com.fenvalia.student.databinding.EnterBirthdayFragmentBinding
import com.fenvalia.student.tcf.common.LoadingDialog
import com.fenvalia.student.tcf.common.startChromeTab
import com.fenvalia.student.tcf.help.HelpActivity
import kotlinx.android.synthetic.main.enter_birthday_fragment.*
import java.util.Calendar

class EnterBirthdayFragment : ToolbarNavFragment() {

    override val layoutId = R.layout.enter_birthday_fragment

    /**
     * Resolved lazily through getSharedViewModel, so the first access in buildRootView creates or
     * fetches the instance that the sibling registration fragments also use.
     */
    private val viewModel: AuthenticationViewModel by lazy {
        getSharedViewModel(
            this,
            AuthenticationViewModel::class.java
        )
    }

    /**
     * Inflates without attaching to the container, then gives the binding the view model and this
     * fragment as lifecycle owner so observable values in the layout update while the fragment is
     * active.
     */
    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        DataBindingUtil.inflate<EnterBirthdayFragmentBinding>(
            inflater,
            layoutId,
            container,
            false
        ).apply {
            viewModel = this@EnterBirthdayFragment.viewModel
            lifecycleOwner = this@EnterBirthdayFragment
        }.root

    override fun onCreated() {
        super.onCreated()

        listenToMessagesOf(viewModel)

        // The click only starts validation of the text the picker wrote into the field; the
        // outcome is read from credentialIsValid in onVisible, not returned here.
        btn_create_account.setOnClickListener {
            viewModel.validateBirthday(
                et_birthday.text.toString().trim()
            )
        }

        et_birthday.setOnClickListener {
            onBirthdayClicked()
        }

        createSpannableStringForPolicyAgreement()
        createSpannableStringForParentApproval()
    }

    override fun onVisible() {

        observe(
            viewModel.credentialIsValid
        ) {
            // Only a true value advances the flow; false leaves the user on this screen to pick
            // another date.
            if (it) {

                viewModel.fireOnBoardingAnalytics("onboard_birthdate_create_account_click")

                (activity as SignUpActivity).fetchUserInfo()

                iNav?.dismissThenNavigate(
                    EnterUsernameFragment()
                )
            }
        }

        // The activity is cast to SignUpActivity, so this fragment must be hosted by that activity
        // or the cast throws ClassCastException.
        val loadingDialog = LoadingDialog(
            activity as SignUpActivity,
            R.string.creating_account
        )

        observe(
            viewModel.loading
        ) {
            // A true value shows the dialog; on false it is cancelled only if it is showing, so an
            // initial false emission does nothing.
            if (it) {
                loadingDialog.show()
            } else if (loadingDialog.isShowing) {
                loadingDialog.cancel()
            }
        }
    }

    /**
     * Opens a picker preset to today's date from the device calendar; nothing happens when
     * activity is null.
     */
    private fun onBirthdayClicked() {
        activity?.let {
            val c = Calendar.getInstance()

            DatePickerDialog(
                it,
                { _, year, month, day ->

                    // DatePicker months are zero-based
                    val formattedBirthday =
                        viewModel.parseBirthday(year, month + 1, day)

                    // The field holds the view model's formatted text, and that same text is what
                    // the create-account button later trims and validates.
                    et_birthday.setText(
                        formattedBirthday
                    )

                    // A valid date hides the approval note and clears the error state; otherwise a
                    // message is raised, the approval text with its help link is shown and the
                    // error state is set.
                    if (viewModel.isValidBirthDate(year, month, day)) {
                        tv_need_approval.makeInvisible()
                        tv_valid_birthday_note.makeVisible()
                        viewModel.invalidateBirthdayError()
                    } else {
                        viewModel.fireMessage(R.string.register_invalid_birthday)
                        tv_need_approval.makeVisible()
                        tv_valid_birthday_note.makeInvisible()
                        viewModel.validateBirthdayError()
                    }
                },
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
    }

    private fun createSpannableStringForPolicyAgreement() {
        val str = resources.getString(R.string.privacy_policy_agreement_text)

        val ss = SpannableStringBuilder(str)
        val tosClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                startChromeTab(
                    "https://events-portal.example/terms/"
                )
            }

            // Keeps the default link colour from the superclass and adds an underline on top of
            // it.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }

        val privacyPolicyClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                startChromeTab(
                    "https://events-portal.example/privacy-policy/"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }

        ss.setSpan(
            tosClickableSpan,
            str.indexOf("Terms of Use"),
            str.indexOf("Terms of Use") + "Terms of Use".count(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ss.setSpan(
            privacyPolicyClickableSpan,
            str.indexOf("Privacy Policy"),
            str.indexOf("Privacy Policy") + "Privacy Policy".count(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // LinkMovementMethod is what routes taps to the ClickableSpan objects; without it the text
        // renders but clicks do nothing.
        tv_terms_and_privacy_policy.movementMethod = LinkMovementMethod.getInstance()
        tv_terms_and_privacy_policy.text = ss
    }

    /**
     * Uses the same span technique for the parent-approval text, whose link opens the help screen.
     * The text is set once here, while the picker callback only toggles this view's visibility.
     */
    private fun createSpannableStringForParentApproval() {
        val str = resources.getString(R.string.need_approval_from_parent)

        val ss = SpannableStringBuilder(str)
        val contactAdministratorSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // context is read when the link is tapped, not when the span is built.
                HelpActivity.start(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }

        ss.setSpan(
            contactAdministratorSpan,
            str.indexOf("contact an administrator"),
            str.indexOf("contact an administrator") + "contact an administrator".count(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tv_need_approval.movementMethod = LinkMovementMethod.getInstance()
        tv_need_approval.text = ss
    }
}
