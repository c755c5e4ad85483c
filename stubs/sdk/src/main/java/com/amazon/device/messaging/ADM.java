/*
 * Stand-in for Amazon Device Messaging's ADM client (device-provided library, not served by any registry): the
 * app's registration with ADM. Off Amazon devices there is no ADM service, so no registration id is ever issued;
 * startRegister records the request.
 */
package com.amazon.device.messaging;

import android.content.Context;

public class ADM {
    private final Context context;
    private static boolean registrationRequested;

    public ADM(Context context) {
        this.context = context;
    }

    public boolean isSupported() {
        return false;
    }

    public String getRegistrationId() {
        return null;
    }

    public void startRegister() {
        registrationRequested = true;
    }

    public void startUnregister() {
        registrationRequested = false;
    }
}
