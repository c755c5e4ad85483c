/*
 * Hosts the login form and the password reset screen in one navigation container. It shows a
 * disconnection alert when the base activity reports lost connectivity. proceedToHomePage starts
 * the user info fetch, opens home and closes this screen. proceedToResetPasswordPage swaps the
 * reset fragment into the same container.
 */
package com.fenvalia.student.tcf.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.me.baseAndroid.nav.BaseSingleNavActivity
import com.fenvalia.student.TCFApp
import com.fenvalia.student.tcf.auth.forgetpassword.ForgetPasswordFragment
import com.fenvalia.student.tcf.common.NetworkUtil
import com.fenvalia.student.tcf.common.fetchUserInfo
import com.fenvalia.student.tcf.home.HomeActivity

class LoginFormActivity : BaseSingleNavActivity() {
    override fun onDisconnected() {
        NetworkUtil.showDisconnectedAlert(this as AppCompatActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // The form is added only on first creation; after recreation the restored fragment is
            // kept.
            navigate(LoginFormFragment())
        }
    }
    fun proceedToHomePage() {
        (application as TCFApp).fetchUserInfo()
        HomeActivity.startActivity(this)
        // Finishing keeps Back on the home screen from returning to the login form.
        this.finish()
    }

    fun proceedToResetPasswordPage() {
        navigate(ForgetPasswordFragment(true))
    }

    companion object {
        fun start(context: Context?){
            val intent = Intent(context, LoginFormActivity::class.java)
            context?.startActivity(intent)
        }
    }



}
