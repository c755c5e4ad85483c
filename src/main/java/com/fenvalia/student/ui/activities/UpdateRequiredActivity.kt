/*
 * Screen whose only button sends the user to the app's Play Store listing through
 * SplashScreenActivity.openAppOnPlayStore.
 */
package com.fenvalia.student.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.fenvalia.student.R
import com.fenvalia.student.tcf.SplashScreenActivity

class UpdateRequiredActivity : AppCompatActivity() {

    companion object {

        fun startActivity(context: Context) {
            // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an Activity.
            context.startActivity(Intent(context, UpdateRequiredActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_required)
        findViewById<Button>(R.id.btn_update).setOnClickListener { SplashScreenActivity.openAppOnPlayStore(this) }
    }

}
