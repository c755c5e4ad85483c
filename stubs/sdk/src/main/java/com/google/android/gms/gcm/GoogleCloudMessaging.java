/*
 * Stand-in for Google Cloud Messaging (play-services-gcm, not served by the registry): the scope constant used
 * when asking InstanceID for a GCM token.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
