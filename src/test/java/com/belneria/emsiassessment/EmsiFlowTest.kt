package com.belneria.emsiassessment

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.belneria.emsiassessment.emsi.EmsiActivity
import com.belneria.emsiassessment.emsi.ErrorFragment
import com.belneria.emsiassessment.emsi.ResultsFragment
import com.belneria.emsiassessment.emsi.getTCFQuestion
import com.fenvalia.student.ScreenTest
import org.junit.Assert.assertEquals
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

/** The assessment as the app's EmsiCustomActivity configures it (TCF questions, tcf host), for the seed's Liam. */
class TestEmsiActivity : EmsiActivity() {
    override fun EmsiConfig() = EmsiConfig("seed-token-liam-chen", "https://tcf-api.app-backend.example/api/v1/", "14.1",
        questionToUse = getTCFQuestion())
}

@RunWith(RobolectricTestRunner::class)
class EmsiFlowTest : ScreenTest() {
    @Before
    fun start() {
    }

    @Test
    fun answersGiveTheTopThreeWorkStylesAndRecommendedCareers() {
        val activity = Robolectric.buildActivity(TestEmsiActivity::class.java).setup().get()
        // R, I, A, S, E, C: Social loved, Investigative liked, Conventional kinda liked.
        for (answer in listOf(R.id.ivNotAFanWrapper, R.id.ivLikeItWrapper, R.id.ivNotReallyWrapper,
                R.id.ivLoveItWrapper, R.id.ivDefinitelyNotWrapper, R.id.ivKindaLikeWrapper)) {
            idle()
            activity.findViewById<android.view.View>(answer).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ANIMATION_DURATION_TIME))
        }
        waitFor("results") { activity.currentFragment is ResultsFragment }
        assertEquals("Social", activity.findViewById<TextView>(R.id.tvFirstStrength).text.toString().substringAfterLast(' '))
        assertEquals("100%", activity.findViewById<TextView>(R.id.tvFirstStrengthPercent).text.toString())
        assertEquals("Investigative", activity.findViewById<TextView>(R.id.tvSecondStrength).text.toString())
        assertEquals("Conventional", activity.findViewById<TextView>(R.id.tvThirdStrength).text.toString())
        assertTrue(get("questionnaire?state=6").contains("\"took_assessment\":true"))

        activity.findViewById<android.view.View>(R.id.btnSeeCareers).performClick()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(result.getBooleanExtra(EmsiActivity.SHOW_RECOMMENDED_CAREERS, false))
    }

    @Test
    fun unreachableServerShowsTheNetworkErrorScreen() {
        System.setProperty("tcf.server", "http://127.0.0.1:1") // nothing listens there
        val activity = Robolectric.buildActivity(TestEmsiActivity::class.java).setup().get()
        repeat(6) {
            idle()
            activity.findViewById<android.view.View>(R.id.ivLikeItWrapper).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ANIMATION_DURATION_TIME))
        }
        waitFor("error screen") { activity.currentFragment is ErrorFragment }
        assertEquals(activity.getString(R.string.error_submitting_emsi),
            activity.findViewById<TextView>(R.id.tvEmsiErrorTitle).text.toString())
    }

    private fun get(path: String): String {
        val c = URL(server.baseUrl() + "/api/v1/" + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", "Token token=seed-token-liam-chen")
        return c.inputStream.bufferedReader().readText()
    }
}
