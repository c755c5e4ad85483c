/*
 * Each public method builds a Retrofit call from a service made at construction, enqueues it
 * through the shared networkHelpers ApiBuilder, and hands the answer to mView from BasePresenter.
 * Success paths check mView first, and the NotificationsView callbacks run only when the attached
 * view is of that type. Every failure goes through reportError to the view's handleError. Nothing
 * is cached, so each method call makes one request and gets one callback.
 */
package com.fenvalia.student.presenters;

import com.fenvalia.student.apiHelpers.NotificationsApiHelper;
import com.fenvalia.student.apiHelpers.UserApiHelper;
import com.fenvalia.student.baseComponents.BasePresenter;
import com.fenvalia.student.helpers.LocalDataManager;
import com.fenvalia.student.listeners.networkListeners.BaseListener;
import com.fenvalia.student.models.NetworkError;
import com.fenvalia.student.models.NotificationsResponse;
import com.fenvalia.student.models.UnreadCountResponse;
import com.fenvalia.student.models.UserData;
import com.fenvalia.student.models.request.UpdateUserBody;
import com.fenvalia.student.networkHelpers.ApiBuilder;
import com.fenvalia.student.tcf.notification.MarkNotificationsAsRead;
import com.fenvalia.student.views.HomeView;
import com.fenvalia.student.views.NotificationsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home's calls to the API: the push token registration and the unread notifications count, and,
 * for a view that is also a NotificationsView, the notification pages and marking them read.
 * Answers reach the attached view; a view attached later than the answer misses it.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Both services are created when the presenter is constructed and are reused by every call it
     * makes.
     */
    private final NotificationsApiHelper notificationsApiHelper =
            ApiBuilder.getInstance().getTcfRetrofitInterface(NotificationsApiHelper.class);
    private final UserApiHelper userApiHelper =
            ApiBuilder.getInstance().getTcfRetrofitInterface(UserApiHelper.class);

    public HomePresenter() {
    }

    /**
     * Sends the device's push token to the signed-in student's record (PUT student
     * {"android_key"}). Without a stored access token there is no student to send it to.
     */
    public void onFirbaseTokenRegistrationRequest(String token) {
        // isBlank treats null, "" and whitespace-only strings alike. A token of "  ", or a store
        // with no access token, sends nothing and reports nothing to the view.
        if (isBlank(token) || isBlank(LocalDataManager.INSTANCE.getAccessToken())) {
            return;
        }
        // A successful update needs no change in the view, so only a failure reaches it.
        ApiBuilder.getInstance().makeNetworkRequest(userApiHelper.updateUserFirebaseToken(new UpdateUserBody(token)),
                new BaseListener<UserData>() {
                    @Override
                    public void onRequestSuccess(UserData successResponse) {
                    }

                    @Override
                    public void onRequestFailure(NetworkError networkError) {
                        reportError(networkError);
                    }
                });
    }

    /**
     * GET notifications/unread_count; the view gets the first entry of the answer.
     */
    public void getUnreadNotificationsCount() {
        ApiBuilder.getInstance().makeNetworkRequest(notificationsApiHelper.retrieveUnreadNotificationsCount(),
                new BaseListener<UnreadCountResponse>() {
                    @Override
                    public void onRequestSuccess(UnreadCountResponse successResponse) {
                        // firstUnreadCount gives null for an empty data list, and then the view is
                        // not called at all.
                        UnreadCountResponse.UnreadCount unreadCount = firstUnreadCount(successResponse);
                        if (mView != null && unreadCount != null) {
                            mView.onUnreadNotificationsCountRetrievedSuccessfully(unreadCount);
                        }
                    }

                    @Override
                    public void onRequestFailure(NetworkError networkError) {
                        reportError(networkError);
                    }
                });
    }

    /**
     * GET notifications?page=N, for a NotificationsView.
     */
    public void retrieveNotificationsList(int page) {
        // The page number is passed on as is; nothing here checks it against totalPages.
        ApiBuilder.getInstance().makeNetworkRequest(notificationsApiHelper.retrieveUserNotificationsPerPage(page),
                new BaseListener<NotificationsResponse>() {
                    @Override
                    public void onRequestSuccess(NotificationsResponse successResponse) {
                        // instanceof is also false for a null mView, so this one check covers a
                        // detached view. The view gets every Data entry of the answer in a new
                        // ArrayList.
                        if (mView instanceof NotificationsView) {
                            ((NotificationsView) mView).onNotificationsListRetrievedSuccessfully(
                                    new ArrayList<>(successResponse.getNotificationData()));
                        }
                    }

                    @Override
                    public void onRequestFailure(NetworkError networkError) {
                        reportError(networkError);
                    }
                });
    }

    /**
     * POST notifications/mark_read, for a NotificationsView; it gets the unread count left.
     */
    public void markNotificationsAsRead(MarkNotificationsAsRead markNotificationsAsRead) {
        ApiBuilder.getInstance().makeNetworkRequest(notificationsApiHelper.markUserNotificationsAsRead(markNotificationsAsRead),
                new BaseListener<UnreadCountResponse>() {
                    @Override
                    public void onRequestSuccess(UnreadCountResponse successResponse) {
                        // As in getUnreadNotificationsCount, an empty data list means no callback.
                        UnreadCountResponse.UnreadCount unreadCount = firstUnreadCount(successResponse);
                        if (mView instanceof NotificationsView && unreadCount != null) {
                            ((NotificationsView) mView).onNotificationsMarkAsReadSuccessfully(unreadCount);
                        }
                    }

                    @Override
                    public void onRequestFailure(NetworkError networkError) {
                        reportError(networkError);
                    }
                });
    }

    /**
     * Example: data [{"unread_count": 3}] gives the entry holding 3, and data [] gives null. Only
     * the first entry is read, even if more come back.
     */
    private static UnreadCountResponse.UnreadCount firstUnreadCount(UnreadCountResponse response) {
        List<UnreadCountResponse.UnreadCount> list = response.getUnreadCountArrayList();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private static boolean isBlank(String value) {
        // trim drops leading and trailing characters up to and including the space character, so
        // tabs and newlines also count as blank.
        return value == null || value.trim().isEmpty();
    }

    /**
     * Failures that arrive before a view is attached, or after it is gone, are dropped. The
     * message is passed on as is and may be null.
     */
    private void reportError(NetworkError networkError) {
        if (mView != null) {
            mView.handleError(networkError.getMessage());
        }
    }
}
