/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served by the registry):
 * RemoteMessage, the message FirebaseMessagingService.onMessageReceived gets. As in the real SDK it is read from
 * the extras of the MESSAGING_EVENT intent: every string extra that is not an FCM-internal key ("google.*",
 * "gcm.*", "from", "collapse_key") is a data entry.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> d = new LinkedHashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String)) continue;
                if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from") || key.equals("collapse_key")) {
                    continue;
                }
                d.put(key, (String) value);
            }
            data = Collections.unmodifiableMap(d);
        }
        return data;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }
}
