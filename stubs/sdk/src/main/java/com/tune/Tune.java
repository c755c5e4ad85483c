/*
 * Stand-in for the TUNE Marketing Console SDK (com.tune:tune-marketing-console-sdk, not served by the registry):
 * the install referrer, referral sources and session measurement the app uses, kept in memory.
 */
package com.tune;

import android.app.Activity;

public class Tune {
    private static Tune instance;

    private String installReferrer;
    private String referralSource;
    private int sessions;

    public static synchronized Tune getInstance() {
        return instance;
    }

    public static synchronized Tune init(android.content.Context context, String advertiserId, String conversionKey) {
        if (instance == null) {
            instance = new Tune();
        }
        return instance;
    }

    public synchronized String getInstallReferrer() {
        return installReferrer;
    }

    synchronized void setInstallReferrer(String referrer) {
        installReferrer = referrer;
    }

    public synchronized void setReferralSources(Activity activity) {
        referralSource = activity.getCallingPackage();
    }

    public synchronized void measureSession() {
        sessions++;
    }

    /** No attribution server answers here, so there is never a deferred deep link. */
    public void checkForDeferredDeeplink(TuneDeeplinkListener listener) {
        listener.didFailDeeplink("No deferred deep link");
    }
}
