package com.me.baseAndroid.nav

import android.os.Bundle
import com.me.baseAndroid.R
import com.me.baseAndroid.base.ConnectifyActivity
import com.me.baseAndroid.view.ToolbarView

/**
 * A connectivity-aware activity whose [ToolbarView] (id `toolbar`) left button goes back.
 */
abstract class ToolbarConnectifyActivity : ConnectifyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ToolbarView?>(R.id.toolbar)?.setOnLeftButtonClickListener { onBackPressed() }
    }
}
