/*
 * Stand-in for the Localytics Android SDK 4.x MessagingListener (not served by the registry): in-app message and
 * push callbacks an activity can implement.
 */
package com.localytics.android;

import android.support.v4.app.NotificationCompat;

public interface MessagingListener {
    void localyticsWillDisplayInAppMessage();

    void localyticsDidDisplayInAppMessage();

    void localyticsWillDismissInAppMessage();

    void localyticsDidDismissInAppMessage();

    boolean localyticsShouldShowPushNotification(PushCampaign campaign);

    boolean localyticsShouldShowPlacesPushNotification(PlacesCampaign campaign);

    NotificationCompat.Builder localyticsWillShowPushNotification(NotificationCompat.Builder builder, PushCampaign campaign);

    NotificationCompat.Builder localyticsWillShowPlacesPushNotification(NotificationCompat.Builder builder, PlacesCampaign campaign);
}
