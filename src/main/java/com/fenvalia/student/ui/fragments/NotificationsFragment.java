/*
 * Shows the user's notifications as a paged list with pull-to-refresh and load-more at the bottom,
 * or a prompt to enable notifications when the user has them off. onViewCreated wires the adapter
 * and listeners, clears the app's status-bar notifications, then calls onVisible, which asks the
 * HomePresenter for page 1. The presenter answers through the NotificationsView callbacks.
 * mCurrentPage and mTotalPages are shared between the scroll listener and the success callback,
 * and the refresh spinner doubles as the flag that a request is in flight. Each page shown is then
 * marked read, and that reply sets the launcher badge.
 */
package com.fenvalia.student.ui.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.annotations.SerializedName;
import com.fenvalia.student.R;
import com.fenvalia.student.adapters.NotificationsAdapter;
import com.fenvalia.student.baseComponents.BaseFragmentWithToolbarInteraction;
import com.fenvalia.student.dependencies.components.DaggerHomeComponent;
import com.fenvalia.student.helpers.Utils;
import com.fenvalia.student.models.Notification;
import com.fenvalia.student.models.NotificationsResponse;
import com.fenvalia.student.models.UnreadCountResponse;
import com.fenvalia.student.models.User;
import com.fenvalia.student.presenters.HomePresenter;
import com.fenvalia.student.tcf.AppState;
import com.fenvalia.student.tcf.common.IAfterNetworkFailure;
import com.fenvalia.student.tcf.home.HomeActivity;
import com.fenvalia.student.views.HomeView;
import com.fenvalia.student.views.NotificationsView;

import java.util.ArrayList;
import java.util.HashMap;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotificationsFragment extends BaseFragmentWithToolbarInteraction<HomePresenter, HomeView> implements NotificationsView, IAfterNetworkFailure {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.notifications_recycler_view)
    RecyclerView mNotificationsRecyclerView;
    @BindView(R.id.parentLayout)
    LinearLayout parentLayout;
    @BindView(R.id.enableNotificationsGroup)
    Group enableNotificationsGroup;
    @BindView(R.id.emptyNotificationsGroup)
    Group emptyNotificationsGroup;
    /**
     * Holds only the most recently received page, not the full list; the adapter keeps the
     * accumulated items.
     */
    private ArrayList<Notification> mNotificationList = new ArrayList<>();
    private NotificationsAdapter mNotificationsAdapter;
    /**
     * Pages are 1-based, and mTotalPages stays 0 until the first response arrives. Until then the
     * scroll check 1 < 0 fails, so no extra page is requested.
     */
    private int mCurrentPage = 1;
    private int mTotalPages = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the presenter field is already set when the
        // base class's onCreate runs.
        DaggerHomeComponent.builder().build().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeRecyclerView();
        setOnSwipeRefreshEvent();
        setOnScrollListener();
        showNotificationsRecyclerView();

        Utils.fireAnalytics(NotificationsFragment.this.getActivity(),
                "notifications_page_view", new HashMap<>());
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted from the status bar once the list is
        // opened.
        notificationManager.cancelAll();

        onVisible();
    }

    @Override
    public void onVisible() {
        User appStateUser = AppState.INSTANCE.getAppStateUser();
        // A missing user is handled the same as a user who disabled notifications.
        if (appStateUser != null && appStateUser.allowNotifications()) {

            mSwipeRefreshLayout.setRefreshing(true);
            // mCurrentPage is reset here, so a swipe refresh starts again from the first page.
            mCurrentPage = 1;
            mPresenter.retrieveNotificationsList(mCurrentPage);
        } else {

            showEnablePushNotificationScreen();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void showEnablePushNotificationScreen() {
        enableNotificationsGroup.setVisibility(View.VISIBLE);
        emptyNotificationsGroup.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    private void showEmptyNotificationScreen() {
        enableNotificationsGroup.setVisibility(View.GONE);
        emptyNotificationsGroup.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void showNotificationsRecyclerView() {
        enableNotificationsGroup.setVisibility(View.GONE);
        emptyNotificationsGroup.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void initializeRecyclerView() {
        mNotificationsAdapter = new NotificationsAdapter();
        mNotificationsRecyclerView.setAdapter(mNotificationsAdapter);
        mNotificationsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setOnSwipeRefreshEvent() {
        // A pull-to-refresh takes the same path as onVisible and onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this::onVisible);
    }

    private void setOnScrollListener() {
        mNotificationsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // While the spinner shows, a request is pending. Ignoring scroll events here keeps
                // one bottom-reach from firing duplicate requests for the same page.
                if (mSwipeRefreshLayout.isRefreshing())
                    return;

                super.onScrolled(recyclerView, dx, dy);
                // load the next page once the bottom of the list is reached
                if (!mNotificationsRecyclerView.canScrollVertically(1)) {
                    // With mTotalPages 3, reaching the bottom on page 2 requests page 3. Reaching
                    // the bottom on page 3 does nothing.
                    if (mCurrentPage < mTotalPages) {
                        mCurrentPage++;
                        mSwipeRefreshLayout.setRefreshing(true);
                        mPresenter.retrieveNotificationsList(mCurrentPage);
                    }
                }
            }
        });
    }

    @Override
    public int getRootView() {
        return R.layout.fragment_notifications;
    }

    @OnClick(R.id.enableNotificationsButton)
    void onEnableNotificationsButtonClicked() {
        // This guards a detached fragment. The cast assumes the host is a HomeActivity.
        if (getActivity() == null) return;

        ((HomeActivity) getActivity()).openSettings();
    }

    @Override
    public void onNotificationsListRetrievedSuccessfully(ArrayList<NotificationsResponse.Data> notificationsList) {
        // Only the first Data entry is read, so the response list must hold at least one.
        mTotalPages = notificationsList.get(0).getPaginationData().getTotalPages();
        mSwipeRefreshLayout.setRefreshing(false);
        // A page with no items swaps the list for the empty-state screen.
        if (notificationsList.get(0).getNotificationArrayList().size() > 0) {
            mNotificationList = notificationsList.get(0).getNotificationArrayList();

            // Page 1 replaces the adapter's contents, as after a refresh. Later pages are appended
            // below it.
            if (mCurrentPage == 1) {
                mNotificationsAdapter.setNotifications(mNotificationList);
            } else {
                mNotificationsAdapter.appendNotifications(mNotificationList);
            }
            showNotificationsRecyclerView();
            // Marks the page just shown as read, using a page size of 20 and the current page
            // number. The reply arrives in onNotificationsMarkAsReadSuccessfully.
            mPresenter.markNotificationsAsRead(new com.fenvalia.student.tcf.notification.MarkNotificationsAsRead(20, mCurrentPage));
            ((HomeActivity) getActivity()).onNotificationsScreenRefresh();
        } else {

            showEmptyNotificationScreen();
        }
    }

    @Override
    public void onNotificationsMarkAsReadSuccessfully(UnreadCountResponse.UnreadCount unreadCount) {
        int unreadNotificationsCount = unreadCount.getUnreadCount();
        // A count of 3 shows a badge of 3. A count of zero or less removes the badge.
        if (unreadNotificationsCount > 0) {
            ShortcutBadger.applyCount(getActivity(), unreadNotificationsCount);
        } else {
            ShortcutBadger.removeCount(getActivity());
        }
    }

    @Override
    public void onUnreadNotificationsCountRetrievedSuccessfully(UnreadCountResponse.UnreadCount unreadCount) {
        int unreadNotificationsCount = unreadCount.getUnreadCount();
        // Uses the same badge rule as the mark-as-read reply, so either response leaves the
        // launcher badge matching the server's unread count.
        if (unreadNotificationsCount > 0) {
            ShortcutBadger.applyCount(getActivity(), unreadNotificationsCount);
        } else {
            ShortcutBadger.removeCount(getActivity());
        }
    }

    @Override
    public void onToolbarLeftButtonClick() {
        if (getActivity() == null) return;
        getActivity().onBackPressed();
    }

    @Override
    public void onRefresh() {
        onVisible();
    }

    /**
     * Gson serializes this request body with the JSON keys "page" and "per_page"; the page field
     * keeps its Java name.
     */
    public class MarkNotificationsAsRead {

        private int page;
        @SerializedName("per_page")
        private int perPage;

        /**
         * An empty constructor lets Gson build instances when reading JSON.
         */
        @SuppressWarnings("unused")
        public MarkNotificationsAsRead() {
        }

        public MarkNotificationsAsRead(int perPage, int page) {
            this.page = page;
            this.perPage = perPage;
        }

        @SuppressWarnings("unused")
        public int getPerPage() {
            return perPage;
        }

        @SuppressWarnings("unused")
        public void setPerPage(int perPage) {
            this.perPage = perPage;
        }

        @SuppressWarnings("unused")
        public int getPage() {
            return page;
        }

        @SuppressWarnings("unused")
        public void setPage(int page) {
            this.page = page;
        }
    }
}
