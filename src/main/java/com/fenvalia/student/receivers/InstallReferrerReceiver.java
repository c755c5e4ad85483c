/*
 * Handles the install referrer broadcast in two steps. It first hands the intent to Tune's
 * tracker, then posts the referrer extra on the injected EventBus as an
 * InstallReferrerReceivedEvent.
 */
package com.fenvalia.student.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tune.Tune;
import com.tune.TuneTracker;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.events.InstallReferrerReceivedEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import timber.log.Timber;

public class InstallReferrerReceiver extends BroadcastReceiver{

    @Inject
    EventBus bus;

    public InstallReferrerReceiver(){
        // Injection happens in the constructor because the system creates the receiver itself, so
        // bus is set before onReceive runs.
        StudentApplication.getInstance().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("Install referrer received by the receiver");
        // Null when the broadcast has no "referrer" extra; the event is posted with that null
        // anyway.
        String referrerString = intent.getStringExtra("referrer");
        // Pass the referrer broadcast on to Tune
        new TuneTracker().onReceive(context, intent);
        if (Tune.getInstance() != null)
            Timber.d("Install referrer for Tune should be " + Tune.getInstance().getInstallReferrer());

        // Also send the message to the app
        InstallReferrerReceivedEvent installReferrerReceivedEvent = new InstallReferrerReceivedEvent(referrerString);
        bus.post(installReferrerReceivedEvent);
    }
}
