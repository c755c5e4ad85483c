/*
 * Base activity hosting the assessment, with subclasses supplying the configuration and optional
 * hooks. Its companion starts the activity for a result and decodes that result in the caller. On
 * create it installs the configuration in its view model, then observes failure, network failure
 * and success to swap in the error or results screen. Finally it opens the questionnaire.
 * Connectivity changes and back presses go to the view model rather than being handled here.
 * closeEmsi finishes with RESULT_OK and two boolean extras, which handleEmsiResult reads back.
 */
package com.belneria.emsiassessment.emsi

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.me.baseAndroid.nav.BaseSingleNavActivity
import com.me.baseAndroid.view.getViewModel
import com.belneria.emsiassessment.EmsiConfig

/**
 * EMSI main activity to be extended in your application.
 */
abstract class EmsiActivity : BaseSingleNavActivity() {

    companion object {

        const val EMSI_SUCCESS_ATLEAST_ONCE = "emsiSuccessAtLeastOnce"
        const val SHOW_RECOMMENDED_CAREERS = "showRecommenedCareers"
        const val EMSI_RESULT = 1000

        /**
         * Pass the same emsiCode to handleEmsiResult inside onActivityResult.
         * @param emsiActivity --> your custom one to start Emsi
         */

        fun startEmsiForResult(fragment: Fragment, emsiActivity: Class<*>, emsiCode:Int = EMSI_RESULT) {
            val intent = Intent(fragment.context,emsiActivity)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            fragment.startActivityForResult(Intent(fragment.context,emsiActivity),emsiCode)
        }
        fun startEmsiForResult(activity: Activity, emsiActivity: Class<*>, emsiCode:Int = EMSI_RESULT) {
            val intent = Intent(activity,emsiActivity)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivityForResult(Intent(activity,emsiActivity),emsiCode)
        }
        // call it inside onActivityResult
        fun handleEmsiResult(requestCode:Int, resultCode:Int, intent: Intent?, onShowRecommenedCareers:()-> Unit, onEmsiSuccessAtLeastOnce:()-> Unit, onElse:()-> Unit, emsiCode:Int = EmsiActivity.EMSI_RESULT) {
            // Non-OK results and other request codes are ignored, so none of the three callbacks
            // runs.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == emsiCode) {
                    // A null intent counts as both flags false and leads to onElse.
                    val showRecommenedCareers: Boolean =  intent != null && intent.getBooleanExtra(SHOW_RECOMMENDED_CAREERS, false)
                    val emsiSuccessAtLeastOnce: Boolean = intent != null && intent.getBooleanExtra(EMSI_SUCCESS_ATLEAST_ONCE, false)
                    if (showRecommenedCareers) {
                        onShowRecommenedCareers()
                    }
                    // Both callbacks run when both extras are true.
                    if (emsiSuccessAtLeastOnce) {
                        onEmsiSuccessAtLeastOnce()
                    }
                    // onElse runs only when neither flag is set.
                    if(!showRecommenedCareers && !emsiSuccessAtLeastOnce){
                        onElse()
                    }

            }
            }
        }

    }
    private val emsiViewModel by lazy { getViewModel<EmsiViewModel>() }
    /**
     * ContainerFragment applies this font to its page title when it is set.
     */
    var typeface: Typeface? = null
    var boldTypeface: Typeface? = null
    var continueAfterSuccessBtnText: String? = null

    override fun onDisconnected() {
        emsiViewModel.setConnected(false)
    }

    override fun onConnected() {
        emsiViewModel.setConnected(true)
    }

    /**
     * Call this method from Emsi fragments to retake the Emsi assessment.
     */
    fun onRetakEmsi() {
        // The view model is reset before the current screen is replaced by a new questionnaire.
        emsiViewModel.reset()
        dismissThenNavigate(ContainerFragment())
    }

    override fun onBackPressed() {
        // Back is not handled here: it goes to the view model instead of finishing the activity,
        // and ContainerFragment decides whether to step back or close.
        emsiViewModel.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Calls the subclass's EmsiConfig override. This runs before the questionnaire is
        // navigated to.
        emsiViewModel.emsiConfig = EmsiConfig()

        // Only a true value navigates, so false or null leaves the current screen in place.
        emsiViewModel.onEmsiFailure.observe(this) {
            if (it == true) {
                dismissThenNavigate(ErrorFragment())
            }
        }
        emsiViewModel.onEmsiNetworkFailure.observe(this) {
            if (it == true) {
                val args = Bundle()
                // This flag lets ErrorFragment tell network failures apart from other failures.
                args.putBoolean("NETWORK_ERROR", true)
                dismissThenNavigate(ErrorFragment(), args)
            }
        }
        emsiViewModel.onEmsiSuccess.observe(this) {
                // The subclass hook sees the results before the results screen replaces the
                // current one.
                onEmsiSuccessWithResults(it)
            dismissThenNavigate(ResultsFragment(it))
        }
        navigate(ContainerFragment())
    }

    abstract fun EmsiConfig(): EmsiConfig

    open fun onEmsiSuccess(){

    }

    /**
     * Empty by default. Subclasses override it to receive the results on success.
     */
    open fun onEmsiSuccessWithResults(results: List<StrengthModel>) {

    }

    open fun onEmsiRetakeAfterSuccess() {

    }

    open fun onEmsiRetakeAfterBadAnswers() {

    }

    open fun onEmsiRetakeAfterNetworkFailure() {

    }


    /**
     * Callers in ContainerFragment use the default, so they report only whether a success happened
     * at least once.
     */
    fun closeEmsi(showRecommenedCareers: Boolean = false) {
        val returnIntent = Intent()
        // The keys must match what handleEmsiResult reads in the caller's onActivityResult.
        returnIntent.putExtra(EMSI_SUCCESS_ATLEAST_ONCE, emsiViewModel.emsiSuccessAtLeastOnce )
        returnIntent.putExtra(SHOW_RECOMMENDED_CAREERS, showRecommenedCareers)

        setResult(RESULT_OK, returnIntent)
        finish()
    }
}
