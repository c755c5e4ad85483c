/*
 * Handles Amazon Device Messaging. On registration it makes sure an Amazon SNS platform endpoint
 * exists for the device token, matches the current user and is subscribed to the main broadcast
 * topic, and it stores the endpoint ARN in preferences. On each message it reads text, a link and
 * a campaign id from either flat extras or a nested JSON payload, then shows a notification that
 * opens HomeActivity. onCreate must run first because it builds the SNS client and reads the
 * platform application ARN. campaignId is kept between messages.
 */
package com.fenvalia.student.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.amazon.device.messaging.ADMMessageHandlerBase;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.DeleteEndpointRequest;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.amazonaws.services.sns.model.GetEndpointAttributesResult;
import com.amazonaws.services.sns.model.InvalidParameterException;
import com.amazonaws.services.sns.model.ListTopicsRequest;
import com.amazonaws.services.sns.model.ListTopicsResult;
import com.amazonaws.services.sns.model.NotFoundException;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.Topic;
import com.fenvalia.student.R;
import com.fenvalia.student.activities.HomeActivity;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.UserHelper;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SchooldAdmReceiver extends ADMMessageHandlerBase {

    /**
     * Read from a string resource in onCreate and required by every CreatePlatformEndpoint
     * request.
     */
    private String platformApplicationArn;

    private PreferencesHelper preferences;

    private AmazonSNSClient snsClient;

    /**
     * Starts as "-1" and is only overwritten when a message carries a campaignId, so a later
     * message without one reuses the previous value.
     */
    private String campaignId = "-1";

    /**
     * Looked up lazily in onRegistered; if UserHelper has no instance it stays null, and the
     * user-id checks are skipped.
     */
    private UserHelper userHelper;

    public SchooldAdmReceiver() {
        // Passes a null name to the base service so the class has the public no-argument
        // constructor Android uses to instantiate services.
        super(null);
    }

    public SchooldAdmReceiver(final String className) {
        super(className);
    }

    /**
     * Creates an SNS platform endpoint for the ADM registration id, tagging it with the current
     * user's id when a user is known. It then subscribes the endpoint to each topic whose ARN
     * contains the broadcast name, across every page of ListTopics. The ARN is returned in all
     * cases but saved under "snsEndpointArn" only when no subscribe attempt failed.
     */
    private String registerEndpoint(String registrationId){
        String endpointArn = null;

        try {
            CreatePlatformEndpointRequest request = null;
            UserHelper helper = UserHelper.getInstance();
            if (helper != null && helper.getUser() != null){
                request = new CreatePlatformEndpointRequest().withPlatformApplicationArn(platformApplicationArn)
                        .withToken(registrationId)
                        .withCustomUserData(helper.getUser().getId());
            }
            else{
                request = new CreatePlatformEndpointRequest().withPlatformApplicationArn(platformApplicationArn).withToken(registrationId);
            }

            CreatePlatformEndpointResult result = snsClient.createPlatformEndpoint(request);
            endpointArn = result.getEndpointArn();
        }
        catch (InvalidParameterException e) {
            Timber.d("Invalid parameter trying to create endpoint.", e);
            // The existing endpoint's ARN is part of the error message
            String message = e.getMessage();
            // Checks each space-separated word; the first one starting with an SNS ARN prefix is
            // deleted and creation is retried through recursion. If no word matches, the exception
            // is rethrown.
            String[] messageParts = message.split(" ");
            if (messageParts.length > 0) {
                for (String part : messageParts) {
                    if (part.startsWith("arn:aws:sns")) {
                        snsClient.deleteEndpoint(new DeleteEndpointRequest().withEndpointArn(part));
                        return registerEndpoint(registrationId);
                    }
                }
                throw e;
            }
            else{
                throw e;
            }
        }
        catch (Exception e){
            throw e;
        }

        String nextToken = null;
        // Any failed subscribe clears this flag, so a single failure on any page keeps the ARN out
        // of preferences, and the next onRegistered creates an endpoint again.
        boolean subscribed = true;
        //Subscribe the endpoint to the main broadcast topic, going through all pages of topics
        do{
            ListTopicsRequest listTopicsRequest = null;
            // The first page is requested without a token; each later page passes the token from
            // the previous result until SNS stops returning one.
            if (nextToken == null){
                listTopicsRequest = new ListTopicsRequest();
            }
            else{
                listTopicsRequest = new ListTopicsRequest().withNextToken(nextToken);
            }
            ListTopicsResult listTopicsResult = snsClient.listTopics(listTopicsRequest);
            if (listTopicsResult != null && listTopicsResult.getTopics() != null && !listTopicsResult.getTopics().isEmpty()){
                for (Topic topic : listTopicsResult.getTopics()){
                    if(topic.getTopicArn().contains("release_schoold_main_broadcast")){
                        try{
                            SubscribeRequest subscribeRequest = new SubscribeRequest().withEndpoint(endpointArn)
                                    .withTopicArn(topic.getTopicArn())
                                    .withProtocol("application");
                            snsClient.subscribe(subscribeRequest);
                        }
                        catch (Exception e){
                            Timber.d("Bad exception while trying to subscribe to topic " + topic.getTopicArn() + ":" + e.getLocalizedMessage());
                            subscribed = false;
                        }
                    }
                }
                nextToken = listTopicsResult.getNextToken();
            }
            else{
                // A missing or empty topic list ends paging even if the previous page returned a
                // token.
                break;
            }
        }
        while(nextToken != null);

        // preferences is normally set in onCreate; this covers a call that comes before it.
        ensurePreferences();
        if (subscribed) {
            preferences.putString("snsEndpointArn", endpointArn);
        }
        return endpointArn;
    }

    /**
     * Lazily builds the preferences helper from the base context; registerEndpoint and
     * onRegistered call this before reading or writing the stored ARN.
     */
    private void ensurePreferences() {
        if(preferences == null){
            preferences = new PreferencesHelper(getBaseContext());
        }
    }

    /**
     * Builds a high-priority, auto-cancelling notification with the message as its text and
     * expanded body. Tapping it opens HomeActivity in a new task with the message and the current
     * campaignId as extras, and a non-empty url becomes the intent data for deep linking.
     */
    private void showNotification(String messageToShow, String url) {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        Intent launchIntent = new Intent(this, HomeActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.putExtra("LAUNCHED_FROM_NOTIFICATION", messageToShow);
        launchIntent.putExtra("campaignId", campaignId);
        if (!TextUtils.isEmpty(url)){
            launchIntent.setData(Uri.parse(url));
        }
        // Because request code 1 and FLAG_UPDATE_CURRENT are fixed, each new notification
        // overwrites the extras of the previous pending intent instead of creating a separate one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
                launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Notification id 0 is reused, so a new message replaces the one already on screen instead
        // of stacking.
        notificationManager.notify(0, new NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name_schoold)).setContentIntent(pendingIntent)
                .setContentText(messageToShow).setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(largeIcon).setPriority(Notification.PRIORITY_HIGH)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(messageToShow).setBigContentTitle(getString(R.string.app_name_schoold))
                        .setSummaryText(getString(R.string.helpshift_app_name)))
                .setGroup("group_key_schoold")
                .setGroupSummary(true)
                .setAutoCancel(true)
                .build());
    }

    /**
     * Deletes the given endpoint and registers a fresh one for the token; the new ARN is stored
     * only by registerEndpoint's own preference write.
     */
    private void replaceEndpoint(String token, String endpointArn) {
        DeleteEndpointRequest deleteEndpointRequest = new DeleteEndpointRequest().withEndpointArn(endpointArn);
        snsClient.deleteEndpoint(deleteEndpointRequest);
        registerEndpoint(token);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new PreferencesHelper(getBaseContext());
        platformApplicationArn = getString(R.string.platform_application_arn);
        // The credentials object reads its values from resources each time the client asks for
        // them, and requests go to the US West 2 region.
        snsClient = new AmazonSNSClient(new SchooldAdmReceiver$1(this));
        snsClient.setRegion(Region.getRegion(Regions.US_WEST_2));
    }

    @Override
    protected void onMessage(Intent intent) {
        // Handles two payload shapes. The first is flat extras with a "message" key. The second is
        // an envelope under a resource-named key whose JSON value is unwrapped in the branch
        // below.
        Bundle extra = intent.getExtras();
        if (extra != null) {
            if (extra.containsKey("message")){
                String messageToShow = extra.getString("message");

                // Starting from an empty string keeps showNotification from setting intent data
                // when neither "url" nor "uri" is present. "uri" is read only when "url" is
                // missing or empty.
                String url = "";

                if (extra.containsKey("url")){
                    url = extra.getString("url");
                }
                if (TextUtils.isEmpty(url) && extra.containsKey("uri")){
                    url = extra.getString("uri");
                }

                if (extra.containsKey("campaignId")){
                    // String.valueOf accepts the extra whatever its type, so a numeric 42 becomes
                    // "42".
                    campaignId = String.valueOf(extra.get("campaignId"));
                }
                Timber.d("Campaign Id is " + campaignId);

                showNotification(messageToShow, url);
            }
            else if (extra.containsKey(getString(R.string.adm_messsage_key))){
                String messageReceived = extra.getString(getString(R.string.adm_messsage_key));
                if (!TextUtils.isEmpty(messageReceived)){
                    try{
                        // Each level is JSON carried as a string inside the next. The outer
                        // object's "ADM" value is parsed, then that object's "data" value is
                        // parsed, and only then are message, url or uri, and campaignId read. A
                        // missing level shows nothing.
                        JSONObject json = new JSONObject(messageReceived);
                        if (json.has("ADM")){
                            String actualMessage = json.getString("ADM");
                            Timber.d("Printing ADM string now " + actualMessage);
                            JSONObject rootObject = new JSONObject(actualMessage);
                            if (rootObject.has("data")){
                                String dataToProcess = rootObject.getString("data");
                                rootObject = new JSONObject(dataToProcess);
                                if (rootObject.has("message")){
                                    String messageToShow = rootObject.getString("message");
                                    String url = "";
                                    if (rootObject.has("url")){
                                        url = rootObject.getString("url");
                                    }
                                    if (TextUtils.isEmpty(url) && rootObject.has("uri")){
                                        url = rootObject.getString("uri");
                                    }
                                    if (rootObject.has("campaignId")){
                                        campaignId = String.valueOf(rootObject.get("campaignId"));
                                    }
                                    Timber.d("Campaign Id is " + campaignId);
                                    showNotification(messageToShow, url);
                                }
                            }
                        }
                    }
                    catch (JSONException e){
                        // Parse failures are logged and dropped, so a malformed push produces no
                        // notification and no crash.
                        Timber.d("JSONException!");
                        e.printStackTrace();
                    }
                    catch (ClassCastException e){
                        Timber.d("Class cast exception while trying to get push notification info" + e.getMessage());
                    }
                    catch (Exception e){
                        Timber.d("Something else went wrong while trying to get push notification info" + e.getMessage());
                    }
                }
            }
        } else {
            Timber.d("Uh oh! The extras bundle was null!!");
        }
    }

    @Override
    protected void onRegistered(String registrationId) {
        // Decides whether to keep the SNS endpoint for a new ADM registration id, create one, or
        // replace one.
        boolean registerEndpoint = true;
        boolean replaceEndpoint = false;
        ensurePreferences();
        String endpointArn = preferences.getString("snsEndpointArn");

        if (userHelper == null){
            userHelper = UserHelper.getInstance();
        }

        // With no stored ARN, an endpoint is created first so its attributes can be checked below.
        if (TextUtils.isEmpty(endpointArn)){
            endpointArn = registerEndpoint(registrationId);
        }

        try{
            GetEndpointAttributesRequest endpointAttributesRequest = new GetEndpointAttributesRequest().withEndpointArn(endpointArn);
            GetEndpointAttributesResult attributesResult = snsClient.getEndpointAttributes(endpointAttributesRequest);
            // A stored endpoint whose token differs from the new registration id, or that SNS
            // reports as not enabled, is marked for replacement.
            if (!attributesResult.getAttributes().get("Token").equals(registrationId)
                    || !attributesResult.getAttributes().get("Enabled").equalsIgnoreCase("true")) {
                replaceEndpoint = true;
            }
            // registerEndpoint is cleared only when a user is known and the endpoint carries
            // CustomUserData, and a differing user id then forces replacement. In every other
            // case, including NotFoundException, a new endpoint is registered below.
            if (userHelper != null && userHelper.getUser() != null){
                String userId = attributesResult.getAttributes().get("CustomUserData");
                if (userId != null){
                    replaceEndpoint = replaceEndpoint || !userId.equals(userHelper.getUser().getId());
                    registerEndpoint = false;
                }
            }
        }
        catch (NotFoundException e){
            // Reached when SNS no longer knows the stored ARN; replaceEndpoint stays false, and
            // the default register flag creates a new endpoint.
            Timber.d("NotFoundException while getting endpoint attributes ",e);
        }
        if (registerEndpoint){
            registerEndpoint(registrationId);
        }
        // Example: the stored endpoint's token matches and it is enabled, but its CustomUserData
        // is "u1" while the user id is "u2". registerEndpoint is false and replaceEndpoint is
        // true, so the old endpoint is deleted and a new one is registered.
        if (replaceEndpoint) {
            replaceEndpoint(registrationId, endpointArn);
        }
    }

    @Override
    protected void onRegistrationError(String errorId) {
        // Registration errors are only logged; nothing is retried here.
        Timber.d("errorId: " + errorId);
    }

    @Override
    protected void onUnregistered(String registrationId) {}
}
