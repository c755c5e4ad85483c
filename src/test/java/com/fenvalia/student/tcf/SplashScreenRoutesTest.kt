package com.fenvalia.student.tcf

import android.app.Activity
import android.content.Intent
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.stub.StubServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.me.baseAndroid.network.ServerSettings
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The splash as the manifest starts it, against the stand-in server: where each kind of user is sent.
 */
@RunWith(RobolectricTestRunner::class)
class SplashScreenRoutesTest {

    // The settings are in place before the Application (and its manifest receivers) is created.
    companion object {
        private lateinit var server: StubServer
        private val remoteConfig = File.createTempFile("remote-config", ".properties").apply { deleteOnExit() }

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty(ServerSettings.PROPERTY, server.baseUrl())
            System.setProperty(FirebaseRemoteConfig.SETTINGS_FILE_PROPERTY, remoteConfig.path)
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(FirebaseRemoteConfig.SETTINGS_FILE_PROPERTY)
        }
    }

    @Before
    fun setUp() {
        remoteConfig.writeText("")
        AppState.clearSession()
    }

    /** Launches the manifest's launcher activity and waits for the screen it opens; returns that intent. */
    private fun launch(): Pair<Activity, Intent> {
        Thread.sleep(1100) // past the splash's one-second minimum fetch interval, so the settings file is read anew
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val splash = Robolectric.buildActivity(type, intent).setup().get()
        repeat(100) {
            ShadowLooper.idleMainLooper()
            shadowOf(splash).peekNextStartedActivity()?.let { return splash to shadowOf(splash).nextStartedActivity }
            Thread.sleep(50)
        }
        throw AssertionError("the splash opened no screen")
    }

    /** Runs the main looper until [condition] holds, for up to 5 s (requests answer on other threads). */
    private fun settle(condition: () -> Boolean) {
        var waits = 0
        while (!condition() && waits++ < 100) {
            ShadowLooper.idleMainLooper(); Thread.sleep(50)
        }
    }

    private fun signIn(token: String, termsAgreed: Boolean) {
        LocalDataManager.accessToken = token
        LocalDataManager.setTermsAndPrivacyPolicyAgreed(termsAgreed)
    }

    @Test
    fun loggedOutGoesToAuthenticationOptions() {
        val (splash, next) = launch()
        assertEquals("com.fenvalia.student.tcf.auth.AuthenticationOptionsActivity", next.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun termsNotAgreedGoesToTermsAgreement() {
        signIn("seed-token-liam-chen", termsAgreed = false)
        val (_, next) = launch()
        assertEquals("com.fenvalia.student.ui.activities.TermsAndPrivacyPolicyAgreementActivity", next.component!!.className)
    }

    @Test
    fun loggedInGoesHomeWithTheProfileFetched() {
        signIn("seed-token-maya-reyes", termsAgreed = true)
        val (_, next) = launch()
        assertEquals("com.fenvalia.student.tcf.home.HomeActivity", next.component!!.className)
        settle { AppState.appStateUser?.profileTabs != null }
        assertEquals("maya.reyes@student.example", AppState.appStateUser?.email)
        assertEquals("1", AppState.userTypes?.first()?.id)
    }

    @Test
    fun belowMinimumVersionMustUpdate() {
        remoteConfig.writeText("min_app_version_production=2021020000\nlatest_app_version_production=2021020000\n")
        signIn("seed-token-maya-reyes", termsAgreed = true)
        val (splash, next) = launch()
        assertEquals("com.fenvalia.student.ui.activities.UpdateRequiredActivity", next.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun optionalUpdateIsOfferedOnceAcrossAStopAndRestart() {
        remoteConfig.writeText("min_app_version_production=2021012900\nlatest_app_version_production=2021020000\n")
        signIn("seed-token-maya-reyes", termsAgreed = true)
        Thread.sleep(1100)
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        settle { ShadowDialog.getShownDialogs().isNotEmpty() }
        Thread.sleep(1100)
        controller.pause().stop().restart().start().resume()
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
