/*
 * Adds one callback delivering an unread-count object to the shared BaseView contract.
 */
package com.fenvalia.student.views;

import com.fenvalia.student.baseComponents.BaseView;
import com.fenvalia.student.models.UnreadCountResponse;

public interface HomeView extends BaseView{
    void onUnreadNotificationsCountRetrievedSuccessfully(UnreadCountResponse.UnreadCount unreadCount);
}
