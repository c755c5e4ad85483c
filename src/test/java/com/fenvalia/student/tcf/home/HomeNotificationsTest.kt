/*
 * Tests home's notification work with no activity: HomePresenter reports into a recording
 * HomeView, NotificationsViewModel is observed directly, and the analytics helper is called as is.
 * Each result is checked against what the server's store records. start() initialises
 * LocalDataManager with the Robolectric Application and signs in with MAYA_TOKEN and MAYA_UUID.
 * Results arrive asynchronously, so every test polls with waitFor until the view, the observers or
 * the store change.
 */
package com.fenvalia.student.tcf.home

import com.fenvalia.student.ScreenTest
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.helpers.Utils
import com.fenvalia.student.models.NotificationsResponse
import com.fenvalia.student.models.UnreadCountResponse
import com.fenvalia.student.presenters.HomePresenter
import com.fenvalia.student.tcf.notification.MarkNotificationsAsRead
import com.fenvalia.student.tcf.notification.NotificationsViewModel
import com.fenvalia.student.views.HomeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * These constants are top-level so HomeActivityTest in the same package signs in as the same
 * student.
 */
const val MAYA_UUID = "7d2f9a4e-1c3b-4f6a-9e8d-2b5c7a1f0e31"
const val MAYA_TOKEN = "seed-token-maya-reyes"

/** Home's notification jobs (token registration, unread count, pages marked read) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class HomeNotificationsTest : ScreenTest() {
    /**
     * Keeps only the last value the presenter handed to each callback. Both stay null until a
     * callback runs, and that is what the tests poll for.
     */
    private class RecordingView : HomeView {
        var unread: Int? = null
        var error: String? = null
        override fun onUnreadNotificationsCountRetrievedSuccessfully(unreadCount: UnreadCountResponse.UnreadCount) {
            unread = unreadCount.unreadCount
        }

        override fun handleError(errorMessage: String?) {
            error = errorMessage
        }
    }

    @Before
    fun start() {
        LocalDataManager.init(RuntimeEnvironment.getApplication())
        LocalDataManager.accessToken = MAYA_TOKEN
        LocalDataManager.userUuid = MAYA_UUID
    }

    @Test
    fun pushTokenIsRegisteredAndUnreadCountReachesTheView() {
        val view = RecordingView()
        val presenter = HomePresenter().apply { attachView(view) }
        presenter.onFirbaseTokenRegistrationRequest("device-token-1")
        waitFor("token") { server.store().studentJson(MAYA_UUID).get("android_key")?.asString == "device-token-1" }

        presenter.getUnreadNotificationsCount()
        waitFor("unread count") { view.unread != null }
        assertEquals(18, view.unread)
    }

    @Test
    fun withoutSignInNoTokenIsSentAndARefusedCountIsAnError() {
        // Clearing the token that start() set makes this test run signed out.
        LocalDataManager.accessToken = null
        val view = RecordingView()
        val presenter = HomePresenter().apply { attachView(view) }
        presenter.onFirbaseTokenRegistrationRequest("device-token-2")
        presenter.getUnreadNotificationsCount()
        waitFor("error") { view.error != null }
        // The error text is the message the presenter passes on when the count request is refused.
        assertEquals("Unauthorized", view.error)
        assertNull(view.unread)
        // has() is used rather than a value check: signed out, the token must not reach the
        // student's record at all.
        assertFalse(server.store().studentJson(MAYA_UUID).has("android_key"))
    }

    @Test
    fun pagesLoadAndMarkingAPageReadLowersTheUnreadCount() {
        val viewModel = NotificationsViewModel()
        val pages = mutableListOf<NotificationsResponse.Data>()
        // observeForever needs no lifecycle owner. Each emission is one page's data, so pages.size
        // counts the pages received.
        viewModel.notificationList.observeForever { pages.addAll(it) }
        viewModel.retrieveNotificationsList(1)
        waitFor("page 1") { pages.size == 1 }
        assertEquals(2, pages[0].paginationData.totalPages)
        assertEquals(20, pages[0].notificationArrayList.size)
        // 20 rows minus 18 unread leaves 2 on page 1 already read.
        assertEquals(18, pages[0].notificationArrayList.count { !it.isRead })

        viewModel.retrieveNotificationsList(2)
        waitFor("page 2") { pages.size == 2 }
        // Page 2 holds the 4 rows that remain, 24 in all across the 2 pages reported.
        assertEquals(4, pages[1].notificationArrayList.size)

        var unread: Int? = null
        viewModel.unreadNotificationList.observeForever { unread = it?.unreadCount }
        // The assertions below show every unread notification sits on page 1, so marking it read
        // brings both the emitted count and the server's count to 0.
        viewModel.markNotificationsAsRead(MarkNotificationsAsRead(20, 1))
        waitFor("mark read") { unread != null }
        assertEquals(0, unread)
        assertEquals(0, server.store().unreadNotificationCount(MAYA_UUID))
    }

    @Test
    fun analyticsEventReachesTheServerWithTheAppsFlyerId() {
        Utils.fireAnalytics(RuntimeEnvironment.getApplication(), "notifications_page_view", hashMapOf("source" to "home"))
        waitFor("event") { server.store().events().any { it.get("event_name").asString == "notifications_page_view" } }
        val event = server.store().events().first { it.get("event_name").asString == "notifications_page_view" }
        assertEquals("home", event.getAsJsonObject("payload").get("source").asString)
        assertEquals(MAYA_UUID, event.get("sender_uuid").asString)
        // Only checks that some id was attached, not its value.
        assertFalse(event.get("appflyer_id").asString.isBlank())
    }
}
