/*
 * Hosts the screen that offers login or sign-up behind a fully transparent status bar. The
 * fragment is added only on first creation, so recreation keeps the restored one.
 */
package com.fenvalia.student.tcf.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.me.baseAndroid.nav.BaseSingleNavActivity
import com.fenvalia.student.tcf.common.HomeUtil

class AuthenticationOptionsActivity : BaseSingleNavActivity() {
    /**
     * Connection loss is ignored here, unlike the login form.
     */
    override fun onDisconnected() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HomeUtil.makeStatusBarFullyTransperant(this)
        if (savedInstanceState == null) {
            navigate(AuthenticationOptionsFragment())
        }
    }

    companion object {
        fun start(context: Context?) {
            val intent = Intent(context, AuthenticationOptionsActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
