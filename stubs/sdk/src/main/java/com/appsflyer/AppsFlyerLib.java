/*
 * Stand-in for the AppsFlyer SDK 4.x (com.appsflyer:af-android-sdk), which no registry serves. A plain
 * attribution service that lets the app run: there is no attribution server, so every install is organic.
 * startTracking reports the organic conversion data to the registered listener (on the main thread);
 * getAppsFlyerUID is this install's id, made once ("<first use millis>-<random>") and kept in preferences.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {

    private static final String PREFERENCES = "appsflyer-data";
    private static final String KEY_UID = "AF_INSTALLATION";
    private static final String KEY_LAUNCHES = "appsFlyerCount";

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        this.devKey = key;
        this.conversionListener = listener;
        return this;
    }

    public void startTracking(Application application) {
        if (devKey == null) {
            return; // init was not called: the real SDK refuses to track
        }
        SharedPreferences preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        int launches = preferences.getInt(KEY_LAUNCHES, 0) + 1;
        preferences.edit().putInt(KEY_LAUNCHES, launches).apply();
        getAppsFlyerUID(application);
        final AppsFlyerConversionListener listener = conversionListener;
        if (listener == null) {
            return;
        }
        final Map<String, String> data = new HashMap<>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", String.valueOf(launches == 1));
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallConversionDataLoaded(data));
    }

    public String getAppsFlyerUID(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String uid = preferences.getString(KEY_UID, null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            preferences.edit().putString(KEY_UID, uid).apply();
        }
        return uid;
    }
}
