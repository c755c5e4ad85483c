/*
 * Base screen that its subclasses extend: a navigation drawer, a fragment container and a message
 * banner, all wired to the shared event bus. onCreate injects the dependencies, then builds the
 * progress dialog, the drawer menu and the back-stack listeners. The onEventMainThread handlers
 * receive bus events only between onStart and onStop. handleDeepLink reads an incoming URI,
 * records its kind and id in DeepLinkHelper and starts an API fetch; the result returns as a
 * DeepLinkCallbackEvent, which is delayed 500 ms through DeepLinkHandler before any screen opens.
 * The class also parses install-referrer links, gates interstitial ads and binds
 * AppIndexingService from onResume to onStop.
 */
package com.fenvalia.student.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.messaging.ADM;
import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.helpshift.support.Support;
import com.localytics.android.Localytics;
import com.localytics.android.MessagingListener;
import com.localytics.android.PlacesCampaign;
import com.localytics.android.PushCampaign;
import com.tune.Tune;
import com.tune.TuneDeeplinkListener;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.dialogs.AnimatedBrainProgressDialog;
import com.fenvalia.student.events.BrokenApiEvent;
import com.fenvalia.student.events.ClearUpdateEvent;
import com.fenvalia.student.events.CloseHeadsUpEvent;
import com.fenvalia.student.events.DeepLinkCallbackEvent;
import com.fenvalia.student.events.DeepLinkFailureEvent;
import com.fenvalia.student.events.DismissLocationDialog;
import com.fenvalia.student.events.FirstScholarshipCardsReadyEvent;
import com.fenvalia.student.events.HealthyNetworkEvent;
import com.fenvalia.student.events.InstallReferrerReceivedEvent;
import com.fenvalia.student.events.LocationUpdateEvent;
import com.fenvalia.student.events.MenuSelectEvent;
import com.fenvalia.student.events.NavigationDrawerCloseEvent;
import com.fenvalia.student.events.NavigationDrawerIsClosingEvent;
import com.fenvalia.student.events.NavigationDrawerIsOpeningEvent;
import com.fenvalia.student.events.NavigationDrawerOpenEvent;
import com.fenvalia.student.events.NetworkChangeEvent;
import com.fenvalia.student.events.NoPinnedSchoolsFromServer;
import com.fenvalia.student.events.OpenMySchoolsWithPinnedListEvent;
import com.fenvalia.student.events.ProgressStartEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.RemoveProgressCallbacks;
import com.fenvalia.student.events.ShouldShowProgressWithDelayEvent;
import com.fenvalia.student.events.ShowAdEvent;
import com.fenvalia.student.events.ShowErrorEvent;
import com.fenvalia.student.events.ShowUpdateEvent;
import com.fenvalia.student.events.SingularScholarshipDetailReadyEvent;
import com.fenvalia.student.events.TokenReadyEvent;
import com.fenvalia.student.fragments.BaseFragment;
import com.fenvalia.student.fragments.HomeFragment;
import com.fenvalia.student.fragments.MySchoolsFragment;
import com.fenvalia.student.fragments.ProfileFragment;
import com.fenvalia.student.fragments.SchoolProfileFragment;
import com.fenvalia.student.fragments.SchoolsFragment;
import com.fenvalia.student.fragments.SearchFragment;
import com.fenvalia.student.fragments.SettingsFragment;
import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.GeoPoint;
import com.fenvalia.student.model.User;
import com.fenvalia.student.services.AppIndexingService;
import com.fenvalia.student.services.AppIndexingService$SchooldBinder;
import com.fenvalia.student.services.AppIndexingService$StopIndexingThread;
import com.fenvalia.student.utils.CircleTransform;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.MessageNotifier;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class BaseActivity extends AppCompatActivity implements MessagingListener, InterstitialAdListener {

    /**
     * Static, so it is shared by every activity instance; while true, back presses post
     * DismissLocationDialog and ProgressStartEvent shows no dialog.
     */
    public static boolean locationDialogShowing = false;
    public static boolean appInForeground = false;
    /**
     * The Message.what value used for every deep-link message sent to deepLinkHandler.
     */
    private static int deepLinkMessageWhat = 1;
    @Inject
    PopupWidgetUtils popups;
    /**
     * Set by indexingConnection once the bound service connects and cleared on disconnect; onStop
     * uses it only when it is non-null.
     */
    AppIndexingService indexingService;
    @Inject
    ScreenManager screenManager;
    /**
     * Raw string of the last deep link URI accepted by handleDeepLink, stored before the logged-in
     * check; DeepLinkHandler copies it into analytics as deeplinkUrl.
     */
    String incomingDeepLink;
    /**
     * Created in onCreate on the main looper; the progress timeout and the progress hide both run
     * on it.
     */
    Handler mainHandler;
    Runnable progressTimeoutRunnable;
    @Inject
    EventBus bus;
    @Inject
    UserHelper userHelper;
    @Inject
    AnimatedBrainProgressDialog loadingDialog;
    @Inject
    SchooldApiHelper apiHelper;
    @Inject
    PreferencesHelper prefs;
    @Inject
    DeepLinkHelper deepLinkHelper;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    LocationHelper locationHelper;
    protected Intent launchIntent;
    protected String referrerDeepLink;
    @Inject
    HelpShiftHelper helpShiftHelper;
    protected String currentScreen;
    LinearLayout sidebarLayout;
    DrawerLayout drawerLayout;
    FrameLayout fragmentContainer;
    /**
     * Set when the drawer's My Schools item starts a pinned-cards fetch; the
     * OpenMySchoolsWithPinnedListEvent and FirstScholarshipCardsReadyEvent handlers read it and
     * reset it.
     */
    boolean pendingMySchoolsLoad;
    private MessageNotifier messageNotifier;
    private RelativeLayout headerLayout;
    private RadioGroup menuRadioGroup;
    /**
     * Created with the activity, but it gets its helpers only in onCreate and its activity only in
     * onResume, so messages processed earlier are dropped.
     */
    private BaseActivity$DeepLinkHandler deepLinkHandler = new BaseActivity$DeepLinkHandler(this);
    private RadioGroup.OnCheckedChangeListener menuCheckListener;
    private Runnable hideProgressRunnable;
    /**
     * Filled by InstallReferrerReceivedEvent, or lazily from Tune inside
     * getInstallReferrerDeepLink.
     */
    private String installReferrer;
    private InterstitialAd interstitialAd;
    /**
     * Set when an interstitial load starts; onError clears it, and while it is true ShowAdEvent
     * starts no new load and Localytics in-app messages are cleared.
     */
    private boolean adInProgress;
    /**
     * Login results reach these two clients through onActivityResult, so Facebook and Twitter
     * sign-in flows started from any subclass can complete.
     */
    protected CallbackManager facebookCallbackManager = CallbackManager.Factory.create();
    protected TwitterAuthClient twitterAuthClient = new TwitterAuthClient();
    /**
     * Bound to the looper of the thread that constructs the activity; it hosts only the delayed
     * showProgressRunnable.
     */
    private Handler delayHandler = new Handler();
    /**
     * Starts true, so only a change from disconnected to connected posts HealthyNetworkEvent; the
     * first connected event after launch posts nothing.
     */
    private boolean networkHealthy = true;

    /**
     * True from ProgressStartEvent until a stop event or the 15 s timeout; while it is true, a
     * back press stops the progress instead of navigating.
     */
    boolean progressShowing = false;
    private Runnable showProgressRunnable;

    int notificationCount = 0;

    /**
     * A value of -1 means the interval has not been read from preferences yet; ShowAdEvent loads
     * it once and keeps it for the life of this activity.
     */
    private int adIntervalMillis = -1;
    private ServiceConnection indexingConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast expects the binder returned by AppIndexingService; a binder of another type
            // would throw ClassCastException here.
            AppIndexingService$SchooldBinder binder = (AppIndexingService$SchooldBinder) service;
            AppIndexingService indexingService = binder.getService();
            // A null service leaves the field with whatever value it already had.
            if (indexingService != null) {
                BaseActivity.this.indexingService = binder.getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            indexingService = null;
        }
    };
    /**
     * Pairs each bindService in onResume with exactly one unbindService in onStop, so a resume
     * without a stop does not bind twice.
     */
    private boolean indexingBound = false;

    public BaseActivity() {
        // Notification count handlers; nothing holds on to them.
        new Handler() {
            @Override
            public void handleMessage(Message incomingMessage) {
                super.handleMessage(incomingMessage);
                Bundle countData = (Bundle) incomingMessage.obj;
                notificationCount = countData.getInt("value");
                Timber.d("Notification count is " + notificationCount);
                if (Boolean.valueOf(countData.getBoolean("cache"))) {
                    Timber.v("Notification Count", "local" + notificationCount);
                } else {
                    Timber.v("Notification Count", "server" + notificationCount);
                }
            }
        };
        new Handler() {
            @Override
            public void handleMessage(Message incomingMessage) {
                super.handleMessage(incomingMessage);
                Timber.d("YIKES! We failed getting the notification count!!!");
            }
        };
    }

    /**
     * Geocoder.getFromLocation is a blocking lookup, so it runs in an AsyncTask's background work.
     * Only the first result is asked for. State and country are saved only when that result has a
     * non-empty admin area, and the country code may still be null. An IOException, for example
     * when there is no network, leaves the user's state unchanged. Nothing happens when User has
     * no location.
     */
    public static void updateUserStateFromLocation(final Activity activity) {
        try {
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    if (User.getUserLocation() != null) {
                        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
                        try {
                            List<Address> addresses = geocoder.getFromLocation(User.getUserLocation().getLatitude(), User.getUserLocation().getLongitude(), 1);
                            if (addresses != null && !addresses.isEmpty()) {
                                String state = addresses.get(0).getAdminArea();
                                String country = addresses.get(0).getCountryCode();
                                if (!TextUtils.isEmpty(state)) {
                                    Timber.d("Setting user state as " + state + " through Geocoder API");
                                    User.setUserState(state);
                                    User.setUserCountry(country);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }
            }.execute();
        } catch (Exception e) {
            // Catches failures that occur while creating or starting the task; errors thrown
            // inside doInBackground are not caught here.
            Timber.d("Error while getting user state and location", e, e.getMessage());
        }

    }

    private void trackNavigationSelection(String menuItem) {
        HashMap<String, String> metaData = new HashMap<>();
        metaData.put("menuItemSelection", menuItem);
        // Each drawer selection sends one "navigationItemSelect" event with a single attribute
        // naming the menu item.
        analyticsManager.trackEventWithAttributes("navigationItemSelect", metaData);
    }

    /**
     * The Facebook and Twitter checks only log; the header is updated from getProfileImageUrl and
     * getFullName in every case where a user exists. A NullPointerException anywhere on the way is
     * logged and leaves the header as it was.
     */
    private void refreshHeader() {
        try {
            if (userHelper.getUser() != null) {
                User user = userHelper.getUser();
                if (user.getFacebook() != null && user.getFacebook().getProfileImageUrl() != null) {
                    Timber.d("Facebook info is present");
                } else if (user.getTwitter() != null && user.getTwitter().getProfileImageUrl() != null) {
                    Timber.d("Twitter info is present");
                } else {
                    Timber.d("Don't load anything you daft punk.");
                }
                updateHeader(user.getProfileImageUrl(), user.getFullName());
            }
        } catch (NullPointerException e) {
            Timber.d("IOException occurs in BaseActivity during refreshHeader - " + e.getMessage());
        }
    }

    private void loadDefaultScholarships() {

        // Id 9 selects DeepLinkHandler's scholarship-list case; -1 with null school and major asks
        // for the unfiltered list.
        deepLinkHelper.setDeepLinkId(9);
        apiHelper.getScholarshipCards(true, true, -1, null, null);
        helpShiftHelper.reset();

    }

    /**
     * Used for search links. The method keeps everything from "mat_deeplink=" on, strips that tag,
     * then removes the first query parameter after '?' while keeping the rest. For example,
     * decoded "a=1&mat_deeplink=x/search?click=7&query=art" becomes "x/search?click=7&query=art"
     * and then "x/search?query=art". Its only caller reaches it after checking that
     * installReferrer is non-empty.
     */
    private String extractDeepLinkFromReferrer() {
        String referrerDeepLink = "";
        try {
            referrerDeepLink = URLDecoder.decode(installReferrer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(referrerDeepLink)) {
                int tagIndex = referrerDeepLink.indexOf("mat_deeplink=");
                if (tagIndex == -1) {
                    // A referrer without the tag yields null, while an empty decoded string is
                    // returned as "".
                    referrerDeepLink = null;
                } else {
                    referrerDeepLink = referrerDeepLink.substring(tagIndex);
                    if (!TextUtils.isEmpty(referrerDeepLink)) {
                        referrerDeepLink = referrerDeepLink.replace("mat_deeplink=", "");

                        if (referrerDeepLink.contains("?")) {
                            int qIndex = referrerDeepLink.indexOf("?");
                            if (qIndex != -1) {
                                String redundantString = referrerDeepLink.substring(qIndex + 1);
                                if (redundantString.contains("&")) {
                                    String theRest = redundantString.substring(redundantString.indexOf("&") + 1);
                                    String theFirst = referrerDeepLink.substring(0, qIndex + 1);
                                    referrerDeepLink = theFirst + theRest;
                                } else {
                                    // With no '&' after '?', the whole query is dropped:
                                    // "x/search?click=7" becomes "x/search".
                                    referrerDeepLink = referrerDeepLink.substring(0, referrerDeepLink.indexOf("?"));
                                }
                            }

                        }
                    }
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // On any of these exceptions the value reached so far is returned, and the message
            // built here goes nowhere.
            StringBuilder sb = new StringBuilder("Index out of bounds somewhere :");
            sb.append(e.getMessage());
        } catch (NullPointerException e) {
            StringBuilder sb = new StringBuilder("Something was null :");
            sb.append(e.getMessage());
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Something went wrong somewhere :");
            sb.append(e.getMessage());
        }
        return referrerDeepLink;
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        // Clearing the flag lets the next ShowAdEvent try again.
        adInProgress = false;
        Timber.d("Error loading facebook ad!!! " + adError.getErrorMessage());
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        // This timestamp is what ShowAdEvent compares against adIntervalMillis before it loads
        // another ad.
        prefs.putLong("timeOfLastAd", System.currentTimeMillis());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    public final void handleDeepLink(Intent theIntent) {
        Timber.d("Current activity is " + getLocalClassName());
        if (theIntent != null && theIntent.getData() != null && (theIntent.getData().toString().startsWith("schoold://") || theIntent.getData().toString().startsWith("http://"))) {
            Timber.d("We have a incoming deep link intent!!!");
            incomingDeepLink = theIntent.getData().toString();

            if (userHelper.getUser() != null && !TextUtils.isEmpty(userHelper.getApiToken())) {
                List<String> pathSegments = theIntent.getData().getPathSegments();

                // A link with no path segments is silently ignored.
                if (pathSegments.size() > 0) {
                    switch (pathSegments.get(0)) {
                        case "home": {
                            deepLinkHelper.setPath("none");
                            // Marks home for a refresh and opens it as a new task; DeepLinkHelper
                            // keeps no id for this branch.
                            screenManager.setHomeNeedsRefresh(true);
                            ScreenManager.openHomeNewTask(this);
                            break;
                        }
                        case "schools": {
                            String id = "";
                            Uri data = theIntent.getData();
                            // The id comes from the second segment, otherwise from the "school"
                            // query parameter: "/schools/123" and "/schools?school=123" both give
                            // "123". getBooleanQueryParameter treats a value of "false" or "0" as
                            // absent, so "?school=0" gives no id and nothing happens.
                            if (pathSegments.size() > 1) {
                                id = pathSegments.get(1);
                            } else if (data.getBooleanQueryParameter("school", false)) {
                                id = data.getQueryParameter("school");
                            }

                            if (!TextUtils.isEmpty(id)) {
                                deepLinkHelper.setDeepLinkId(0);
                                deepLinkHelper.setPath(id);
                                deepLinkHelper.setReferrer(data.toString());
                                // The major is kept as a param that DeepLinkHandler's case 0
                                // passes to the school profile.
                                if (data.getBooleanQueryParameter("major", false)) {

                                    deepLinkHelper.putParam("major", data.getQueryParameter("major"));
                                }
                                apiHelper.getASchool(id, true);
                            }
                            break;
                        }
                        case "mySchools": {
                            Uri data = theIntent.getData();
                            deepLinkHelper.setDeepLinkId(5);
                            deepLinkHelper.setPath("none");
                            deepLinkHelper.setReferrer(data.toString());
                            // When nothing is pinned locally, the pinned list is fetched from the
                            // server first; otherwise cards for the local list are requested
                            // directly. Both results come back through the bus.
                            if (User.getMySchools().isEmpty()) {
                                apiHelper.fetchUserPinnedSchools();
                            } else {
                                apiHelper.getPinnedSchoolCards(true, true, User.getMySchools(), -1);
                            }

                            break;
                        }
                        case "occupations": {
                            // Occupations, locations, majors and curated all follow one pattern:
                            // the second segment, or else the "id" query parameter, gives the
                            // code, and an empty code starts no fetch. Their ids are 3, 1, 4 and
                            // 2.
                            String code = null;
                            Uri data = theIntent.getData();
                            if (pathSegments.size() > 1) {
                                code = pathSegments.get(1);
                            } else {
                                code = data.getQueryParameter("id");
                            }
                            if (!TextUtils.isEmpty(code)) {
                                Timber.d("socCode = " + code);
                                deepLinkHelper.setDeepLinkId(3);
                                deepLinkHelper.setPath(code);
                                deepLinkHelper.setReferrer(data.toString());
                                apiHelper.getListOfSchoolsWithOccupationCode(true, true, code, "", -1);
                            }

                            break;
                        }
                        case "locations": {
                            String csaId = null;
                            Uri data = theIntent.getData();
                            if (pathSegments.size() > 1) {
                                csaId = pathSegments.get(1);
                            } else {
                                csaId = data.getQueryParameter("id");
                            }

                            if (!TextUtils.isEmpty(csaId)) {
                                Timber.d("csaId = " + csaId);
                                deepLinkHelper.setDeepLinkId(1);
                                deepLinkHelper.setPath(csaId);
                                deepLinkHelper.setReferrer(data.toString());
                                apiHelper.getListOfSchoolCardsForCsaId(true, true, csaId, "", -1);
                            }
                            break;
                        }
                        case "majors": {
                            String cipCode = null;
                            Uri data = theIntent.getData();
                            if (pathSegments.size() > 1) {
                                cipCode = pathSegments.get(1);
                            } else {
                                cipCode = data.getQueryParameter("id");
                            }

                            if (!TextUtils.isEmpty(cipCode)) {
                                Timber.d("cipCode = " + cipCode);
                                deepLinkHelper.setDeepLinkId(4);
                                deepLinkHelper.setPath(cipCode);
                                deepLinkHelper.setReferrer(data.toString());
                                apiHelper.getListOfSchoolsForMajorCipCode(true, true, cipCode, "", -1);
                            } else {
                                Timber.d("Provided cipCode was definitely empty.");
                            }
                            break;
                        }
                        case "curated": {
                            String curateId = null;
                            Uri data = theIntent.getData();
                            if (pathSegments.size() > 1) {
                                curateId = pathSegments.get(1);
                            } else {
                                curateId = data.getQueryParameter("id");
                            }

                            if (!TextUtils.isEmpty(curateId)) {
                                deepLinkHelper.setDeepLinkId(2);
                                deepLinkHelper.setPath(curateId);
                                deepLinkHelper.setReferrer(data.toString());
                                apiHelper.getListOfSchoolsForCuratedCard(true, true, curateId, "", -1);
                            }
                            break;
                        }
                        case "search": {

                            Uri data = theIntent.getData();
                            // Both search forms post their work 500 ms later on a handler bound to
                            // the main thread; the check for an already shown SearchFragment runs
                            // at that later time.
                            Handler searchHandler = new Handler();

                            if (pathSegments.size() == 1) {
                                // With neither tab nor query, Search opens after the delay unless
                                // it is already showing; a query without a tab is rejected with a
                                // failure toast.
                                if (!data.getBooleanQueryParameter("tab", false) && !data.getBooleanQueryParameter("query", false)) {
                                    searchHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Fragment currentFragment = getFragmentManager().findFragmentById(R.id.content_fragment_container);
                                            if (!(currentFragment instanceof SearchFragment)) {
                                                ScreenManager.openSearch(BaseActivity.this);
                                            } else {
                                                Timber.v("Swallowing SearchFragment transition because Search is already shown.");
                                            }

                                        }
                                    }, 500);
                                } else if (!data.getBooleanQueryParameter("tab", false)) {
                                    onEventMainThread(new DeepLinkFailureEvent("Invalid search link."));
                                } else {
                                    String query = "";

                                    int tabIndex;
                                    // Maps the tab name to an index: for example
                                    // "?tab=majors&query=art" gives tabIndex 2 and query "art". An
                                    // unknown name, including an empty one, shows the failure
                                    // toast and returns from handleDeepLink entirely.
                                    switch (data.getQueryParameter("tab")) {
                                        case "schools":
                                            tabIndex = 0;
                                            break;
                                        case "places":
                                            tabIndex = 1;
                                            break;
                                        case "majors":
                                            tabIndex = 2;
                                            break;
                                        case "careers":
                                            tabIndex = 3;
                                            break;
                                        default:
                                            Timber.i("Unrecognized search type.");
                                            onEventMainThread(new DeepLinkFailureEvent("Invalid search link."));
                                            return;
                                    }

                                    if (data.getBooleanQueryParameter("query", false)) {
                                        query = data.getQueryParameter("query");
                                    }

                                    Fragment currentFragment = getFragmentManager().findFragmentById(R.id.content_fragment_container);
                                    // A new SearchFragment is opened with deep-link id 8; an
                                    // existing one instead gets its static searchText and selected
                                    // tab replaced and then refreshes in place.
                                    if (!(currentFragment instanceof SearchFragment)) {
                                        deepLinkHelper.setDeepLinkId(8);
                                        deepLinkHelper.setPath(query);
                                        deepLinkHelper.setReferrer(data.toString());
                                        ScreenManager.showSearch(getFragmentManager(), query, tabIndex);
                                    } else {
                                        //swap query and tab
                                        SearchFragment.searchText = query;
                                        SearchFragment currentSearchFragment = (SearchFragment) getFragmentManager().findFragmentById(R.id.content_fragment_container);
                                        SearchFragment.setSelectedTab(tabIndex);
                                        currentSearchFragment.restoreSearchState();
                                        currentSearchFragment.onTabSelected(tabIndex);

                                    }
                                }
                            }


                            // The two-segment form "/search/<tab>" reads the tab from the path
                            // instead. For example "/search/places?query=boston" gives searchType
                            // 1, while an unknown tab leaves -1 and passes it on unchanged.
                            if (pathSegments.size() > 1) {
                                //Have new search link with data
                                searchHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String query = "";
                                        if (data.getBooleanQueryParameter("query", false)) {
                                            query = data.getQueryParameter("query");
                                        }
                                        int searchType = -1;
                                        if (pathSegments.get(1) != null) {
                                            switch (pathSegments.get(1)) {
                                                case "schools":
                                                    searchType = 0;
                                                    Timber.v("Recognized schools tab.");
                                                    break;
                                                case "places":
                                                    searchType = 1;
                                                    Timber.v("Recognized places tab.");
                                                    break;
                                                case "majors":
                                                    searchType = 2;
                                                    Timber.v("Recognized majors tab.");
                                                    break;
                                                case "careers":
                                                    searchType = 3;
                                                    Timber.v("Recognized careers tab.");

                                                    break;
                                            }
                                        }


                                        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.content_fragment_container);
                                        if (!(currentFragment instanceof SearchFragment)) {
                                            deepLinkHelper.setDeepLinkId(8);
                                            deepLinkHelper.setPath(query);
                                            Timber.v("SearchFragment is not being shown, we are launching a new one" +
                                                    " type: " + pathSegments.get(1) + " with query: " + query);
                                            ScreenManager.showSearch(getFragmentManager(), query, searchType);
                                        } else {
                                            Timber.v("SearchFragment is already being shown, refreshing the tab and query.");
                                            //swap query and tab
                                            SearchFragment.searchText = query;
                                            SearchFragment currentSearchFragment = (SearchFragment) getFragmentManager().findFragmentById(R.id.content_fragment_container);
                                            SearchFragment.setSelectedTab(searchType);
                                            currentSearchFragment.restoreSearchState();
                                            currentSearchFragment.onTabSelected(searchType);
                                        }
                                    }
                                }, 500);
                            }

                            break;

                        }
                        case "scholarships": {

                            Uri data = theIntent.getData();
                            // Needs an "id" parameter plus either a second segment or a "type"
                            // parameter, and "type" takes precedence over the segment. For example
                            // "?type=detail&id=42" sets id 10 and fetches detail "42", while
                            // "?type=school&id=7&major=x" sets id 9 with filters. Any other links
                            // load the default list.
                            if (data.getBooleanQueryParameter("id", false) && (pathSegments.size() > 1 || data.getBooleanQueryParameter("type", false))) {
                                String path = "";

                                if (data.getBooleanQueryParameter("type", false)) {
                                    path = data.getQueryParameter("type");
                                } else {
                                    path = pathSegments.get(1);
                                }

                                // An empty type, as in "?type=&id=1", loads the default list, and
                                // the break here skips setReferrer.
                                if (TextUtils.isEmpty(path)) {
                                    loadDefaultScholarships();
                                    break;
                                } else if (path.equals("school")) {
                                    String id = data.getQueryParameter("id");
                                    String major = data.getQueryParameter("major");
                                    deepLinkHelper.setDeepLinkId(9);
                                    deepLinkHelper.setPath(id);
                                    deepLinkHelper.putParam("major", major);
                                    apiHelper.getScholarshipCards(true, true, -1, id, major);
                                } else if (path.equals("detail") && data.getBooleanQueryParameter("id", false)) {
                                    String id = data.getQueryParameter("id");
                                    deepLinkHelper.setDeepLinkId(10);
                                    deepLinkHelper.setPath(id);
                                    // A path other than "school" or "detail" starts no fetch; only
                                    // the referrer below is recorded.
                                    apiHelper.getScholarshipDetail(id, true);
                                }
                            } else {
                                deepLinkHelper.setDeepLinkId(9);
                                loadDefaultScholarships();
                            }
                            deepLinkHelper.setReferrer(data.toString());

                            break;
                        }
                        case "settings": {
                            // DeepLinkHandler has no case for id 12; the settings screen is opened
                            // right here instead.
                            deepLinkHelper.setDeepLinkId(12);
                            deepLinkHelper.setPath("none");
                            ScreenManager.openSettings(this);
                            screenManager.setHomeNeedsRefresh(true);
                            break;
                        }
                        case "helpShift": {
                            Uri data = theIntent.getData();
                            String source = "deepLink";

                            // A stored location from a completed act replaces the "deepLink"
                            // source once, and then both values are cleared so later links fall
                            // back to "deepLink".
                            if (userHelper.hasCompletedAct() && !TextUtils.isEmpty(userHelper.getLocation())) {
                                source = userHelper.getLocation();
                                userHelper.setHasCompletedAct(false);
                                userHelper.setLocation(null);
                            }

                            // In the one-segment form, "type" and "id" come from the query. A type
                            // matching "Conversation" in any letter case, or any other type
                            // without an id, shows a conversation or the FAQs. With an id, only
                            // the exact values "faq" and "q" show anything.
                            if (pathSegments.size() == 1) {
                                String type = data.getQueryParameter("type");
                                String id = data.getQueryParameter("id");
                                if (!TextUtils.isEmpty(type)) {
                                    if (TextUtils.isEmpty(id)) {
                                        if (type.equalsIgnoreCase("Conversation")) {
                                            Support.showConversation(this, helpShiftHelper.buildConversationConfig(source, null));
                                        } else {
                                            Support.showFAQs(this, helpShiftHelper.buildConversationConfig(source, null));
                                        }
                                    } else {
                                        if (type.equals("faq")) {
                                            Support.showFAQSection(this, id, helpShiftHelper.buildConversationConfig(source, null));
                                        } else if (type.equals("q")) {
                                            Support.showSingleFAQ(this, id, helpShiftHelper.buildConversationConfig(source, null));
                                        }

                                    }
                                } else {
                                    Support.showFAQs(this, helpShiftHelper.buildConversationConfig(source, null));
                                }
                            } else if (pathSegments.size() > 1) {
                                if (pathSegments.get(1).equals("faq")) {
                                    String id = data.getQueryParameter("id");
                                    if (!TextUtils.isEmpty(id)) {
                                        Support.showFAQSection(this, id, helpShiftHelper.buildConversationConfig(source, null));
                                    } else {
                                        Support.showFAQs(this, helpShiftHelper.buildConversationConfig(source, null));
                                    }
                                } else if (pathSegments.get(1).equals("q")) {
                                    String id = data.getQueryParameter("id");
                                    if (!TextUtils.isEmpty(id)) {
                                        Support.showSingleFAQ(this, id, helpShiftHelper.buildConversationConfig(source, null));
                                    } else {
                                        Support.showFAQs(this, helpShiftHelper.buildConversationConfig(source, null));
                                    }
                                } else if (pathSegments.get(1).equalsIgnoreCase("Conversation")) {
                                    String preFilledMessage = data.getQueryParameter("preFill");
                                    try {
                                        if (!TextUtils.isEmpty(preFilledMessage)) {
                                            // The preFill text is URL-decoded once more; if
                                            // decoding fails, the original text is used.
                                            preFilledMessage = URLDecoder.decode(preFilledMessage, "UTF-8");
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        Timber.d("Encoding exception" + e.getMessage());
                                    } catch (Exception e) {
                                        Timber.d("Something else went wrong while decoding prefill text" + e.getMessage());
                                    }
                                    Support.showConversation(this, helpShiftHelper.buildConversationConfig(source, preFilledMessage));

                                } else if (data.getBooleanQueryParameter("type", false) && data.getBooleanQueryParameter("id", false)) {
                                    String type = data.getQueryParameter("type");
                                    String id = data.getQueryParameter("id");
                                    if (!TextUtils.isEmpty(type)) {
                                        switch (type) {
                                            case "faq":
                                                if (!TextUtils.isEmpty(id)) {
                                                    Support.showFAQSection(this, id, helpShiftHelper.buildConversationConfig(source, null));
                                                }
                                                break;
                                            case "q":
                                                if (!TextUtils.isEmpty(id)) {
                                                    Support.showSingleFAQ(this, id, helpShiftHelper.buildConversationConfig(source, null));
                                                }
                                                break;
                                        }
                                    }
                                } else {
                                    Toast.makeText(this, getString(R.string.invalid_deep_link), Toast.LENGTH_SHORT).show();
                                    Support.showFAQs(this, helpShiftHelper.buildConversationConfig(source, null));
                                }
                            }
                            break;
                        }
                        case "sidebar": {
                            // The drawer opens after 1000 ms, and only if it was closed when the
                            // link arrived.
                            if (!(drawerLayout.isDrawerOpen(sidebarLayout))) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        drawerLayout.openDrawer(sidebarLayout);
                                    }
                                }, 1000);
                            }
                            break;
                        }
                        case "userProfile": {
                            Uri data = theIntent.getData();
                            try {
                                String extra = "";
                                String providerId = data.getQueryParameter("id");
                                // The tab name comes from the "tab" query parameter, read only
                                // when the URI string contains "http", or else from the second
                                // segment. "about" maps to 1 and "acad" to 0. For example
                                // "/userProfile/acad?id=9" opens the profile field view with tab 0
                                // and id "9" after 500 ms.
                                if (pathSegments.size() == 1) {
                                    if (data.toString().contains("http")) {
                                        extra = data.getQueryParameter("tab");
                                    }
                                } else if (pathSegments.size() > 1) {
                                    extra = pathSegments.get(1);
                                }


                                int tab = 1;

                                if (!TextUtils.isEmpty(extra)) {
                                    switch (extra) {
                                        case "about":
                                            tab = 1;
                                            break;
                                        case "acad":
                                            tab = 0;
                                            break;
                                        default:
                                            // An unrecognized tab name shows a toast and returns
                                            // from handleDeepLink.
                                            PopupWidgetUtils.showToast(this, getString(R.string.invalid_deep_link));
                                            return;
                                    }

                                    // Nothing opens when a ProfileFragment is already current.
                                    if (!(getFragmentManager().findFragmentById(R.id.content_fragment_container) instanceof ProfileFragment)) {
                                        final String id = providerId;
                                        final int tabIndex = tab;
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!TextUtils.isEmpty(id)) {
                                                    ScreenManager.openProfileField(BaseActivity.this, tabIndex, id);
                                                } else {
                                                    ScreenManager.openUserProfile(BaseActivity.this, tabIndex);
                                                }
                                            }
                                        }, 500);
                                    }
                                } else {
                                    // With no tab name at all, the profile opens immediately on
                                    // tab 0, without checking which fragment is current.
                                    ScreenManager.openUserProfile(this, 0);
                                }

                            } catch (IndexOutOfBoundsException e) {
                                Timber.d("Index out of bounds exception while extracting user profile deep link info :" + e.getMessage());
                            } catch (Exception e) {
                                Timber.d("Something else went wrong while handling user profile deep link" + e.getMessage());
                            }
                            break;
                        }
                        default:
                            // An unknown first segment only shows a toast.
                            PopupWidgetUtils.showToast(this, getString(R.string.invalid_deep_link));
                            break;
                    }
                }
            } else {
                Timber.d("Returning because Parse not initialized or current SDK user is null");
            }
        }
    }

    public final void setCurrentScreen(String currentScreen) {
        this.currentScreen = currentScreen;
    }

    /**
     * Needs headerLayout from onCreate. A null url leaves the old image in place and an empty name
     * leaves the old text; otherwise Glide loads the image center-cropped and made circular by
     * CircleTransform.
     */
    public final void updateHeader(String url, String fullName) {
        if (url != null) {
            ImageView profileImage = (ImageView) headerLayout.findViewById(R.id.sidebar_header_profile_image);
            Glide.with(this).load(url).centerCrop().transform(new CircleTransform(this)).into(profileImage);
        }
        TextView fullNameView = (TextView) headerLayout.findViewById(R.id.sidebar_header_full_name);
        if (!TextUtils.isEmpty(fullName)) {
            fullNameView.setText(fullName);
        }
    }

    public final TwitterAuthClient getTwitterAuthClient() {
        return twitterAuthClient;
    }

    public final CallbackManager getCallbackManager() {
        return facebookCallbackManager;
    }

    /**
     * Only closes an open drawer; navigation for the drawer items happens in menuCheckListener.
     */
    public void clickMenuItem(View view) {
        if (drawerLayout.isDrawerOpen(sidebarLayout)) {
            drawerLayout.closeDrawers();
        }
    }

    public final void registerForAdm() {
        final ADM adm = new ADM(this);
        // Creates a PreferencesHelper itself when injection has not filled prefs yet.
        if (prefs == null) {
            prefs = new PreferencesHelper(this);
        }
        // Registration starts when ADM has no registration id or when no "snsEndpointArn" is
        // stored.
        if (adm.getRegistrationId() == null || !prefs.containsKey("snsEndpointArn")) {
            adm.startRegister();
        }
    }

    public final AppIndexingService getIndexingService() {
        return indexingService;
    }

    public final void startTuneSession() {
        Timber.d("Starting Tune session from activity" + this.getLocalClassName());
        // Called from onCreate; any exception from Tune is logged and otherwise ignored.
        try {
            if (Tune.getInstance() != null) {
                Tune.getInstance().setReferralSources(this);
                Tune.getInstance().measureSession();
            }
        } catch (Exception e) {
            Timber.d("Error in starting Tune session" + e.getMessage());
            StringBuilder sb = new StringBuilder("Error in starting Tune session");
            sb.append(e.getMessage());
        }
    }

    /**
     * Hook for subclasses, run on each TokenReadyEvent; it does nothing here.
     */
    protected void onTokenReady() {

    }

    protected final void listenForTuneDeepLink() {
        Timber.d("Trying to listen for any Tune deep link ");
        if (Tune.getInstance() != null) {
            // The deferred link is stored in the referrerDeepLink field only when the listener's
            // success callback fires; until then the field keeps its previous value.
            Tune.getInstance().checkForDeferredDeeplink(new TuneDeeplinkListener() {

                @Override
                public void didReceiveDeeplink(String deeplink) {
                    Timber.d("Received  deferred deep link  : " + deeplink);
                    // Save deeplink for future reference
                    referrerDeepLink = deeplink;
                }

                @Override
                public void didFailDeeplink(String error) {
                    Timber.d("Error in receiving deferred deep link" + error);
                }
            });
        }
    }


    /**
     * The local variable shadows the referrerDeepLink field, which this method neither reads nor
     * writes. It returns "" when there is no referrer, and null when the referrer is the Chrome
     * package name or lacks "mat_deeplink=". Otherwise it returns the text after that tag up to a
     * "mat_click_id" parameter. For example "mat_deeplink=x/schools/5&mat_click_id=9" gives
     * tagIndex 0+13=13 and returns "x/schools/5".
     */
    public final String getInstallReferrerDeepLink() {
        String referrerDeepLink = "";
        Timber.d("Install referrer is :" + installReferrer);

        try {
            if (TextUtils.isEmpty(installReferrer) && Tune.getInstance() != null) {
                installReferrer = Tune.getInstance().getInstallReferrer();
            }

            if (!TextUtils.isEmpty(installReferrer)) {
                if (installReferrer.equalsIgnoreCase("com.android.chrome")) {
                    referrerDeepLink = null;
                } else {
                    referrerDeepLink = URLDecoder.decode(installReferrer, "UTF-8");
                    int tagIndex = referrerDeepLink.indexOf("mat_deeplink=");
                    if (tagIndex == -1) {
                        referrerDeepLink = null;
                    } else {
                        //Check if search deep link
                        if (referrerDeepLink.contains("search") || referrerDeepLink.contains("Search")) {
                            referrerDeepLink = extractDeepLinkFromReferrer();
                        } else {
                            // 13 is the length of "mat_deeplink=", so tagIndex now points at the
                            // first character of the link.
                            tagIndex += 13;
                            int separatorIndex = -1;
                            if (referrerDeepLink.contains("&mat_click_id")) {
                                separatorIndex = referrerDeepLink.indexOf("&mat_click_id", tagIndex);
                            } else if (referrerDeepLink.contains("?mat_click_id")) {
                                separatorIndex = referrerDeepLink.indexOf("?mat_click_id", tagIndex);
                            }

                            // With no separator after the tag, everything to the end of the string
                            // is kept.
                            if (separatorIndex == -1) {
                                referrerDeepLink = referrerDeepLink.substring(tagIndex);
                            } else {
                                referrerDeepLink = referrerDeepLink.substring(tagIndex, separatorIndex);
                            }
                        }
                    }
                }
            }

        } catch (UnsupportedEncodingException e) {
            StringBuilder sb = new StringBuilder("Unsupported encoding :");
            sb.append(e.getMessage());
        } catch (IndexOutOfBoundsException e) {
            StringBuilder sb = new StringBuilder("Index out of bounds somewhere :");
            sb.append(e.getMessage());
        } catch (NullPointerException e) {
            StringBuilder sb = new StringBuilder("Something was null :");
            sb.append(e.getMessage());
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Something went wrong somewhere :");
            sb.append(e.getMessage());
        }


        return referrerDeepLink;
    }

    @Override
    public void localyticsDidDismissInAppMessage() {

    }

    @Override
    public void localyticsDidDisplayInAppMessage() {
    }

    @Override
    public boolean localyticsShouldShowPlacesPushNotification(PlacesCampaign placesCampaign) {
        return false;
    }

    @Override
    public boolean localyticsShouldShowPushNotification(PushCampaign pushCampaign) {
        return false;
    }

    @Override
    public void localyticsWillDismissInAppMessage() {

    }

    @Override
    public void localyticsWillDisplayInAppMessage() {
        // An in-app message is cleared while an ad load is in progress or while the ad screen is
        // current.
        if (adInProgress || ScreenManager.getCurrentScreen().equals("facebookAdScreen")) {
            Localytics.clearInAppMessageDisplayActivity();
        }

    }

    @Override
    public NotificationCompat.Builder localyticsWillShowPlacesPushNotification(NotificationCompat.Builder builder, PlacesCampaign placesCampaign) {
        return null;
    }

    @Override
    public NotificationCompat.Builder localyticsWillShowPushNotification(NotificationCompat.Builder builder, PushCampaign pushCampaign) {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to both login clients; each client handles only results that
        // belong to it.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        twitterAuthClient.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Checks run in a fixed order: location dialog, running progress, open drawer, fragment back
     * stack, home exit prompt, and finally finish. Inside the back-stack branch, a non-home
     * activity with a single entry finishes instead of popping it. The current BaseFragment logs
     * the back tap before the pop or finish.
     */
    @Override
    public void onBackPressed() {
        if (locationDialogShowing) {
            bus.post(new DismissLocationDialog());
        } else if (progressShowing) {
            onEventMainThread(new ProgressStopEvent());
        } else if (drawerLayout.isDrawerOpen(sidebarLayout)) {
            bus.post(new NavigationDrawerCloseEvent());
        } else if (getFragmentManager().getBackStackEntryCount() > 0) {
            if ((this instanceof HomeActivity) || (getFragmentManager().getBackStackEntryCount() > 1)) {
                Fragment currentFragment = getFragmentManager().findFragmentById(R.id.content_fragment_container);
                if (currentFragment != null && currentFragment instanceof BaseFragment) {
                    ((BaseFragment) currentFragment).trackBackButton(((BaseFragment) currentFragment).getMenuResId());
                }
                getFragmentManager().popBackStack();
            } else {

                Fragment currentFragment = getFragmentManager().findFragmentById(R.id.content_fragment_container);
                if (currentFragment != null && currentFragment instanceof BaseFragment) {
                    ((BaseFragment) currentFragment).trackBackButton(((BaseFragment) currentFragment).getMenuResId());
                }
                finish();
            }
        } else if (this instanceof HomeActivity) {
            // The dialog cannot be cancelled by touch, but the back key inside it finishes the
            // activity; the backButtonTapped event is sent each time the prompt is shown.
            Dialog dialog = popups.showDialog(this, "Exit Schoold?", "Exit", "Stay", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    popups.dismissDialog();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popups.dismissDialog();
                }
            });
            if (dialog != null) {
                dialog.setCancelable(false);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                        if (i == KeyEvent.KEYCODE_BACK) {
                            finish();
                            dialogInterface.dismiss();
                        }
                        return false;
                    }
                });
            }
            HashMap < String, String > metaData  = new HashMap<>();
            metaData.put("screen", "homeScreen");
            analyticsManager.trackEventWithAttributes("backButtonTapped", metaData);
        } else {
            Fragment currentFragment = getFragmentManager().findFragmentById(R.id.content_fragment_container);
            if (currentFragment != null && currentFragment instanceof BaseFragment) {
                ((BaseFragment) currentFragment).trackBackButton(((BaseFragment) currentFragment).getMenuResId());
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of bus, prefs, screenManager or the other @Inject
        // fields further down.
        StudentApplication.getInstance().inject(this);
        setContentView(R.layout.activity_base);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        startTuneSession();
        // Replaces the injected dialog with one built for this activity and this bus.
        loadingDialog = AnimatedBrainProgressDialog.newInstance(this, bus);
        // Posted 15 s after each ProgressStartEvent. If the dialog is still showing, it clears the
        // flag, dismisses the dialog and shows a network error toast.
        progressTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (progressShowing && loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        progressShowing = false;
                        mainHandler.removeCallbacks(this);
                        try {
                            loadingDialog.dismiss();
                            Toast.makeText(BaseActivity.this, getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                        } catch (IllegalArgumentException e) {
                            Timber.d("Attempt to dismiss dismissed dialog" + e.getMessage());
                        }

                    }
                }
            }
        };
        // Hiding also cancels any pending timeout, so a dialog closed normally never triggers the
        // network error toast.
        hideProgressRunnable = new Runnable() {
            @Override
            public void run() {
                progressShowing = false;
                if (loadingDialog != null) {
                    mainHandler.removeCallbacks(this);
                    mainHandler.removeCallbacks(progressTimeoutRunnable);

                    try {
                        loadingDialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        Timber.d("Attempt to dismiss dismissed dialog");
                    }
                }
            }
        };

        // The runnables above are only created here; they run after mainHandler is set, because
        // only later events post them.
        mainHandler = new Handler(Looper.getMainLooper());
        sidebarLayout = (LinearLayout) findViewById(R.id.drawer_linear_layout);
        menuRadioGroup = (RadioGroup) findViewById(R.id.drawer_menu_radio_group);
        // Each item does nothing when its fragment is already current. Home finishes a non-home
        // activity and opens home with a cleared back stack, or pops the whole back stack inside
        // HomeActivity. My Schools with pinned schools sets pendingMySchoolsLoad and waits for the
        // cards; with none pinned it opens the screen directly.
        menuCheckListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                Fragment currentFragment = getFragmentManager().findFragmentById(R.id.content_fragment_container);

                switch (i) {
                    case R.id.drawer_menu_radio_home: {
                        if (!(currentFragment instanceof HomeFragment)) {
                            trackNavigationSelection("Home");
                            if (!(BaseActivity.this instanceof HomeActivity)) {
                                finish();
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                ScreenManager.openHomeClearBackstack(BaseActivity.this);
                            } else {
                                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            }
                        }
                        break;
                    }
                    case R.id.drawer_menu_radio_my_schools: {
                        if (!(currentFragment instanceof MySchoolsFragment)) {
                            if (User.getMySchools().size() > 0) {
                                pendingMySchoolsLoad = true;
                                apiHelper.getPinnedSchoolCards(true, true, User.getMySchools(), -1);
                            } else {
                                ScreenManager.openMySchools(BaseActivity.this);
                            }
                            trackNavigationSelection("My Schools");
                        }
                        break;
                    }
                    case R.id.drawer_menu_radio_search: {
                        if (!(currentFragment instanceof SearchFragment)) {
                            ScreenManager.openSearch(BaseActivity.this);
                            trackNavigationSelection("Search");
                        }
                        break;
                    }
                    case R.id.drawer_menu_radio_profile: {
                        if (!(currentFragment instanceof ProfileFragment)) {
                            ScreenManager.openUserProfile(BaseActivity.this, 0);
                            trackNavigationSelection("Profile");
                        }
                        break;
                    }
                    case R.id.drawer_menu_radio_settings: {
                        if (!(currentFragment instanceof SettingsFragment)) {

                            ScreenManager.openSettings(BaseActivity.this);
                            trackNavigationSelection("Settings");
                        }
                        break;
                    }
                    case R.id.drawer_menu_helpshift_answers: {
                        helpShiftHelper.reset();
                        Support.showFAQs(BaseActivity.this, helpShiftHelper.buildConversationConfig("sidebar", null));
                        trackNavigationSelection("Answers");
                        break;
                    }
                    case R.id.drawer_menu_helpshift_ask_expert: {
                        helpShiftHelper.reset();

                        screenManager.openHelpshiftFaq(BaseActivity.this, "sidebar");
                        trackNavigationSelection("Ask An Expert");
                        HelpShiftHelper.leaveBreadcrumb("askExpertScreen");
                        break;
                    }
                    default: {
                        // An unrecognized id only shows a snackbar with the raw id.
                        PopupWidgetUtils.showSnackbar(fragmentContainer, i + " pressed.");
                    }

                }
            }
        };

        menuRadioGroup.setOnCheckedChangeListener(menuCheckListener);
        headerLayout = (RelativeLayout) findViewById(R.id.sidebar_header_relative_layout);
        // A tap on the header closes the drawer and opens the profile on tab 0, unless a
        // ProfileFragment is already current.
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(sidebarLayout)) {
                    drawerLayout.closeDrawers();
                }
                if (!(getFragmentManager().findFragmentById(R.id.content_fragment_container) instanceof ProfileFragment)) {
                    ScreenManager.openUserProfile(BaseActivity.this, 0);
                }
            }
        });


        TextView sidebarName = (TextView) headerLayout.findViewById(R.id.sidebar_header_full_name);
        sidebarName.setTypeface(Fonts.getRobotoRegular());
        drawerLayout = (DrawerLayout) findViewById(R.id.base_drawer_layout);
        fragmentContainer = (FrameLayout) findViewById(R.id.content_fragment_container);
        messageNotifier = (MessageNotifier) findViewById(R.id.message_notifier);

        // After a pop reveals a fragment, the fragment is refreshed if ScreenManager marks that
        // kind as stale; these are the same checks onResume runs, except for HomeFragment.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (screenManager.needsAnyRefresh()){
                    Fragment currentFragment = getFragmentManager().findFragmentById(R.id.content_fragment_container);
                    if (currentFragment instanceof SchoolProfileFragment) {
                        if (screenManager.isSchoolProfileNeedsRefresh()) {
                            ((SchoolProfileFragment) currentFragment).onFragmentVisible();
                        }
                    } else if (currentFragment instanceof MySchoolsFragment) {
                        if (screenManager.isProfileNeedsRefresh()) {
                            ((MySchoolsFragment) currentFragment).onFragmentVisible();
                        }
                    } else if (currentFragment instanceof SchoolsFragment) {
                        if (screenManager.isSchoolsNeedsRefresh()) {
                            ((SchoolsFragment) currentFragment).onFragmentVisible();
                        }
                    }
                }

            }
        });
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // Only the start of a drag is reported. If the drawer was open, the drag is taken
                // as closing; otherwise it counts as opening and is logged when currentScreen is
                // set.
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    if (drawerLayout.isDrawerOpen(sidebarLayout)) {
                        bus.post(new NavigationDrawerIsClosingEvent());
                    } else {
                        if (!TextUtils.isEmpty(currentScreen)) {
                            HashMap<String, String> metaData  = new HashMap<>();
                            metaData.put("screen", currentScreen);
                            analyticsManager.trackEventWithAttributes("navigationSideBarSwiped", metaData);
                        }

                        bus.post(new NavigationDrawerIsOpeningEvent());
                    }
                }
            }
        });

        if (this instanceof HomeActivity) {
            // One-time flag: it is reset to "" before the drawer opens, so HomeActivity opens the
            // drawer on this launch only.
            if (!(prefs.getString("should_show_drawer") == null)) {
                if (prefs.getString("should_show_drawer").equals("should_show_drawer")) {
                    prefs.putString("should_show_drawer", "");
                    drawerLayout.openDrawer(sidebarLayout);
                }
            }
        }
        // The handler gets its helpers here because they exist only after injection.
        deepLinkHandler.setScreenManager(screenManager);
        deepLinkHandler.setDeepLinkHelper(deepLinkHelper);
        // Run through delayHandler by ShouldShowProgressWithDelayEvent.
        showProgressRunnable = new Runnable() {
            @Override
            public void run() {
                bus.post(new ProgressStartEvent());
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the activity makes delayed deep-link messages that arrive after destruction do
        // nothing.
        deepLinkHandler.setActivity(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // Broken API module handling.
    public void onEventMainThread(BrokenApiEvent event) {
        // Type 1 is the broken-API variant; the event's broken flag is passed through.
        screenManager.showConnectionError(getFragmentManager(),
                1,
                getString(R.string.error_api_broken_title),
                getString(R.string.error_api_broken_message),
                getString(R.string.error_api_broken_button_text),
                event.getBroken());
    }

    public void onEventMainThread(ClearUpdateEvent clearEvent) {
        messageNotifier.setGroupVisibility(View.INVISIBLE);
    }

    public void onEventMainThread(CloseHeadsUpEvent closeEvent) {
        messageNotifier.setGroupVisibility(View.INVISIBLE, 0);
    }

    public void onEventMainThread(DeepLinkCallbackEvent callback) {
        try {
            // The event travels as Message.obj with what 1 and is processed 500 ms later by
            // DeepLinkHandler.
            Message message = deepLinkHandler.obtainMessage(deepLinkMessageWhat, callback);
            deepLinkHandler.sendMessageDelayed(message, 500);
        } catch (Exception e) {
            Timber.d("Error in handler" + e.getMessage() + "Stack trace" + e.getStackTrace());
        }

    }

    public void onEventMainThread(DeepLinkFailureEvent event) {
        if (!TextUtils.isEmpty(event.getMessage())) {
            PopupWidgetUtils.showToast(this, event.getMessage());
        }
    }

    public void onEventMainThread(FirstScholarshipCardsReadyEvent event) {
        // A null event or an empty card list is ignored. Otherwise navigation is wrapped in
        // progress start and stop events.
        if (event != null && event.getCards() != null && !event.getCards().isEmpty()) {
            HashMap<String, String> metaData  = new HashMap<>();
            bus.post(new ProgressStartEvent());
            // A pending My Schools load opens the general list with "-1" filters; otherwise the
            // filters come from the HomeFragment or SchoolProfileFragment that is current, and any
            // other fragment opens nothing.
            if (pendingMySchoolsLoad) {
                pendingMySchoolsLoad = false;

                ScreenManager.openScholarshipList(this, "-1", "-1", "General");
                metaData.put("sourceType", "navigationBar");
                metaData.put("schoolId", "-1");
                metaData.put("cipCode", "-1");
                analyticsManager.trackEventWithAttributes("scholarshipListTapped", metaData);
            } else {
                Fragment currentFragment = getFragmentManager().findFragmentById(R.id.content_fragment_container);
                if (currentFragment instanceof HomeFragment) {
                    HomeFragment fragment = (HomeFragment) currentFragment;
                    ScreenManager.openScholarshipList(this, fragment.getSchoolFilter(), fragment.getMajorFilter(), fragment.getCtaCategory());
                    metaData.put("sourceType", "cta");
                    metaData.put("schoolId", fragment.getSchoolFilter());
                    metaData.put("cipCode", fragment.getMajorFilter());
                    analyticsManager.trackEventWithAttributes("scholarshipListTapped", metaData);
                }

                if (currentFragment instanceof SchoolProfileFragment) {
                    SchoolProfileFragment fragment = (SchoolProfileFragment) currentFragment;
                    ScreenManager.openScholarshipList(this, fragment.getScholarshipSchool(), fragment.getScholarshipMajor(), "schoolProfileScreen");
                    metaData.put("sourceType", "schoolProfile");
                    metaData.put("schoolId", fragment.getScholarshipSchool());
                    metaData.put("cipCode", fragment.getScholarshipMajor());
                    analyticsManager.trackEventWithAttributes("scholarshipListTapped", metaData);
                }
            }

            bus.post(new ProgressStopEvent());
        }
    }

    public void onEventMainThread(InstallReferrerReceivedEvent event) {
        // An empty referrer keeps the previous value.
        if (event != null && !TextUtils.isEmpty(event.getReferrer())) {
            installReferrer = event.getReferrer();
        }
    }


    public void onEventMainThread(LocationUpdateEvent event) {

        if (event.getLocation() != null) {
            // The new location is stored on User and sent to the server before the region is
            // looked up.
            User.setUserLocation(event.getLocation());

            Timber.d("Location now is " + event.getLocation().getLatitude() + "," + event.getLocation().getLongitude());
            HashMap<String, Object> user = new HashMap<>();
            user.put("userLocation", new GeoPoint(event.getLocation()).get());
            apiHelper.updateUserField(user, "homeActivity", null);

            //Update user state
            if (!LocationHelper.isPlayServicesAvailable(this)) {
                Timber.d("Making reverse geocode call from home activity");
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        locationHelper.fetchUserRegion();
                        return null;
                    }
                }.execute();
            } else {
                updateUserStateFromLocation(this);
            }
        }
    }

    public void onEventMainThread(MenuSelectEvent menuSelectEvent) {
        // The listener is detached while the item is checked, so a check made from code triggers
        // no navigation or analytics, and it is reattached afterwards.
        menuRadioGroup.setOnCheckedChangeListener(null);
        menuRadioGroup.check(menuSelectEvent.getItemId());
        menuRadioGroup.setOnCheckedChangeListener(menuCheckListener);
    }

    public void onEventMainThread(NavigationDrawerCloseEvent closeEvent) {
        drawerLayout.closeDrawer(sidebarLayout);
    }


    public void onEventMainThread(NavigationDrawerOpenEvent openEvent) {
        // The header is refreshed first, so the drawer opens with the current name and picture.
        refreshHeader();
        drawerLayout.openDrawer(sidebarLayout);
    }

    public void onEventMainThread(NetworkChangeEvent event) {
        if (event.getConnected()) {
            // Only a change from disconnected to connected resets the dialog and announces a
            // healthy network; a disconnect shows the type 0 network error each time it arrives.
            if (!networkHealthy) {
                screenManager.resetConnectionDialog();
                networkHealthy = true;
                bus.post(new HealthyNetworkEvent());
            }
        } else {
            networkHealthy = false;
            screenManager.showConnectionError(getFragmentManager(), 0,
                    getString(R.string.error_network_title), getString(R.string.error_network_message),
                    getString(R.string.error_network_button_text), false);
        }
    }

    public void onEventMainThread(NoPinnedSchoolsFromServer event) {
        ScreenManager.openMySchools(this);
    }

    public void onEventMainThread(OpenMySchoolsWithPinnedListEvent event) {
        // Only events with tab index 19 are acted on.
        if (event.getTabIndex() == 19) {

            if (!(getFragmentManager().findFragmentById(R.id.content_fragment_container) instanceof MySchoolsFragment)) {
                // Opens My Schools when it is not current and either a drawer load is pending or
                // StudentApplication reports no MySchoolsActivity by simple name.
                if (pendingMySchoolsLoad || !StudentApplication.getInstance().containsActivity(MySchoolsActivity.class.getSimpleName())) {

                    if (pendingMySchoolsLoad) {
                        pendingMySchoolsLoad = false;
                    }

                    ScreenManager.openMySchools(this);
                }
            }
        }
    }

    public void onEventMainThread(ProgressStartEvent progressStartEvent) {
        // While the location dialog is showing, no progress appears and no timeout is scheduled.
        if (!locationDialogShowing) {
            if (loadingDialog != null) {
                // The flag is set even if show() fails with BadTokenException. Each start queues
                // another timeout, and hideProgressRunnable removes all of them together.
                progressShowing = true;
                try {
                    loadingDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    Timber.d("No window?");

                }
                mainHandler.postDelayed(progressTimeoutRunnable, 15000);
            }

        }

    }

    public void onEventMainThread(ProgressStopEvent progressStopEvent) {
        // The flag is cleared at once, and hiding is posted so that it runs after the current
        // main-thread work. If the dialog is not showing, a queued timeout stays but does nothing
        // because progressShowing is now false.
        progressShowing = false;
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                mainHandler.post(hideProgressRunnable);
            }
        }

    }

    public void onEventMainThread(RemoveProgressCallbacks event){
        bus.post(new ProgressStopEvent());
        // Cancels a progress dialog that is waiting on its 2 s delay, as well as one already
        // showing.
        delayHandler.removeCallbacks(showProgressRunnable);
        Timber.d("Removed progress now");
    }


    public void onEventMainThread(ShouldShowProgressWithDelayEvent event){
        Timber.d("Should show progress now");
        // Posting again restarts the 2 s wait. For example, a RemoveProgressCallbacks event 1.5 s
        // after this one means no dialog ever appears.
        delayHandler.removeCallbacks(showProgressRunnable);
        delayHandler.postDelayed(showProgressRunnable, 2000);
    }

    public void onEventMainThread(ShowAdEvent event) {
        if (!TextUtils.isEmpty(event.getAdUnit())) {
            String placementId = event.getAdUnit();

            if (prefs != null) {
                if (!adInProgress) {
                    if (adIntervalMillis == -1) { //if adIntervalMillis hasn't been set yet
                        // The preference is in seconds: a stored 90 gives 90000 ms. A stored -1
                        // turns into -1000 and falls back to the default.
                        int temp = prefs.getInt("timeInterval");
                        adIntervalMillis = temp * 1000;

                        if (adIntervalMillis == -1000) { //if no interval was stored
                            adIntervalMillis = 120000; //default to 2 minutes
                        }
                    }

                    boolean brokenSealEnabled = prefs.getBoolean("brokenSeal");
                    long timeOfLastAd = prefs.getLong("timeOfLastAd");
                    long elapsedTimeMillis = System.currentTimeMillis() - timeOfLastAd;

                    // A load starts only when "brokenSeal" is on and either no ad time is stored
                    // or the interval has passed. For example, a last ad 100 s ago against 120000
                    // ms gives 100000, which is not greater, so nothing loads.
                    if (brokenSealEnabled && !adInProgress) {
                        if (timeOfLastAd == -1 || elapsedTimeMillis > adIntervalMillis) { //first ad, or the interval has passed since the last ad
                            adInProgress = true;
                            interstitialAd = new InterstitialAd(this, placementId);
                            // This activity receives the ad callbacks: onError clears adInProgress
                            // and onInterstitialDisplayed records the time.
                            interstitialAd.setAdListener(this);
                            interstitialAd.loadAd();
                        }
                    }
                }
            }
        } else {
            Timber.d("Ad placementId is empty!!!");
        }
    }

    public void onEventMainThread(ShowErrorEvent event) {
        if (!TextUtils.isEmpty(event.getMessage())) {
            String message = event.getMessage();
            // Error messages use the alert background with white text; an empty message changes
            // nothing.
            messageNotifier.setMessageBackgroundColor(R.color.alert);
            messageNotifier.setMessageColor(R.color.white);
            messageNotifier.setMessage(message);
            messageNotifier.setGroupVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(ShowUpdateEvent event) {
        String message = null; // Message empty for now.
        if (!TextUtils.isEmpty(message)) {
            messageNotifier.setMessageBackgroundColor(R.color.message);
            messageNotifier.setMessage(message);
            messageNotifier.setGroupVisibility(View.VISIBLE);
        }
    }


    public void onEventMainThread(SingularScholarshipDetailReadyEvent event) {
        // Acts only when HomeFragment is current; the detail opens with its CTA category, school
        // filter and major filter, in that order.
        if (event != null && event.getScholarship() != null) {
            Fragment currentFragment = getFragmentManager().findFragmentById(R.id.content_fragment_container);
            if (currentFragment instanceof HomeFragment) {
                Timber.d("Singular scholarship event inside base activity called");
                HomeFragment fragment = (HomeFragment) currentFragment;
                bus.post(new ProgressStopEvent());
                ScreenManager.openScholarshipInfo(this, fragment.getCtaCategory(), fragment.getSchoolFilter(), fragment.getMajorFilter());
            }
        }
    }


    public void onEventMainThread(TokenReadyEvent event) {
        onTokenReady();
    }

    @Override
    protected void onPause() {
        // The handler is paused before super.onPause runs.
        deepLinkHandler.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!indexingBound) {
            // The bind takes place on the first resume after each stop, and indexingConnection
            // fills indexingService when the service connects.
            bindService(new Intent(this, AppIndexingService.class), indexingConnection, Context.BIND_AUTO_CREATE);
            indexingBound = true;
        }

        // The activity is set before resume, so messages the handler releases find a non-null
        // activity.
        deepLinkHandler.setActivity(this);
        deepLinkHandler.resume();

        refreshHeader();

        // This is the same check as the back-stack listener, with HomeFragment added, for
        // returning from another activity.
        if (screenManager.needsAnyRefresh()) {
            //This is in the event that we are popping back to somewhere where there is a need to refresh
            Fragment currentFragment = getFragmentManager().findFragmentById(R.id.content_fragment_container);
            if (currentFragment instanceof SchoolProfileFragment) {
                if (screenManager.isSchoolProfileNeedsRefresh()) {
                    ((SchoolProfileFragment) currentFragment).onFragmentVisible();
                }
            } else if (currentFragment instanceof MySchoolsFragment) {

                if (screenManager.isProfileNeedsRefresh()) {
                    ((MySchoolsFragment) currentFragment).onFragmentVisible();
                }
            } else if (currentFragment instanceof SchoolsFragment) {

                if (screenManager.isSchoolsNeedsRefresh()) {
                    ((SchoolsFragment) currentFragment).onFragmentVisible();
                }
            }
            else if (currentFragment instanceof HomeFragment){
                if (screenManager.isHomeRefreshSet()){
                    ((HomeFragment) currentFragment).onFragmentVisible();
                }
            }
        }

        // These three activities keep the Helpshift state; every other activity resets it on
        // resume.
        if ((this instanceof SchoolProfileActivity) || (this instanceof ScholarshipListActivity) || (this instanceof ScholarshipInfoActivity)) {
            Timber.d("Not clearing the school name tag");
        } else {
            Timber.d("Clearing the school name tag");
            helpShiftHelper.reset();
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means no onEventMainThread handler runs
        // while the activity is stopped.
        bus.register(this);
    }

    @Override
    protected void onStop() {
        // Indexing is stopped on a separate thread, and only when the service is connected and
        // locationHelper has a client.
        if (indexingService != null) {
            if (locationHelper.getClient() != null) {
                indexingService.attachClient(locationHelper);
                AppIndexingService$StopIndexingThread stopIndexingThread = new AppIndexingService$StopIndexingThread(indexingService);
                stopIndexingThread.start();
            }
        }
        bus.unregister(this);

        // The unbind runs only if onResume bound the service, and the flag lets the next resume
        // bind again.
        if (indexingBound){
            unbindService(indexingConnection);
            indexingBound = false;
        }
        screenManager.resetConnectionDialog();
        super.onStop();
    }

}
