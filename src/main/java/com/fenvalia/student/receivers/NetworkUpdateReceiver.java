/*
 * Turns connectivity broadcasts into a NetworkChangeEvent on the default EventBus. The event
 * carries true when the mobile or Wi-Fi network is connected or connecting, and false otherwise.
 */
package com.fenvalia.student.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvalia.student.events.NetworkChangeEvent;

import de.greenrobot.event.EventBus;

public class NetworkUpdateReceiver extends BroadcastReceiver {

    private EventBus eventBus = EventBus.getDefault();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null for a network type the device lacks, hence the null checks
        // below.
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Because a network that is still connecting counts as connected, subscribers can receive
        // true before traffic can actually flow.
        boolean mobileConnected = mobile != null && mobile.isConnectedOrConnecting();
        boolean wifiConnected = wifi != null && wifi.isConnectedOrConnecting();

        if (mobileConnected || wifiConnected){
            //If the device is connected to internet, let's send an event of this
            eventBus.post(new NetworkChangeEvent(true));
        }
        else {
            eventBus.post(new NetworkChangeEvent(false));
        }
    }
}
