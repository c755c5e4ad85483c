/*
 * Shows the user's notifications as a paged list and keeps the launcher badge in step with the
 * unread count. onCreated sets up the list, swipe refresh and scroll paging, clears the app's tray
 * notifications and then calls onVisible. onVisible resets to page 1, asks the shared view model
 * for that page and observes its list and unread-count LiveData. Each page that arrives replaces
 * or extends the adapter, depending on mCurrentPage, and then triggers a mark-as-read request
 * whose unread count sets or clears the badge. mCurrentPage and mTotalPages are shared by
 * onVisible, the scroll listener and the result handler.
 */
package com.fenvalia.student.tcf.notification

import android.app.NotificationManager
import android.content.Context
import android.widget.Button
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.getSharedViewModel
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.me.baseAndroid.view.observe
import com.fenvalia.student.R
import com.fenvalia.student.adapters.NotificationsAdapter
import com.fenvalia.student.models.Notification
import com.fenvalia.student.models.NotificationsResponse
import com.fenvalia.student.models.UnreadCountResponse
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.home.HomeActivity
import com.fenvalia.student.views.HomeView
import me.leolin.shortcutbadger.ShortcutBadger

class NotificationsFragment : ToolbarNavFragment(), HomeView {
    /**
     * The view model is obtained with getSharedViewModel, so its LiveData can still hold a list
     * from an earlier visit, which onVisible filters out.
     */
    private val viewModel by lazy { getSharedViewModel(NotificationsViewModel::class.java) }
    /**
     * Holds only the most recently received page, since each result reassigns it rather than
     * adding to it.
     */
    private var mNotificationList: ArrayList<Notification> = ArrayList()
    /**
     * Page last requested, counted from 1; onVisible resets it and the scroll listener increments
     * it.
     */
    private var mCurrentPage: Int = 1
    /**
     * Stays 0 until a non-empty page arrives, so until then the scroll listener's check (1 < 0)
     * never requests another page.
     */
    private var mTotalPages: Int = 0
    /**
     * Set by initializeRecyclerView in onCreated; the non-null assertions in the result handler
     * depend on that having run first.
     */
    private var mNotificationsAdapter: NotificationsAdapter? = null
    override val layoutId = R.layout.fragment_notifications

    override fun onCreated() {
        super.onCreated()
        initializeRecyclerView()
        setOnSwipeRefreshEvent()
        setOnScrollListener()
        showNotificationsRecyclerView()
        viewModel.fireAnalyticsEvent("notifications_page_view")
        // cancelAll removes every notification this app has posted to the system tray when the
        // screen is created.
        val mNotificationManager = (activity as? HomeActivity)?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancelAll()

        // Does nothing if the host activity is not a HomeActivity.
        requireView().findViewById<Button>(R.id.bt_enable_notifications).setOnClickListener {
            (activity as? HomeActivity)?.openSettings()
        }

        // Called last, so the adapter and listeners exist before the first result can arrive.
        onVisible()

    }

    /**
     * Swipe refresh also calls this, so the allowNotifications check is repeated each time.
     * Each call reloads from page 1 and replaces the previous call's observers.
     */
    override fun onVisible() {
        val appStateUser = AppState.appStateUser
        mCurrentPage = 1
        // This must be read before observing again, because LiveData replays its latest value to a
        // new observer, and the identity check below uses it to drop that replay.
        val heldNotificationList = viewModel.notificationList.value
        // Without removal, every swipe refresh would add another pair of observers, and each later
        // page would be handled, and appended, once per observer.
        viewModel.notificationList.removeObservers(this)
        viewModel.unreadNotificationList.removeObservers(this)
        if (appStateUser != null && appStateUser.allowNotifications()) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_notifications).isRefreshing = true
            // Fetches page 1; the spinner is stopped when the list arrives.
            viewModel.retrieveNotificationsList(mCurrentPage)
        } else {
            // No request is made on this path and the spinner is not started.
            showEnablePushNotificationScreen()
        }


        // Results are applied only if notifications were allowed for the user read at the top of
        // this call. The list already held before this call is not applied again.
        observe(viewModel.notificationList) {
            if (it !== heldNotificationList && appStateUser != null && appStateUser.allowNotifications()) {
                onNotificationsListRetrievedSuccessfully(it)
            }
        }

        // No identity check here, so the last held unread count is applied to the badge again
        // whenever observing starts.
        observe(viewModel.unreadNotificationList) {
            if (appStateUser != null && appStateUser.allowNotifications()) {
                onNotificationsMarkAsReadSuccessfully(it)
            }
        }
    }


    private fun showEnablePushNotificationScreen() {
        // The refresh layout is hidden in this state, so swipe refresh is unavailable until
        // notifications are allowed.
        requireView().findViewById<Group>(R.id.gr_enable_notifications).makeVisible()
        requireView().findViewById<Group>(R.id.gr_empty_notifications).makeGone()
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_notifications).makeGone()
    }

    private fun showEmptyNotificationScreen() {
        requireView().findViewById<Group>(R.id.gr_enable_notifications).makeGone()
        // The refresh layout stays visible, so the user can swipe to reload from the empty state.
        requireView().findViewById<Group>(R.id.gr_empty_notifications).makeVisible()
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_notifications).makeVisible()
    }

    private fun showNotificationsRecyclerView() {
        requireView().findViewById<Group>(R.id.gr_enable_notifications).makeGone()
        requireView().findViewById<Group>(R.id.gr_empty_notifications).makeGone()
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_notifications).makeVisible()
    }

    private fun initializeRecyclerView() {
        mNotificationsAdapter = NotificationsAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_view_notifications).adapter = mNotificationsAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view_notifications).layoutManager = LinearLayoutManager(activity)
    }

    private fun setOnSwipeRefreshEvent() {
        // A swipe reloads from page 1 through onVisible, which also re-checks whether
        // notifications are allowed.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_notifications).setOnRefreshListener {
            onVisible()
        }
    }

    private fun setOnScrollListener() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view_notifications).addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // isRefreshing is set before every request and cleared when a result arrives, so
                // scroll events during a load cannot request the same page again.
                if (requireView().findViewById<SwipeRefreshLayout>(R.id.srl_notifications).isRefreshing) {
                    return
                }
                super.onScrolled(recyclerView, dx, dy)
                // Load the next page once the list can no longer scroll down
                if (!requireView().findViewById<RecyclerView>(R.id.recycler_view_notifications).canScrollVertically(1) && mCurrentPage < mTotalPages
                ) {
                    // Example: with mTotalPages = 3 and page 1 shown, reaching the bottom requests
                    // page 2, then page 3; at page 3 the check 3 < 3 fails and paging stops.
                    mCurrentPage += 1
                    requireView().findViewById<SwipeRefreshLayout>(R.id.srl_notifications).isRefreshing = true
                    viewModel.retrieveNotificationsList(mCurrentPage)
                }
            }
        })
    }
    private fun onNotificationsListRetrievedSuccessfully(notificationsList: List<NotificationsResponse.Data>){
        // The view model posts an empty list when the response or its data is null, so this also
        // covers those cases.
        if (notificationsList.isEmpty()) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_notifications).isRefreshing = false
            showEmptyNotificationScreen()
            return
        }
        // Only the first element of the response list is read, for both the page count and the
        // notifications.
        mTotalPages = notificationsList[0].paginationData.totalPages
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_notifications).isRefreshing = false
        if (notificationsList[0].notificationArrayList.size > 0) {
            mNotificationList = notificationsList[0].notificationArrayList
            // mCurrentPage at the moment the result arrives decides the mode: page 1 replaces the
            // adapter's items, and any later page is appended.
            if (mCurrentPage == 1) {
                mNotificationsAdapter!!.setNotifications(mNotificationList)
            } else {
                mNotificationsAdapter!!.appendNotifications(mNotificationList)
            }
            showNotificationsRecyclerView()
            // Marks the page number just displayed, with 20 per page; the reply's unread count
            // comes back through unreadNotificationList to the badge.
            viewModel.markNotificationsAsRead(MarkNotificationsAsRead(20, mCurrentPage))
            (activity as HomeActivity).onNotificationsScreenRefresh()
        }
        else {
            // mTotalPages has already been updated even though this page had no notifications.
            showEmptyNotificationScreen()
        }
    }
    /**
     * A positive count sets the launcher badge; 0 or less removes it.
     */
    private fun onNotificationsMarkAsReadSuccessfully(unreadNotificationsList: UnreadCountResponse.UnreadCount) {
        val count : Int = unreadNotificationsList.unreadCount
        if (count > 0) {
            ShortcutBadger.applyCount(activity, count)
        } else {
            ShortcutBadger.removeCount(activity)
        }
    }

    /**
     * The same badge rule as above, applied when the count arrives through the HomeView interface.
     */
    override fun onUnreadNotificationsCountRetrievedSuccessfully(unreadCount: UnreadCountResponse.UnreadCount) {
        val count : Int = unreadCount.unreadCount
        if (count > 0) {
            ShortcutBadger.applyCount(activity, count)
        } else {
            ShortcutBadger.removeCount(activity)
        }
    }

    /**
     * Errors reported through HomeView are not shown on this screen.
     */
    override fun handleError(error: String) {

    }

}
