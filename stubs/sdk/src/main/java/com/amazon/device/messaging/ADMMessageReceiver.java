/*
 * Stand-in for Amazon Device Messaging (device-provided, not served by any registry): the broadcast receiver that
 * hands ADM intents to the app's ADMMessageHandlerBase service.
 */
package com.amazon.device.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ADMMessageReceiver extends BroadcastReceiver {
    private final Class<?> handler;

    public ADMMessageReceiver(Class<?> handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent work = new Intent(intent);
        work.setClass(context, handler);
        context.startService(work);
    }
}
