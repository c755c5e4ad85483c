/*
 * Stand-in for the Facebook Android SDK 5.x sign-in (facebook-core / facebook-login). The served SDK cannot run here:
 * it must be initialised, and initialising it fetches app settings from Facebook's servers. A plain sign-in
 * stand-in: no Facebook account can sign in on this machine, so there is never a current access token.
 */
package com.facebook.appevents;

import android.content.Context;

public final class AppEventsLogger {
    private AppEventsLogger() {}

    public static void activateApp(Context context) {}

    public static void deactivateApp(Context context) {}
}
