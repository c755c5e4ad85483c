/*
 * Shows notifications for incoming push broadcasts when the "is_notification_allowed" preference
 * allows it. Helpshift pushes with an issue id get an app notification that deep-links to the
 * conversation, and other Helpshift pushes go to Helpshift's own handler. Every other push is read
 * as a Localytics push with a "message" extra. onReceive stores notificationText and the campaign
 * and creative ids in fields that showNotification then reads, so they must be set before each
 * call.
 */
package com.fenvalia.student.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.helpshift.Core;
import com.localytics.android.Localytics;
import com.fenvalia.student.R;
import com.fenvalia.student.activities.HomeActivity;
import com.fenvalia.student.helpers.PreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SchooldGcmReceiver extends BroadcastReceiver {

    private PreferencesHelper preferences;
    private Bitmap largeIcon = null;
    /**
     * These stay -1 until parsed from the "ll" JSON, and keep their last value when a later push
     * lacks that data.
     */
    private long creativeId = -1, campaignId = -1;
    private String notificationText;

    /**
     * doesIntentNeedExtras is true only on the non-Helpshift path. There, the ids and all original
     * extras are copied into the launch intent, and Localytics is told the push arrived.
     */
    private void showNotification(Context context, NotificationManager notificationManager, boolean doesIntentNeedExtras, String url, Intent intent) {
        largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        Intent launchIntent = new Intent(context, HomeActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.putExtra("LAUNCHED_FROM_NOTIFICATION", notificationText);
        if (doesIntentNeedExtras){
            launchIntent.putExtra("ca", campaignId);
            launchIntent.putExtra("cr", creativeId);
            Localytics.handlePushNotificationReceived(intent.getExtras());
            // Copies every push extra, so keys such as "message" and "url" reach HomeActivity
            // along with the ids.
            launchIntent.putExtras(intent.getExtras());
        }

        if (!TextUtils.isEmpty(url)){
            launchIntent.setData(Uri.parse(url));
        }

        // Fixed request code 1 and notification id 0 mean each push replaces the previous
        // notification and the extras of its pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager.notify(0, new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.app_name_schoold)).setContentIntent(pendingIntent)
                .setContentText(notificationText).setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(largeIcon).setPriority(Notification.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(notificationText).setBigContentTitle(context.getString(R.string.app_name_schoold))
                        .setSummaryText(context.getString(R.string.helpshift_app_name)))
                .setGroup("group_key_schoold")
                .setGroupSummary(true)
                .setAutoCancel(true)
                .build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("gcmWe received a message in Schoold GCM Receiver");
        preferences = new PreferencesHelper(context);
        if (preferences.getBooleanDefaultTrue("is_notification_allowed")){
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (intent != null){
                //i.e. if bundle (i.e. extras in the intent) contains a string with a key of "origin", and the
                //value of this string is "helpshift"
                if (intent.getExtras() != null && intent.getExtras().getString("origin") != null
                        && intent.getExtras().getString("origin").equals("helpshift")){
                    //if we are looking at a helpshift push notification
                    if (intent.getExtras().keySet().contains("issue_id")){
                        //a helpshift push carrying an issue id gets our own notification that deeplinks to the conversation
                        notificationText = context.getString(R.string.helpshift_new_customer_message);
                        // Passes the fixed deep link as the url; false keeps the Helpshift extras
                        // out of the launch intent.
                        showNotification(context, notificationManager, false, "schoold://app/helpShift/conversation", intent);
                    }
                    else{
                        // Hands the push to the Helpshift SDK to process itself.
                        Core.handlePush( context, intent );
                    }
                }
               else{
                    Bundle extras = intent.getExtras();
                    //if the bundle exists, iterate over its keys and log them along with their values
                    if (extras != null) {
                        for (String key : extras.keySet()) {
                            Timber.d(key + " " + extras.get(key));
                        }

                        try {
                            //Localytics puts its campaign and creative IDs in a json object under "ll"
                            JSONObject json = new JSONObject(extras.getString("ll"));
                            //initialize the campaign and creative IDs for use in this class
                            creativeId = json.getLong("cr");
                            // creativeId is assigned before "ca" is read, so a payload with "cr"
                            // but no "ca" updates only the creative id.
                            campaignId = json.getLong("ca");
                            Timber.d("Printing campaign Id :" + campaignId);
                            Timber.d("Printing creative Id :" + creativeId);
                        } catch (JSONException e) {
                            Timber.d("JSON exception while parsing localytics extras" + e.getMessage());
                        } catch (Exception e) {
                            Timber.d("Something else went wrong while trying to get creative and campaign IDs" + e.getMessage());
                        }
                        // Set only when extras exist; otherwise notificationText keeps its
                        // previous value.
                        notificationText = intent.getStringExtra("message");
                    }
                    //a "url" extra, if present, is used as the notification's deeplink
                    if ( !TextUtils.isEmpty(notificationText) ){
                        // Example: extras with "message" set to "Hi" and no "url" produce a
                        // notification reading Hi with no intent data, because showNotification
                        // skips an empty url.
                        showNotification(context, notificationManager, true, intent.getExtras().containsKey("url") ? intent.getStringExtra("url") : "", intent);
                    }
                }
            }
        }

    }
}
