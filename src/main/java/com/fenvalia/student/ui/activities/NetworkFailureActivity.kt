package com.fenvalia.student.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.me.baseAndroid.base.ConnectifyActivity
import com.fenvalia.student.R

/**
 * Activity shown on a network failure; its try again button is enabled only while connected.
 */
class NetworkFailureActivity : ConnectifyActivity() {

    /**
     * ConnectifyActivity inflates this layout and calls onConnected and onDisconnected below.
     */
    override val layoutId: Int = R.layout.network_failure_activity

    companion object {

        fun start(context: Context?) {
            // A null context starts nothing. FLAG_ACTIVITY_NEW_TASK lets this be called from a
            // non-Activity context, such as the application context.
            context?.startActivity(
                Intent(context, NetworkFailureActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When we tap on the try again button, we just dismiss the activity
        findViewById<Button>(R.id.btn_try_again).setOnClickListener { finish() }
    }

    // When not connected, disable the try again button
    override fun onDisconnected() {
        findViewById<Button>(R.id.btn_try_again).isEnabled = false
    }

    // When the network connects again, enable try again button
    override fun onConnected() {
        findViewById<Button>(R.id.btn_try_again).isEnabled = true
    }

    // Disable Backpress button
    override fun onBackPressed() {
    }
}
