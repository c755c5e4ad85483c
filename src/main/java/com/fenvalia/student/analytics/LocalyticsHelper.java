/*
 * Thin static wrappers around the Localytics SDK. Setup integrates the SDK with an app key,
 * disables SDK logging and registers for push. The tag methods forward events and screens to the
 * SDK and log them at verbose level through Timber. The setters write customer fields or
 * organization-scoped profile attributes.
 */
package com.fenvalia.student.analytics;

import android.content.Context;

import com.localytics.android.AnalyticsListener;
import com.localytics.android.Localytics;
import com.localytics.android.Localytics.ProfileScope;
import com.fenvalia.student.utils.Constants;

import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class LocalyticsHelper {

    public LocalyticsHelper() {
        new MyAnalyticsListener();
    }

    public static void trackAppOpened() {
        Localytics.tagEvent("AppOpened");
    }

    /**
     * Integrates the SDK with the given key and turns off the SDK's own logging. It then registers
     * for push with the sender id from Constants.
     */
    public static void setupLocalytics(Context context, String localytics_key) {
        Localytics.integrate(context, localytics_key);
        Localytics.setLoggingEnabled(false);

        // Registering for push notifications.
        Localytics.registerPush(Constants.getSenderId());
    }

    public static void tagEvent(String event) {
        Localytics.tagEvent(event);
        Timber.v("***Event name :" + event, new Object[0]);
    }

    /**
     * Both attribute setters write at ORGANIZATION scope, not the per-application scope.
     */
    public static void setOrganizationLongAttribute(String key, long value) {
        Localytics.setProfileAttribute(key, value, ProfileScope.ORGANIZATION);
    }

    public static void setOrganizationAttribute(String key, String value) {
        Localytics.setProfileAttribute(key, value, ProfileScope.ORGANIZATION);
    }


    public static void tagEventWithAttributes(String event, Map<String, String> attributes) {
        Localytics.tagEvent(event, attributes);
        // The attributes are rendered as JSON only for the log line; the SDK receives the map
        // itself.
        Timber.v("*** Event name :" + event + "  ***Printing Event attributes : " + new JSONObject(attributes).toString(), new Object[0]);
    }

    public static void tagScreen(String screen_name) {
        Localytics.tagScreen(screen_name);
        Timber.v("***Tagging screen name :" + screen_name, new Object[0]);
    }

    /**
     * Implements every session and tag callback as a no-op.
     */
    private static class MyAnalyticsListener implements AnalyticsListener {

        @Override
        public void localyticsSessionWillOpen(boolean isFirst, boolean isUpgrade, boolean isResume) {
        }


        @Override
        public void localyticsSessionDidOpen(boolean isFirst, boolean isUpgrade, boolean isResume) {
        }


        @Override
        public void localyticsSessionWillClose() {
        }


        @Override
        public void localyticsDidTagEvent(String event, Map<String, String> attributes, long customerValueIncrease) {
        }
    }

    /**
     * Sets the customer id and then asks the SDK to upload right away.
     */
    public static void setCustomerId(String id) {
        Localytics.setCustomerId(id);
        Localytics.upload();
    }

    public static void setCustomerFullName(String name){
        Localytics.setCustomerFullName(name);
    }

    public static void setCustomerEmail(String email){
        Localytics.setCustomerEmail(email);
    }

    public static void setCustomerFirstName(String first_name){
        Localytics.setCustomerFirstName(first_name);
    }

    public static void setCustomerLastName(String last_name){
        Localytics.setCustomerLastName(last_name);
    }
}
