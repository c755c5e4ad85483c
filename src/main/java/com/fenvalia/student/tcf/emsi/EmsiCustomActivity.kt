/*
 * Adapts the library's assessment activity to this app: its config carries the stored access
 * token, the tcf base URL and the TCF question set, and each retake hook logs a
 * retake_questionnaire_click analytics event tagged with a different source. Callers launch it
 * through the companion's startForResult overloads, from an activity or a fragment. On
 * disconnection the base handling runs first, then the app's own alert is shown.
 */
package com.fenvalia.student.tcf.emsi

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.belneria.emsiassessment.EmsiConfig
import com.belneria.emsiassessment.emsi.EmsiActivity
import com.belneria.emsiassessment.emsi.TCFQuestion
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.helpers.Utils
import com.fenvalia.student.tcf.common.NetworkUtil

class EmsiCustomActivity : EmsiActivity() {

    companion object {
        fun startForResult(activity: Activity) {
            startEmsiForResult(activity, EmsiCustomActivity::class.java)
        }

        fun startForResult(fragment: androidx.fragment.app.Fragment) {
            startEmsiForResult(fragment, EmsiCustomActivity::class.java)
        }
    }

    override fun EmsiConfig(): EmsiConfig {
        // A missing access token becomes an empty string rather than null.
        return com.belneria.emsiassessment.EmsiConfig(
            LocalDataManager.getAccessToken() ?: "",
            "https://tcf-api.app-backend.example/api/v1/",
            versionName = "14.1",
            debug = false,
            questionToUse = TCFQuestion
        )
    }

    /**
     * Success needs no extra handling here; only the retake hooks below record anything.
     */
    override fun onEmsiSuccess() {
    }

    override fun onEmsiRetakeAfterSuccess() {
        Utils.fireAnalytics(
            this,
            "retake_questionnaire_click", hashMapOf(
                "source" to "emsi_results_page"
            )
        )
    }

    override fun onEmsiRetakeAfterNetworkFailure() {
        Utils.fireAnalytics(
            this,
            "retake_questionnaire_click", hashMapOf(
                "source" to "network_error"
            )
        )
    }

    override fun onEmsiRetakeAfterBadAnswers() {
        Utils.fireAnalytics(
            this,
            "retake_questionnaire_click",
            hashMapOf(
                "source" to "emsi_bad_answers"
            )
        )
    }

    override fun onDisconnected() {
        super.onDisconnected()
        NetworkUtil.showDisconnectedAlert(this as AppCompatActivity)
    }
}
