/*
 * Stand-in for the TUNE SDK's install-referrer receiver (not served by the registry): keeps the referrer of an
 * INSTALL_REFERRER broadcast for Tune.getInstallReferrer.
 */
package com.tune;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TuneTracker extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent != null ? intent.getStringExtra("referrer") : null;
        Tune tune = Tune.getInstance();
        if (tune != null && referrer != null) {
            tune.setInstallReferrer(referrer);
        }
    }
}
