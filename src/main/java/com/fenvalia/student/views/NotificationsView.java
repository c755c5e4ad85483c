/*
 * Extends HomeView, so implementers must handle its unread-count callback too; the mark-as-read
 * callback receives that same count type.
 */
package com.fenvalia.student.views;

import com.fenvalia.student.models.NotificationsResponse;
import com.fenvalia.student.models.UnreadCountResponse;

import java.util.ArrayList;

public interface NotificationsView extends HomeView {
    void onNotificationsListRetrievedSuccessfully(ArrayList<NotificationsResponse.Data> list);
    void onNotificationsMarkAsReadSuccessfully(UnreadCountResponse.UnreadCount unreadCount);
}
