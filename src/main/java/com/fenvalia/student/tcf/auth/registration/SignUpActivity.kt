/*
 * Hosts the sign-up fragments in one navigation stack, starting at EnterNameFragment and ending in
 * the home screen. Fragments call back into it to load user info or to leave sign-up. Back presses
 * are filtered by the current fragment, so users cannot step back through the later steps.
 */
package com.fenvalia.student.tcf.auth.registration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.me.baseAndroid.nav.BaseSingleNavActivity
import com.fenvalia.student.TCFApp
import com.fenvalia.student.tcf.common.NetworkUtil
import com.fenvalia.student.tcf.common.fetchUserInfo
import com.fenvalia.student.tcf.home.HomeActivity

class SignUpActivity : BaseSingleNavActivity() {

    companion object {
        fun start(context: Context?) {
            val signUpIntent = Intent(context, SignUpActivity::class.java)
            // With a null context the Intent is still built, but nothing is started.
            context?.startActivity(signUpIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first step is pushed only on a fresh start; after recreation the restored stack is
        // kept, which avoids a second EnterNameFragment.
        if (savedInstanceState == null) {
            navigate(EnterNameFragment())
        }
    }

    override fun onBackPressed() {
        when {
            // Back is swallowed on these three steps, so they can only be left through their own
            // buttons.
            currentFragment is EnterUsernameFragment || currentFragment is EnterUserDescriptionFragment || currentFragment is RegistrationConfirmationFragment -> {
            }
            currentFragment is EnterNameFragment -> {
                finish()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun onDisconnected() {
        NetworkUtil.showDisconnectedAlert(this)
    }

    fun fetchUserInfo() {
        (application as TCFApp).fetchUserInfo()
    }

    fun proceedToHomePage() {
        HomeActivity.startActivity(this)
        // Finishing sign-up stops Back on the home screen from returning here.
        finish()
    }

}
