package com.fenvalia.student.helpers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.fenvalia.student.R;
import com.fenvalia.student.TCFApp;
import com.fenvalia.student.models.AnalyticsPayload;
import com.fenvalia.student.services.AnalyticsBroadcastReceiver;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Utils {

    /**
     *  @param context   The application context requesting the analytics event
     *  @param eventName The name of the event to be logged into the analytics service
     *  @param payload   A HashMap wrapper of all the event's data
     */
    public static void fireAnalytics(Context context, String eventName, HashMap payload) {

        // 1. Wrap the event name and payload in an AnalyticsPayload
        // object and package it as an Intent
        AnalyticsPayload analyticsPayload = new AnalyticsPayload(eventName, payload);
        // Explicit Intent, so the broadcast goes only to AnalyticsBroadcastReceiver.
        Intent analyticsIntent = new Intent(context, AnalyticsBroadcastReceiver.class);
        // The receiver has to read the payload under this exact key. Changing it on one side only
        // means events are silently dropped.
        analyticsIntent.putExtra("ANALYTICS_EVENT_INTENT_PAYLOAD", analyticsPayload);

        // 2. Send the analytics Intent to the AnalyticsBroadcastReceiver
        // class to be processed into the analytics service.
        context.sendBroadcast(analyticsIntent);
    }

    // Conversion from pixels to density independent pixels (dp)
    public static float convertPixelsToDp(float px) {
        // dp = px / (densityDpi / 160). For example, at 480 dpi, 300 px gives 100 dp. The result
        // is rounded to a whole number and uses the system display metrics.
        return Math.round(px / (Resources.getSystem().getDisplayMetrics().densityDpi / 160.0F));
    }

    // Conversion from density independent pixels (dp) to pixels
    public static float convertDpToPixel(float pixel) {

        // px = dp * (densityDpi / 160). For example, at 480 dpi, 10 dp gives 30 px, rounded to a
        // whole number.
        return Math.round(pixel * (Resources.getSystem().getDisplayMetrics().densityDpi / 160.0F));
    }

    public static boolean isNullOrBlank(String value) {
        // Only null and "" count; a whitespace-only string such as " " returns false.
        return (value == null || value.length() == 0);
    }

    public static String convertTimestampToDateOnly(String timestamp) {
        return formatUsingSimpleDateFormat(timestamp,
                "yyyy-MM-dd'T'HH:mm:ss.SSSSSS",
                "yyyy-MM-dd");
    }

    public static String convertTimestampToTimeOnly(String timestamp) {
        return formatUsingSimpleDateFormat(timestamp,
                "yyyy-MM-dd'T'HH:mm:ss.SSSSSS",
                "HH:mm");
    }

    public static String convertTimestampToMessengerOnly(String timestamp) {
        return formatUsingSimpleDateFormat(timestamp,
                "yyyy-MM-dd'T'HH:mm:ss.SSSSSS",
                "dd MMMM HH:mm");
    }

    public static String getTodayTimestamp() {

        // Same pattern the converters parse, but in the device zone and without a trailing "Z".
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.getDefault())
                .format(Calendar.getInstance().getTimeInMillis());
    }

    private static String formatUsingSimpleDateFormat(String timestampToFormat,
                                                      String timestampInputFormat,
                                                      String formattedOutputFormat) {

        String formattedTimestamp;
        // Only ParseException is caught; a null timestamp throws NullPointerException from
        // replace.
        try {

            SimpleDateFormat serverTimestampFormat = new SimpleDateFormat(
                    timestampInputFormat,
                    Locale.getDefault());

            // The pattern has no zone field, so the "Z" is removed and the text is parsed in the
            // device zone.
            String uncleanTimestamp = timestampToFormat.replace("Z", "")
                    .replaceAll("(\\.\\d{3})\\d+", "$1");

            Date dateToFormat = serverTimestampFormat.parse(uncleanTimestamp);

            long timestampInMillis = dateToFormat.getTime();

            final Calendar calendar = Calendar.getInstance();

            // Parsing in the device zone shifted the instant by the zone offset; adding it back
            // treats the input as UTC. For example, at UTC+2, "10:00Z" prints as 12:00.
            // getOffset includes daylight saving in effect at that instant.
            long rawTimeInMillisOffset = (long) calendar.getTimeZone().getOffset(timestampInMillis);

            long timestampWithOffset = timestampInMillis + rawTimeInMillisOffset;

            SimpleDateFormat outputTimestampFormat = new SimpleDateFormat(
                    formattedOutputFormat,
                    Locale.getDefault());

            formattedTimestamp = outputTimestampFormat.format(timestampWithOffset);

        } catch (ParseException parseException) {

            // Unparseable input returns this fixed text instead of throwing.
            formattedTimestamp = "Unformatted time !";
        }

        return formattedTimestamp;
    }

    public static boolean hasProfileImage(String imageUrl) {
        // Null means no image; any URL containing "ic_default_avatar" is treated as the
        // placeholder.
        return (imageUrl != null) && !imageUrl.contains("ic_default_avatar");
    }

    public static Map<String, String> splitQuery(String query) throws UnsupportedEncodingException, MalformedURLException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        // Each pair is split at its first "=" and both sides are URL-decoded as UTF-8. A repeated
        // key overwrites the earlier value but keeps its original position. A pair without "="
        // makes substring throw StringIndexOutOfBoundsException.
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

    public static String handleScoreRounding(String scoreToBeRounded) {
        // Score rounding
        if (scoreToBeRounded == null || scoreToBeRounded.isEmpty()) {
            return "";
        }
        try {

            // Rounds half up: "3.5" gives "4" and "2.4" gives "2". Non-numeric text falls to the
            // catch and returns "".
            return String.valueOf(Math.round(Float.valueOf(scoreToBeRounded)));
        } catch (NumberFormatException numberFormatException) {
            return "";
        }
    }

    public static void startChromeTab(Context mContext, String url) {

        // A null context, or a null or empty URL, does nothing.
        if (mContext == null || url == null || url.isEmpty()) {
            return;
        }

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                // Add share menu item to custom tabs
                .addDefaultShareMenuItem()
                // Show page title on custom tabs
                .setShowTitle(true)
                .build();

        customTabsIntent.launchUrl(mContext, Uri.parse(url));
    }

    public static void registerActivityLifecycleCallbacks(TCFApp app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts activities that are started but not yet stopped, across the whole app.
            private int mActiveActivities;
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the first started activity (the app coming to the foreground) checks, so
                // moving between activities does not count as a new visit.
                if (mActiveActivities++ == 0) {
                    app.checkIfAppWasInActiveForAnalytics();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActiveActivities--;
                // Reaching zero means no activity of the app is started; only then is the last
                // active session recorded.
                if (mActiveActivities == 0) {
                    app.setLastActiveSessionForAnalytics();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
