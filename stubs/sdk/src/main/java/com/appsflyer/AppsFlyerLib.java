/*
 * Stand-in for the AppsFlyer Android SDK 4.x (com.appsflyer:af-android-sdk, not served by the registry):
 * one instance per process that keeps the dev key and conversion listener, and a per-install id stored in the
 * app's shared preferences (what getAppsFlyerUID answers). No attribution server is reached, so no conversion
 * data ever arrives.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean tracking;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        conversionListener = listener;
        return this;
    }

    public void startTracking(android.app.Application application) {
        tracking = devKey != null;
    }

    public synchronized String getAppsFlyerUID(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getLeastSignificantBits());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
