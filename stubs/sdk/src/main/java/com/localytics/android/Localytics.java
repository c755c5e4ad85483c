/*
 * Stand-in for the Localytics Android SDK 4.x (com.localytics.android:library, not served by the registry):
 * the static calls the app makes. It keeps the integration key, the customer fields, profile attributes, tagged
 * events and screens and the push registration id in memory; nothing is uploaded (upload() only marks what was
 * recorded as sent).
 */
package com.localytics.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Localytics {
    public enum ProfileScope { APPLICATION, ORGANIZATION }

    private static String appKey;
    private static boolean loggingEnabled;
    private static String pushSenderId;
    private static String pushRegistrationId;
    private static final Map<String, String> customer = new LinkedHashMap<>();
    private static final Map<String, Object> profile = new LinkedHashMap<>();
    private static final List<String> events = new ArrayList<>();
    private static final List<String> screens = new ArrayList<>();
    private static int uploaded;
    private static Activity inAppMessageActivity;

    private Localytics() {
    }

    public static synchronized void integrate(Context context, String localyticsKey) {
        appKey = localyticsKey;
    }

    public static synchronized void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static synchronized void registerPush(String senderId) {
        pushSenderId = senderId;
    }

    public static synchronized void setPushRegistrationId(String registrationId) {
        pushRegistrationId = registrationId;
    }

    public static synchronized String getPushRegistrationId() {
        return pushRegistrationId;
    }

    public static synchronized void tagEvent(String event) {
        events.add(event);
    }

    public static synchronized void tagEvent(String event, Map<String, String> attributes) {
        events.add(attributes == null || attributes.isEmpty() ? event : event + " " + new HashMap<>(attributes));
    }

    public static synchronized void tagScreen(String screen) {
        screens.add(screen);
    }

    public static synchronized void setProfileAttribute(String key, long value, ProfileScope scope) {
        profile.put(scope + ":" + key, value);
    }

    public static synchronized void setProfileAttribute(String key, String value, ProfileScope scope) {
        profile.put(scope + ":" + key, value);
    }

    public static synchronized void setCustomerId(String id) {
        customer.put("id", id);
    }

    public static synchronized void setCustomerFullName(String name) {
        customer.put("fullName", name);
    }

    public static synchronized void setCustomerFirstName(String name) {
        customer.put("firstName", name);
    }

    public static synchronized void setCustomerLastName(String name) {
        customer.put("lastName", name);
    }

    public static synchronized void setCustomerEmail(String email) {
        customer.put("email", email);
    }

    public static synchronized void upload() {
        uploaded = events.size();
    }

    public static synchronized void handlePushNotificationReceived(Bundle extras) {
        if (extras != null && extras.containsKey("ll")) {
            events.add("Localytics Push Received");
        }
    }

    public static synchronized void handlePushNotificationOpened(Intent intent) {
        if (intent != null && intent.hasExtra("ll")) {
            events.add("Localytics Push Opened");
        }
    }

    public static synchronized void setInAppMessageDisplayActivity(Activity activity) {
        inAppMessageActivity = activity;
    }

    public static synchronized void clearInAppMessageDisplayActivity() {
        inAppMessageActivity = null;
    }

    public static synchronized List<String> getTaggedEvents() {
        return new ArrayList<>(events);
    }

    public static synchronized List<String> getTaggedScreens() {
        return new ArrayList<>(screens);
    }
}
