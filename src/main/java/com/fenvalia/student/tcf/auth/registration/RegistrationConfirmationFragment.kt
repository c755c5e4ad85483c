/*
 * Shows the last sign-up step, where the user either starts the workstyle assessment or skips
 * straight to the home screen. Each button first fires an onboarding analytics event through the
 * shared authentication view model, then acts. Starting the assessment launches EmsiCustomActivity
 * for a result. That result returns through onActivityResult and is handed to
 * EmsiActivity.handleEmsiResult. Both the skip path and one of the result callbacks call
 * SignUpActivity.proceedToHomePage, so the fragment must be hosted by SignUpActivity.
 */
package com.fenvalia.student.tcf.auth.registration

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.me.baseAndroid.nav.NavFragment
import com.me.baseAndroid.view.getSharedViewModel
import com.belneria.emsiassessment.emsi.EmsiActivity
import com.fenvalia.student.R
import com.fenvalia.student.tcf.emsi.EmsiCustomActivity

class RegistrationConfirmationFragment: NavFragment() {

    /**
     * The view model is shared with the other registration fragments and is created lazily on
     * first click.
     */
    private val viewModel by lazy { getSharedViewModel(this, AuthenticationViewModel::class.java) }
    override val layoutId = R.layout.registration_confirmation_fragment

    override fun onVisible() {

    }

    override fun onCreated() {
        requireView().findViewById<Button>(R.id.btn_lets_start).setOnClickListener {
            viewModel.fireOnBoardingAnalytics("onboard_identify_workstyle_click")
            EmsiCustomActivity.startForResult(this)
        }
        requireView().findViewById<TextView>(R.id.tv_maybe_later).setOnClickListener {
            viewModel.fireOnBoardingAnalytics("onboard_identify_workstyle_skip")
            (activity as SignUpActivity).proceedToHomePage()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
       // Of the three callbacks passed, only the second does anything: it finishes sign-up and
       // opens the home screen.
       EmsiActivity.handleEmsiResult(requestCode,resultCode,data,{

       },{
           (activity as SignUpActivity).proceedToHomePage()
       },{

       })
    }
}
