/*
 * Retrofit calls for notifications: fetch one page, with the page number sent as the page query
 * parameter (page 2 becomes notifications?page=2), read the unread count, and post a mark-read
 * body. The mark-read call answers with the same unread-count response type as the count query.
 */
package com.fenvalia.student.apiHelpers;

import com.fenvalia.student.models.NotificationsResponse;
import com.fenvalia.student.models.UnreadCountResponse;
import com.fenvalia.student.tcf.notification.MarkNotificationsAsRead;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NotificationsApiHelper {

    // GET
    @GET("notifications")
    Call<NotificationsResponse> retrieveUserNotificationsPerPage(@Query("page") int page);

    @GET("notifications/unread_count")
    Call<UnreadCountResponse> retrieveUnreadNotificationsCount();

    // POST
    @POST("notifications/mark_read")
    Call<UnreadCountResponse> markUserNotificationsAsRead(@Body MarkNotificationsAsRead deviceIds);
}
