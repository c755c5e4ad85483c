/*
 * Robolectric tests that build each start-up screen activity, click its one button and check what
 * follows. The terms screen stores the agreement and starts the home activity, the update screen
 * starts a view intent for the store listing, and the network-failure screen enables its retry
 * button only while connectivity callbacks report a network. One stub server serves the whole
 * class, and its base URL goes into a system property before any test runs.
 */
package com.fenvalia.student.ui.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.Button
import com.fenvalia.student.R
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.stub.StubServer
import com.me.baseAndroid.network.ServerSettings
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * The screens the splash and the network-failure callback open: terms agreement, update required, network failure.
 */
@RunWith(RobolectricTestRunner::class)
class StartScreensTest {

    // Each first activity start sends the mobile_visit event: the server setting is in place before the Application
    // (and its manifest receivers) is created.
    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0)
            System.setProperty(ServerSettings.PROPERTY, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    @Test
    fun agreeingToTheTermsIsKeptAndGoesHome() {
        val terms = Robolectric.buildActivity(TermsAndPrivacyPolicyAgreementActivity::class.java).setup().get()
        terms.findViewById<Button>(R.id.bt_sign_up).performClick()
        assertTrue(LocalDataManager.isTermsAndPrivacyPolicyAgreed())
        // Robolectric records started intents instead of launching them. nextStartedActivity takes
        // the oldest one, which must name the home activity by its full class name.
        assertEquals("com.fenvalia.student.tcf.home.HomeActivity", shadowOf(terms).nextStartedActivity.component!!.className)
        assertTrue(terms.isFinishing)
    }

    @Test
    fun updateOpensTheStoreListing() {
        val update = Robolectric.buildActivity(UpdateRequiredActivity::class.java).setup().get()
        update.findViewById<Button>(R.id.btn_update).performClick()
        val store = shadowOf(update).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.fenvalia.student", store.dataString)
    }

    @Test
    fun tryAgainOnlyWhileConnected() {
        val failure = Robolectric.buildActivity(NetworkFailureActivity::class.java).setup().get()
        val button = failure.findViewById<Button>(R.id.btn_try_again)
        // The shadow sets the network state and exposes the registered callbacks, and the real
        // manager supplies the Network object those callbacks receive.
        val cm = shadowOf(failure.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        val network = (failure.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork!!
        // The active network is set to disconnected Wi-Fi before onLost, so a check of the network
        // info made during the callback also sees no connection.
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))
        cm.networkCallbacks.forEach { it.onLost(network) }
        // Work the callbacks post to the main looper runs here, before the button state is read.
        ShadowLooper.idleMainLooper()
        assertFalse(button.isEnabled)
        cm.networkCallbacks.forEach { it.onAvailable(network) }
        ShadowLooper.idleMainLooper()
        assertTrue(button.isEnabled)
        button.performClick()
        assertTrue(failure.isFinishing)
    }
}
