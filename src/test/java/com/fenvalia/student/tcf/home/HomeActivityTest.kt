/*
 * Runs HomeActivity with a signed-in student built from the JSON the server's store holds for
 * MAYA_UUID, and checks what the home screen does against that server. It covers the once-per-user
 * privacy popup followed by the intro video, push-token registration, tab switching and paged
 * notifications that get marked read. It also covers push messages that post a system notification
 * and add the tab icon's unread dot, analytics events, and the prompt shown when notifications are
 * off. start() runs before every test and stores the token, UUID and user, and signOut() clears
 * AppState after each one. seen() marks the popup and video as shown, so a test can land straight
 * on the tabs.
 */
package com.fenvalia.student.tcf.home

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.fenvalia.student.R
import com.fenvalia.student.ScreenTest
import com.fenvalia.student.customViews.IntroVideoCustomDialog
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.models.User
import com.fenvalia.student.services.NotificationsService
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.kai.ChatActivity
import com.fenvalia.student.tcf.mySavedItems.MySavedFragment
import com.fenvalia.student.tcf.notification.NotificationsFragment
import com.fenvalia.student.tcf.profile.profile.ProfileFragment
import com.fenvalia.student.tcf.profile.settings.SettingsFragment
import com.fenvalia.student.ui.fragments.InfoPopupFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** HomeActivity as the app starts it, signed in as the seed's Maya, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : ScreenTest() {
    /**
     * The Robolectric Application, used to reach the system NotificationManager that holds posted
     * notifications.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        LocalDataManager.accessToken = MAYA_TOKEN
        LocalDataManager.userUuid = MAYA_UUID
        // The user is parsed from the same JSON the server stores, so AppState and the server
        // agree on the student, including the permissions that a later test switches off.
        AppState.saveUser(Gson().fromJson(server.store().studentJson(MAYA_UUID), User::class.java))
    }

    @After
    fun signOut() {
        // AppState's user outlives the test's Application.
        AppState.clearSession()
    }

    /**
     * Builds a new HomeActivity on each call and takes it through setup, so calling it again opens
     * a second instance, as the popup checks need.
     */
    private fun launch() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * Both flags are keyed by user id, so they silence the popup and video only for MAYA_UUID,
     * which the first test relies on when it switches users.
     */
    private fun seen() {
        LocalDataManager.setPrivacyPopupPermission(true, MAYA_UUID)
        LocalDataManager.setIsVideoShown(true, MAYA_UUID)
    }

    private val HomeActivity.nav get() = findViewById<BottomNavigationView>(R.id.bottom_nav)

    /**
     * Reads which drawable resource the notifications menu icon was created from; this is how the
     * tests tell the plain icon from the dotted unread one.
     */
    private fun HomeActivity.notificationsIcon() =
        shadowOf(nav.menu.findItem(R.id.notifications).icon).createdFromResId

    /**
     * Valid only while the notifications tab is current, because the cast fails on any other
     * fragment.
     */
    private fun HomeActivity.rows() =
        (currentFragment as NotificationsFragment).requireView().findViewById<RecyclerView>(R.id.recycler_view_notifications)

    @Test
    fun privacyPopupThenIntroVideoOncePerUserAndTheTabs() {
        val home = launch()
        // The privacy popup and the later intro video share HomeActivity.TAG, so the waits tell
        // them apart by the fragment's type.
        waitFor("privacy popup") { home.supportFragmentManager.findFragmentByTag(HomeActivity.TAG) is InfoPopupFragment }
        val popup = home.supportFragmentManager.findFragmentByTag(HomeActivity.TAG) as InfoPopupFragment
        assertTrue(popup.requireView().findViewById<TextView>(R.id.tv_body_text).text.contains("Privacy Policy"))
        popup.requireView().findViewById<Button>(R.id.btn_approve).performClick()
        waitFor("intro video") { home.supportFragmentManager.findFragmentByTag(HomeActivity.TAG) is IntroVideoCustomDialog }
        assertTrue(LocalDataManager.getPrivacyPopupPermission(MAYA_UUID))
        assertTrue(LocalDataManager.getIsVideoShown(MAYA_UUID))
        // After the popups, the device's push token must also have been written to the student's
        // server record under android_key.
        waitFor("push token registered") { server.store().studentJson(MAYA_UUID).has("android_key") }

        home.nav.selectedItemId = R.id.saved
        assertTrue(home.currentFragment is MySavedFragment)
        home.nav.selectedItemId = R.id.goals
        assertTrue(home.currentFragment is ProfileFragment)
        home.nav.selectedItemId = R.id.notifications
        assertTrue(home.currentFragment is NotificationsFragment)

        // A second launch for the same user finds no tagged fragment because both flags are now
        // saved. Changing userUuid brings the popup back because the flags are stored per user.
        assertNull(launch().supportFragmentManager.findFragmentByTag(HomeActivity.TAG))
        LocalDataManager.userUuid = "another-user"
        // Each poll of this waitFor launches another activity, so it keeps opening new instances
        // until one of them has shown the popup.
        waitFor("popup for another user") { launch().supportFragmentManager.findFragmentByTag(HomeActivity.TAG) is InfoPopupFragment }
    }

    @Test
    fun notificationsTabPagesAndMarksRead() {
        seen()
        val home = launch()
        // The dotted icon must appear before the tab is ever opened, from the unread count alone.
        waitFor("unread dot") { home.notificationsIcon() == R.drawable.selector_navigation_notifications_dot }
        home.nav.selectedItemId = R.id.notifications
        waitFor("page 1") { home.rows().adapter!!.itemCount == 20 }
        // Showing page 1 marks it read on the server. Once the store reports nothing unread, the
        // icon (checked below) drops its dot.
        waitFor("page 1 read") { server.store().unreadNotificationCount(MAYA_UUID) == 0 }
        // The tab loads page 1 twice on first show (onCreated and onVisible): let the second answer in before paging,
        // or it lands as the next page.
        repeat(20) { Thread.sleep(50); idle() }
        assertEquals(R.drawable.selector_navigation_notifications, home.notificationsIcon())

        val first = home.rows().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Your saved school Northfield College updated its application deadline.",
            first.findViewById<TextView>(R.id.text_view_notification_text).text.toString())

        var bottom = false
        waitFor("page 2") { // to the bottom and back until the list takes it: paging waits while the list reloads
            bottom = !bottom
            home.rows().scrollToPosition(if (bottom) 19 else 0)
            // 24 rows means page 1's 20 plus page 2's 4, so the wait ends only once page 2 is
            // appended.
            home.rows().adapter!!.itemCount == 24
        }
        // A refresh (swipe, or a push while the tab shows) starts again from page 1.
        (home.currentFragment as NotificationsFragment).onVisible()
        assertEquals(24, home.rows().adapter!!.itemCount) // the page already held is not shown again as page 1
        waitFor("refreshed") { home.rows().adapter!!.itemCount == 20 }
    }

    @Test
    fun pushMessageNotifiesRefreshesTheListAndShowsTheDot() {
        seen()
        // Starts with nothing unread on the server, so the icon begins without a dot and only the
        // pushed message can raise it.
        server.store().markNotificationsRead(MAYA_UUID, 1, 50)
        // The controller is kept so the notification tap can later be delivered as a new intent to
        // this same activity.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        home.nav.selectedItemId = R.id.notifications
        waitFor("list") { home.rows().adapter!!.itemCount == 20 }
        // Leaves the notifications tab, so the pushes arrive while another tab is showing.
        home.nav.selectedItemId = R.id.home
        assertEquals(R.drawable.selector_navigation_notifications, home.notificationsIcon())

        // A message that leaves nothing unread shows no dot.
        push("Nothing new.", "0")
        assertEquals(R.drawable.selector_navigation_notifications, home.notificationsIcon())

        // The server gets the notification before the push, so the refresh that the push causes
        // can list it.
        server.store().addNotification(MAYA_UUID, "A counselor replied to you.")
        push("A counselor replied to you.", "1")

        // The earlier "Nothing new." push may also have posted a notification, so the list is
        // filtered by text before it is counted.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
            .filter { shadowOf(it).contentText == "A counselor replied to you." }
        assertEquals(1, posted.size)
        assertEquals("A counselor replied to you.", shadowOf(posted[0]).contentText)
        waitFor("dot") { home.notificationsIcon() == R.drawable.selector_navigation_notifications_dot }

        // Tapping the notification opens the Notifications tab with the new message first.
        val tap = shadowOf(posted[0].contentIntent).savedIntent
        controller.newIntent(tap)
        assertTrue(home.currentFragment is NotificationsFragment)
        waitFor("new message listed") {
            home.rows().findViewHolderForAdapterPosition(0)?.itemView
                ?.findViewById<TextView>(R.id.text_view_notification_text)?.text == "A counselor replied to you."
        }
    }

    @Test
    fun analyticsEventsReachTheServer() {
        seen()
        val home = launch()
        home.nav.selectedItemId = R.id.kai
        // The kai tab starts ChatActivity rather than swapping in a fragment.
        assertEquals(ChatActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.onCompleteYourProfile()
        // onCompleteYourProfile restarts HomeActivity with ARG_TO_RUN asking it to open the
        // profile.
        val reopened = shadowOf(home).nextStartedActivity
        assertEquals(HomeActivity.ARG_RUN_OPEN_PROFILE, reopened.getStringExtra("ARG_TO_RUN"))
        // containsAll lets the two expected events arrive in any order and among other events.
        waitFor("events") {
            server.store().events().map { it.get("event_name").asString }
                .containsAll(listOf("kai_chat_page_view", "my_saved_complete_profile_click"))
        }
    }

    /** Delivers a push message to the app's messaging service, as the Firebase SDK does. */
    private fun push(body: String, unreadCount: String) {
        // Starting the service with the messaging-event action hands the two extras to it as
        // message data. The main looper is then idled so the work the service posts runs before
        // the assertions.
        Robolectric.buildService(NotificationsService::class.java,
            Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("body", body)
                .putExtra("unread_notification_count", unreadCount))
            .create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun newPushTokenIsSentOnlyWhenSignedIn() {
        // No activity is needed, because onNewToken is called directly on a created service.
        val service = Robolectric.buildService(NotificationsService::class.java).create().get()
        service.onNewToken("fresh-token")
        waitFor("token") { server.store().studentJson(MAYA_UUID).get("android_key")?.asString == "fresh-token" }
        LocalDataManager.accessToken = null
        service.onNewToken("other-token")
        // Nothing should be sent here, so there is no event to wait for; a fixed sleep gives any
        // stray request time to land before the check.
        Thread.sleep(300)
        assertEquals("fresh-token", server.store().studentJson(MAYA_UUID).get("android_key").asString)
    }

    @Test
    fun withNotificationsOffTheTabAsksToEnableThemAndOpensSettings() {
        seen()
        // The permission is changed in AppState before launch, so the tab reads notifications as
        // off the first time it is shown.
        AppState.appStateUser!!.permissions!!.notification = false
        val home = launch()
        home.nav.selectedItemId = R.id.notifications
        val view = home.currentFragment!!.requireView()
        assertEquals(android.view.View.VISIBLE, view.findViewById<Group>(R.id.gr_enable_notifications).visibility)
        view.findViewById<Button>(R.id.bt_enable_notifications).performClick()
        assertTrue(home.currentFragment is SettingsFragment)
    }
}
