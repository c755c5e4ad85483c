/*
 * Opens a standalone screen that immediately shows ForgetPasswordFragment in the auth flow. start
 * builds an explicit intent, and nothing is started when the context is null.
 */
package com.fenvalia.student.tcf.auth.forgetpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.me.baseAndroid.nav.BaseSingleNavActivity

class ResetPasswordActivity : BaseSingleNavActivity() {

    companion object {
        fun start(context: Context?) {
            val intent = Intent(context, ResetPasswordActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun onDisconnected() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigate(ForgetPasswordFragment(true))
    }
}
