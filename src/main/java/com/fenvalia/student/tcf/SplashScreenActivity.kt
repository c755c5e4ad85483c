/*
 * Decides which screen the app opens on after launch. On every resume it fetches Firebase Remote
 * Config, then checkVersion compares this build's fixed version code with the minimum and latest
 * supported values. The result is one of three paths: a forced update screen, an optional update
 * dialog whose dismissal continues on, or continuing directly. Continuing routes to the auth
 * options, terms agreement or home screen and finishes the splash. A failed fetch skips the
 * version check, and the two flags keep repeated resumes from starting a second fetch or dialog.
 */
package com.fenvalia.student.tcf

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fenvalia.student.R
import com.fenvalia.student.TCFApp
import com.fenvalia.student.tcf.auth.AuthenticationOptionsActivity
import com.fenvalia.student.tcf.common.fetchUserInfo
import com.fenvalia.student.tcf.home.HomeActivity
import com.fenvalia.student.ui.activities.TermsAndPrivacyPolicyAgreementActivity
import com.fenvalia.student.ui.activities.UpdateRequiredActivity

class SplashScreenActivity : AppCompatActivity() {

    private lateinit var remoteConfig: FirebaseRemoteConfig

    // True from the start of a config fetch until its result arrives or the screen stops.
    private var isFetchPending = false

    // True once the optional update dialog is shown; its dismissal carries on the routing.
    private var isUpdatePromptShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // User info is requested only for an existing session; the routing below does not wait for
        // it.
        if (AppState.isLoggedIn()) {
            ( application as? TCFApp)?.fetchUserInfo()
        }
    }

    override fun onResume() {
        super.onResume()

        // Routing runs on resume, after a fresh remote config fetch, so the version check is
        // always applied before any other screen opens. A fetch or dialog already pending is reused.
        if (isFetchPending || isUpdatePromptShown) return
        isFetchPending = true
        initFireBaseRemoteConfig {
            // Branches are tested in order: a signed-out user goes to auth options, a signed-in
            // user without terms agreement goes to the agreement screen, and anyone else goes
            // home.
            when {
                !AppState.isLoggedIn() -> AuthenticationOptionsActivity.start(this)
                AppState.isLoggedIn() && !TCFApp.isTermsAgreed -> TermsAndPrivacyPolicyAgreementActivity.startActivity(this)
                else -> HomeActivity.startActivity(this)
            }
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish()
        }
    }

    override fun onStop() {
        super.onStop()
        // The activity-scoped fetch listener is removed at stop, so the next resume fetches again.
        isFetchPending = false
    }

    /**
     * The range is half-open: with min 2021000000 and latest 2021012921 the current build is not
     * below latest, so routing continues with no dialog, while latest 2021020000 would show the
     * dialog.
     */
    private fun checkVersion(minAppVersionSupported: Long, latestAppVersionSupported: Long, onShouldResume: () -> Unit) {
        // version code of this build
        val currentVersion = 2021012921L

        if (currentVersion >= minAppVersionSupported && currentVersion < latestAppVersionSupported) {
            isUpdatePromptShown = true
            // Both buttons, and cancelling with Back, end in the dismiss listener, so routing
            // still continues after the store has been opened.
            AlertDialog.Builder(this)
                    .setMessage(getString(R.string.new_version_available))
                    .setTitle(getString(R.string.update_available))

                    .setPositiveButton(getString(R.string.update)) { dialog: DialogInterface, _: Int ->
                        openAppOnPlayStore(this@SplashScreenActivity)
                        dialog.dismiss()
                    }

                    .setNegativeButton(getString(R.string.next_time)) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                    }
                    .setOnDismissListener { onShouldResume.invoke() }
                    .show()
        } else if (currentVersion < minAppVersionSupported) {
            // The routing callback is never called on this path, so the forced update screen is
            // the only way forward.
            UpdateRequiredActivity.startActivity(this)
            finish()
        } else {
            onShouldResume()
        }
    }

    private fun initFireBaseRemoteConfig(onShouldResume: () -> Unit) {
        remoteConfig = FirebaseRemoteConfig.getInstance()

        // A one-second minimum interval makes nearly every fetch go to the server instead of
        // reusing cached values.
        val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1)
                .build()

        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this) { task ->
                    isFetchPending = false
                    if (task.isSuccessful) {
                        // A missing key reads as 0, so with both values at 0 neither update branch
                        // matches and routing continues.
                        val minAppVersionSupported = remoteConfig.getLong("min_app_version_production")
                        val latestAppVersionSupported = remoteConfig.getLong("latest_app_version_production")
                        checkVersion(minAppVersionSupported, latestAppVersionSupported) { onShouldResume() }
                    } else {
                        // Without fresh values no version check is made, so a failed fetch never
                        // blocks the user.
                        onShouldResume()
                    }
                }
    }

    companion object {
        /**
         * Tries the store app's market scheme first and falls back to the web page when no app can
         * handle it; a null context does nothing.
         */
        fun openAppOnPlayStore(context: Context?) {
            try {
                context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.fenvalia.student")))
            } catch (e: ActivityNotFoundException) {
                context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.fenvalia.student")))
            }
        }
    }
}
