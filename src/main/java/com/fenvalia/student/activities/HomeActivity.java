/*
 * Hosts the home screen. onCreate shows the home fragment, sends signed-out users to onboarding,
 * and otherwise either authorizes with the API or loads home cards. A deep link in the launch
 * intent goes through processIntent once an API token exists; without a token, onCreate parks the
 * saved state in pendingBundle and onTokenReady resumes it. consumedIntent is kept across
 * recreation so a link is not handled twice, and bus events drive ad setup, pinned-school fetching
 * and offline handling.
 */
package com.fenvalia.student.activities;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.localytics.android.Localytics;
import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.events.FacebookAdsReadyEvent;
import com.fenvalia.student.events.FirstHomeCardsReadyEvent;
import com.fenvalia.student.events.HealthyNetworkEvent;
import com.fenvalia.student.events.NetworkChangeEvent;
import com.fenvalia.student.events.ProgressStartEvent;
import com.fenvalia.student.events.UserHasLeftEvent;
import com.fenvalia.student.fragments.HomeFragment;
import com.fenvalia.student.helpers.FacebookAdsHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.model.User;
import com.fenvalia.student.utils.ScreenManager;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class HomeActivity extends BaseActivity {

    @Inject
    ScreenManager screenManager;

    @Inject
    SchooldApiHelper apiHelper;

    @Inject
    FacebookAdsHelper facebookAdsHelper;

    @Inject
    AnalyticsManager analyticsManager;

    /**
     * True once the current intent's link has gone to handleDeepLink; it is saved in the instance
     * state and reset by onNewIntent.
     */
    private boolean consumedIntent;
    /**
     * Saved state held back while no token exists, for onTokenReady to hand to processIntent; null
     * when there was no saved state.
     */
    private Bundle pendingBundle;

    private void processIntent(Bundle savedInstanceState) {
        // Restoring it here means a recreated activity, for example after rotation, sees true and
        // skips a link it already opened.
        if (savedInstanceState != null) {
            consumedIntent = savedInstanceState.getBoolean("SAVED_INSTANCE_STATE_CONSUMED_INTENT");
        }

        launchIntent = getIntent();
        // Android sets FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY when the task is reopened from recents
        // and the old intent is replayed; in that case neither tracking nor link handling runs.
        boolean fromHistory = (launchIntent != null && (launchIntent.getFlags()
                & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0);
        trackNotificationLaunch(fromHistory);

        if (!fromHistory && !consumedIntent) {
            consumedIntent = true;
            handleDeepLink(launchIntent);
        }

        // Cleared so that a later onTokenReady passes null rather than a stale bundle.
        pendingBundle = null;
    }

    private void trackNotificationLaunch(boolean fromHistory) {
        // Fires only for a fresh launch whose extras contain LAUNCHED_FROM_NOTIFICATION; that
        // value becomes the messageText attribute.
        if (!fromHistory &&
                (getIntent().getExtras() != null) &&
                (getIntent().getExtras().containsKey("LAUNCHED_FROM_NOTIFICATION"))) {

            HashMap<String, String> attributes = new HashMap<>();
            attributes.put("messageText", getIntent().getExtras().getString("LAUNCHED_FROM_NOTIFICATION"));

            if( StudentApplication.getInstance().isAdmEnabled() ) {
                attributes.put("campaignId", (String) getIntent().getExtras().get("campaignId"));
            } else {
                // getLong returns 0 for a missing key, so a notification without "ca" or "cr"
                // reports "0" for that id.
                long campaignId = getIntent().getExtras().getLong("ca");
                long creativeId = getIntent().getExtras().getLong("cr");

                attributes.put("campaignId", String.valueOf(campaignId));
                attributes.put("creativeId", String.valueOf(creativeId));
            }

            analyticsManager.trackEventWithAttributes(
                    "notificationTapped",
                    attributes);
        }
    }

    private static boolean isDeepLink(Intent i) {
        return i != null &&
                i.getData() != null &&
                (i.getData().toString().startsWith("schoold://") ||
                        i.getData().toString().startsWith("http://"));
    }

    @Override
    protected final void onTokenReady() {
        super.onTokenReady();
        // If onCreate already handled the link, consumedIntent is true and processIntent skips it
        // here.
        if (isDeepLink(getIntent())) {
            processIntent(pendingBundle);
        }

        // refresh content if HomeFragment is already open
        Fragment fragment = getFragmentManager().findFragmentById(R.id.mainFrameLayout);
        if (fragment != null && fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Progress starts before any request, so it shows while authorization or cards load.
        super.onEventMainThread(new ProgressStartEvent());
        screenManager.showHome(getFragmentManager());
        apiHelper.getFacebookAdsConfiguration(this);
        startTuneSession();

        Uri data = getIntent().getData();
        if( data != null ) {
            Timber.d("We found some intent data " + data);
            String schooldId = String.valueOf(data);
        }

        // Without a user, the activity opens onboarding, passing any deep-link URI along, and
        // finishes; nothing below runs for signed-out users.
        if (userHelper.getUser() == null) {

            if (data != null) {
                Timber.d("Not logged in and contains deep link data, redirecting to Onboarding screen");
                ScreenManager.openOnboardingWithUri(this, data);
            }
            else {
                Timber.d("Not logged in, redirecting to Onboarding screen");
                ScreenManager.openOnboarding(this);
            }
            finish();
        } else {

            apiHelper.isSchooldClientNull();

            if (userHelper.getUser() != null) {
                // A missing token means authorization must come first; with a token, home cards
                // are fetched directly using true, true and -1.
                if (userHelper.getApiToken() == null) {
                    super.onEventMainThread(new ProgressStartEvent());
                    apiHelper.authorizeUserWithSchooldApi();
                } else {
                    super.onEventMainThread(new ProgressStartEvent());
                    apiHelper.getHomeCards(true, true, -1);
                }
            } else {
                Timber.d("Yikes, user is null.");
            }

            // A deep link needs a token, so with none it waits: the saved state is kept for
            // onTokenReady, which calls processIntent later.
            if (!TextUtils.isEmpty(userHelper.getApiToken())) {
                processIntent(savedInstanceState);
            } else {
                if (isDeepLink(getIntent())) {
                    pendingBundle = savedInstanceState;
                }
            }
        }

    }

    public void onEventMainThread(FacebookAdsReadyEvent response) {
        // A response is applied only while the helper is not yet loaded, so the requests from both
        // onCreate and onStart are processed at most once.
        if( response.getResponse() != null && facebookAdsHelper != null && !facebookAdsHelper.isLoaded() ) {
            facebookAdsHelper.processResponse(response.getResponse());
        }
    }

    public void onEventMainThread(FirstHomeCardsReadyEvent event) {

        // Pinned schools are fetched only when no school saves or removals are queued and no deep
        // link is pending.
        if (User.getMySchoolsToSave().size() == 0 && User.getMySchoolsToRemove().size() == 0 && !deepLinkHelper.hasDeepLink()) {
            apiHelper.fetchUserPinnedSchools();
        }
    }

    @Override
    public void onEventMainThread(NetworkChangeEvent e) {

        if (e.getConnected()) {

            screenManager.resetConnectionDialog();
            bus.post(new HealthyNetworkEvent());

            Fragment current = getFragmentManager().findFragmentById(R.id.mainFrameLayout);

            // An empty main frame means nothing is on screen yet, so cards are requested again
            // when the network returns; an existing fragment is left as it is.
            if (current == null) {
                apiHelper.getHomeCards(true, true, -1);
            }

        } else {
            screenManager.showConnectionError(
                    getFragmentManager(),
                    0,
                    getString(R.string.logger_offline_error_header),
                    getString(R.string.logger_offline_error_text),
                    getString(R.string.logger_offline_error_button_close),
                    false);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets later getIntent() calls and onTokenReady see the new one.
        // consumedIntent is reset here so processIntent can handle it again once the token exists.
        launchIntent = intent;
        setIntent(intent);
        consumedIntent = false;
        // With a token the new link is handled at once and marked consumed; without one,
        // consumedIntent stays false so onTokenReady can process it.
        if (!TextUtils.isEmpty(userHelper.getApiToken())) {
            consumedIntent = true;
            handleDeepLink(intent);
        }
        Timber.d("On new intent on Home activity");

        boolean fromHistory = (intent != null && (intent.getFlags()
                & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0);
        trackNotificationLaunch(fromHistory);
        Localytics.handlePushNotificationOpened(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if( requestCode == 1 ) {
            for (int i = 0;  i < permissions.length; i++) {
                // Any result other than -1 (PERMISSION_DENIED) for coarse location counts as
                // granted. The first match enables location, builds the client, asks for the last
                // known location and returns.
                if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION) && grantResults[i] != -1) {
                    userHelper.setLocationAllowed(true);
                    try {
                        locationHelper.buildClient(this);
                        locationHelper.getLastKnownLocation(this);
                    } catch (NullPointerException exception) {
                        Timber.d("NullPointerException occurs in SchoolProfileFragment during getting user location - " + exception.getMessage());
                    }
                    return;
                }
            }
            // Reached when request 1 has no granted coarse-location entry, which includes an empty
            // result array.
            userHelper.setLocationAllowed(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);

        if( getIntent() != null ) {
            // When the extra is true, the clear is posted 250 ms later through HomeActivity$1,
            // which also resets the extra.
            if( getIntent().getBooleanExtra("should_clear_backstack_key", false) ) {
                new Handler().postDelayed(new HomeActivity$1(this), 250);
            }
        }

        Localytics.handlePushNotificationOpened(getIntent());
        listenForTuneDeepLink();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // processIntent reads this value back after recreation.
        outState.putBoolean("SAVED_INSTANCE_STATE_CONSUMED_INTENT", consumedIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requested on every start, not only in onCreate; the loaded check in the
        // FacebookAdsReadyEvent handler absorbs repeats.
        apiHelper.getFacebookAdsConfiguration(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Lets any bus subscriber react when the user leaves the activity by their own action.
        bus.post(new UserHasLeftEvent());
    }

}
