/*
 * Background service that either requests or deletes the device's messaging instance token,
 * depending on an intent extra. It then passes the resulting token to Localytics and Helpshift and
 * stores it in private preferences. Work runs on the IntentService worker thread, one intent at a
 * time.
 */
package com.fenvalia.student.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.helpshift.Core;
import com.localytics.android.Localytics;
import com.fenvalia.student.utils.Constants;

import java.io.IOException;

import timber.log.Timber;

/**
 * IntentService that gets an instance token
 * Also messes with localytics and helpshift
 */
public class RegistrationIntentService extends IntentService {
    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences prefs = getSharedPreferences("vestedprefs", MODE_PRIVATE);
        // This check only logs; the token is fetched or deleted again either way.
        if (prefs.contains("gcmToken")){
            Timber.d("We already have a token!!! " );
        }
        InstanceID instanceID = InstanceID.getInstance(this);
        String senderId = Constants.getSenderId();
        String token = "";
        String tokeIntent = "";
        try {
            if (intent != null){
                tokeIntent = intent.getStringExtra("tokenIntent");
            }
            // Only the exact value register fetches a token. A missing intent, a missing extra or
            // any other value deletes the token instead.
            if (tokeIntent != null && tokeIntent.equals("register")){
                token = instanceID.getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            }else {
                // On this path the token keeps its initial value, and that value is what gets
                // handed on and saved below.
                instanceID.deleteToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            }
            //we expose the token to localytics and helpshift
            Localytics.setPushRegistrationId(token);
            Core.registerDeviceToken(this, token);

            //we save in prefs
            SharedPreferences.Editor editor = getSharedPreferences("vestedprefs", MODE_PRIVATE).edit();
            // The key written here is the same one checked at the start, so the next run finds it
            // present.
            editor.putString("gcmToken", token);
            editor.apply();

        } catch(IOException e) {
            // An IOException from either token call skips the hand-off and the save, so the stored
            // preference keeps its previous value.
            Timber.e(e, "We got an IOException trying to register a gcm client!!!");
        }
    }
}
