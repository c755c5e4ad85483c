/*
 * Checks EmsiCustomActivity on its own (back, close, the error screen after a rejected submit) and
 * the route each caller takes once the assessment hands back its result. The @Before method signs
 * Maya in with a fixed token before any activity is built. Caller tests never run the quiz:
 * finishEmsi takes the intent the caller launched, checks that it targets EmsiCustomActivity and
 * feeds back RESULT_OK with both extras. answer taps a reaction and advances the looper by the
 * animation time so the next question is showing.
 */
package com.fenvalia.student.tcf.emsi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.belneria.discovery.careers.CareersFragment
import com.belneria.emsiassessment.ANIMATION_DURATION_TIME
import com.belneria.emsiassessment.emsi.ContainerFragment
import com.belneria.emsiassessment.emsi.EmsiActivity
import com.belneria.emsiassessment.emsi.ErrorFragment
import com.belneria.emsiassessment.emsi.getTCFQuestion
import com.fenvalia.student.R
import com.fenvalia.student.ScreenTest
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.auth.registration.RegistrationConfirmationFragment
import com.fenvalia.student.tcf.auth.registration.SignUpActivity
import com.fenvalia.student.tcf.discovery.discovery.DiscoveryFragment
import com.fenvalia.student.tcf.home.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** EmsiCustomActivity as the app starts it (back, close, the rejected-answers screen) and each caller's result route. */
@RunWith(RobolectricTestRunner::class)
class EmsiRoutesTest : ScreenTest() {
    companion object {
        private const val MAYA = "7d2f9a4e-1c3b-4f6a-9e8d-2b5c7a1f0e31"
        /**
         * Sent by the app through LocalDataManager and by post, so both act as Maya.
         */
        private const val TOKEN = "seed-token-maya-reyes"
    }

    @Before
    fun signIn() {
        // Token, uuid, popup and video flags and the user are all set before an activity is built,
        // so Home opens without the intro screens.
        AppState.clearAll()
        LocalDataManager.accessToken = TOKEN
        LocalDataManager.userUuid = MAYA
        LocalDataManager.setPrivacyPopupPermission(true, MAYA)
        LocalDataManager.setIsVideoShown(true, MAYA)
        AppState.saveUser(Gson().fromJson(server.store().studentJson(MAYA), User::class.java))
    }

    /**
     * idle after setup lets the first question bind before it is read.
     */
    private fun emsi() = Robolectric.buildActivity(EmsiCustomActivity::class.java).setup().get().also { idle() }

    private fun EmsiCustomActivity.answer(reaction: Int) {
        idle()
        findViewById<View>(reaction).performClick()
        // Advancing by ANIMATION_DURATION_TIME finishes the transition, so question() then reads
        // the next question.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ANIMATION_DURATION_TIME))
    }

    private fun EmsiCustomActivity.question() = findViewById<TextView>(R.id.tv_question).text.toString()

    /**
     * The expected questions in order, compared with tv_question.
     */
    private val questions = getTCFQuestion().map { it.question }

    @Test
    fun backStepsToThePreviousQuestionThenCloses() {
        val emsi = emsi()
        assertEquals(questions[0], emsi.question())
        emsi.answer(R.id.ivLoveItWrapper)
        assertEquals(questions[1], emsi.question())
        // Back on question two steps back to question one without finishing.
        emsi.onBackPressed()
        idle()
        assertEquals(questions[0], emsi.question())
        emsi.onBackPressed()
        idle()
        // Back on the first question finishes with RESULT_OK.
        assertTrue(emsi.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(emsi).resultCode)
        // The default true means this passes only if the extra is present and false.
        assertFalse(shadowOf(emsi).resultIntent.getBooleanExtra(EmsiActivity.EMSI_SUCCESS_ATLEAST_ONCE, true))

        val closed = emsi()
        closed.answer(R.id.ivLikeItWrapper)
        closed.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(closed.isFinishing)
        // Closing after one answer still reports that no recommended careers should open; the
        // default true again requires the extra.
        assertFalse(shadowOf(closed).resultIntent.getBooleanExtra(EmsiActivity.SHOW_RECOMMENDED_CAREERS, true))
    }

    @Test
    fun rejectedAnswersShowTheErrorScreenAndRetakeStartsOver() {
        LocalDataManager.accessToken = "expired-token" // the server answers 401
        val emsi = emsi()
        // Answering every question submits the answers, which the server rejects.
        repeat(questions.size) { emsi.answer(R.id.ivKindaLikeWrapper) }
        waitFor("error screen") { emsi.currentFragment is ErrorFragment }
        assertEquals(emsi.getString(R.string.emsi_error_title), emsi.findViewById<TextView>(R.id.tvEmsiErrorTitle).text.toString())
        assertEquals(View.VISIBLE, emsi.findViewById<View>(R.id.tvEmsiErrorHintOne).visibility)

        // Retake returns to ContainerFragment starting again from the first question.
        emsi.findViewById<View>(R.id.btnRetakeQuiz).performClick()
        waitFor("questions again") { emsi.currentFragment is ContainerFragment }
        assertEquals(questions[0], emsi.question())
    }

    /** The assessment [from] started, and its result handed back to [from]. */
    private fun finishEmsi(from: Activity, showCareers: Boolean) {
        // Takes the intent the caller started for a result and answers it with the same intent, so
        // the result reaches that request.
        val started = shadowOf(from).nextStartedActivityForResult
        assertEquals(EmsiCustomActivity::class.java.name, started.intent.component!!.className)
        shadowOf(from).receiveResult(started.intent, Activity.RESULT_OK, Intent()
            .putExtra(EmsiActivity.EMSI_SUCCESS_ATLEAST_ONCE, true)
            .putExtra(EmsiActivity.SHOW_RECOMMENDED_CAREERS, showCareers))
        idle()
    }

    @Test
    fun discoveryOpensRecommendedCareersAfterSeeCareers() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        // Starting from Discovery and returning with SHOW_RECOMMENDED_CAREERS true is expected to
        // open CareersFragment.
        home.startEmsiFromDiscovery(home.currentFragment as DiscoveryFragment)
        finishEmsi(home, showCareers = true)
        assertTrue(home.currentFragment is CareersFragment)
    }

    @Test
    fun profileReloadsTheWorkStylesAfterTheAssessment() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Selecting goals shows the profile screen, whose first work style from Maya's record is
        // Investigative.
        home.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.goals
        // The work styles from Maya's earlier answers.
        waitFor("earlier work styles") { AppState.appStateUser?.topWorkStyles?.firstOrNull() == "Investigative" }
        home.currentFragment!!.requireView().findViewById<View>(R.id.tv_retake_quiz).performClick()
        // What the assessment sends: Social loved, Investigative liked, Conventional kinda liked.
        post("questionnaire", """{"answers":[{"trait-id":"R","weight":3},{"trait-id":"I","weight":7},
            {"trait-id":"A","weight":4},{"trait-id":"S","weight":8},{"trait-id":"E","weight":2},{"trait-id":"C","weight":6}]}""")
        // The returned result makes the profile reload the work styles that the post above
        // changed.
        finishEmsi(home, showCareers = false)
        waitFor("new work styles") { AppState.appStateUser?.topWorkStyles?.firstOrNull() == "Social" }
        assertEquals(listOf("Social", "Investigative", "Conventional"), AppState.appStateUser!!.topWorkStyles)
    }

    @Test
    fun signUpGoesHomeAfterTheAssessment() {
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        signUp.navigate(RegistrationConfirmationFragment())
        // The start button on the confirmation screen launches the assessment for a result.
        signUp.findViewById<View>(R.id.btn_lets_start).performClick()
        finishEmsi(signUp, showCareers = false)
        // After the result, sign-up starts HomeActivity and finishes itself.
        assertEquals(HomeActivity::class.java.name, shadowOf(signUp).nextStartedActivity.component!!.className)
        assertTrue(signUp.isFinishing)
    }

    /**
     * POSTs JSON with Maya's token and fails via check, with the path and code, on any status
     * other than 200.
     */
    private fun post(path: String, body: String) {
        val c = URL(server.baseUrl() + "/api/v1/" + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("Authorization", "Token token=$TOKEN")
        c.outputStream.use { it.write(body.toByteArray()) }
        check(c.responseCode == 200) { "POST $path: ${c.responseCode}" }
    }
}
