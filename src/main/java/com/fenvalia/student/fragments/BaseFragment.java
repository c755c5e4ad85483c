/*
 * Abstract base for the app's screens. It gets its helpers injected in onCreate, builds one of
 * four toolbar styles on a layout that must contain R.id.toolbar, and reports back-button taps to
 * analytics. It also runs the coarse-location flow: the prompt's OK handler opens system location
 * settings (code 200), app settings (code 201) or the permission request (code 200), and
 * onActivityResult and onRequestPermissionsResult save the outcome in preference keys such as
 * shouldShowLocationOff. showLocationPrompt must run before showLocationPromptIfNeeded or
 * dismissLocationPrompt, because only it creates the dialog. eventBus is set only by the
 * setup*Toolbar methods, and onStart uses it to post the drawer item for this screen.
 */
package com.fenvalia.student.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.events.MenuSelectEvent;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.PersistenceHelper;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.User;
import com.fenvalia.student.utils.Constants;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.utils.SlidingTransitionLayout;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public abstract class BaseFragment extends Fragment {

    /**
     * Static, so it is shared by every fragment instance in the process; once it is true,
     * setHelpshiftUserId skips the Helpshift call for all later screens, and nothing here sets it
     * back to false.
     */
    protected static boolean helpShiftUserIdSet = false;
    protected int contentResId;
    /**
     * The injected fields are null until onCreate has run the injection.
     */
    @Inject ScreenManager screenManager;
    @Inject UserHelper userHelper;
    @Inject HelpShiftHelper helpShiftHelper;
    @Inject PersistenceHelper persistenceHelper;
    @Inject PreferencesHelper preferencesHelper;
    @Inject LocationHelper locationHelper;
    @Inject AnalyticsManager analyticsManager;
    @Inject SchooldApiHelper schooldApiHelper;
    @Inject PopupWidgetUtils popupWidgetUtils;

    /**
     * Created by showLocationPrompt; it stays null until then, and dismissLocationPrompt allows
     * for that.
     */
    private Dialog locationPromptDialog;

    // Toolbar of the current layout
    protected Toolbar toolbar;
    /*
    Event bus
     */
    protected EventBus eventBus;
    /*
     Toolbar menu resource ID for the current Fragment
     Set to -1 to get ignored.
    */
    private int menuResId;


    /**
     * Throws at once if the layout has no R.id.toolbar. A menuResId of -1 inflates no menu and
     * leaves the stored menuResId at its earlier value rather than resetting it.
     */
    private void setupToolbar(View view, int menuResId) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        if (toolbar == null) throw new RuntimeException("There is no Toolbar in your layout! Please add a android.support.v7.widget.Toolbar to your layout.");
        // Inflate custom menu if found
        if (menuResId != -1) {
            this.menuResId = menuResId;
            toolbar.inflateMenu(menuResId);
        }
    }

    private void setToolbarTitle(String title) {
        // Needs toolbar to be set already, and the title view must be a TextView with id
        // toolbar_title inside it; the font is loaded from the current activity.
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        if (toolbarTitle == null) throw new RuntimeException("There's no toolbar_title TextView in your Toolbar ViewGroup!!!");
        toolbarTitle.setText(title);
        toolbarTitle.setTextColor(Color.WHITE);
        toolbarTitle.setTypeface(Fonts.getToolbarFont(getActivity()));
    }

    /**
     * Wraps the inflated layout within a SlidingTransitionLayout to get the pushing animations.
     * The result is a SlidingTransitionLayout that contains your original content.
     */
    public final View wrapWithSlidingLayout(LayoutInflater inflater, int layoutResId, ViewGroup container) {
        // attachToRoot is false because the child goes into the sliding layout; the container only
        // supplies layout params.
        View childLayout = inflater.inflate(layoutResId, container, false);
        SlidingTransitionLayout parentLayout = new SlidingTransitionLayout(getActivity());
        parentLayout.addView(childLayout);
        return parentLayout;
    }

    /**
     * A value of -1 falls back to the menu id stored by the last toolbar setup. Most menu ids map
     * to a screen name sent as backButtonTapped; for example, R.menu.settings sends
     * screen=settingsScreen. The search menu sends its own searchScreenBackButtonTapped event
     * instead, and unknown ids send nothing.
     */
    public final void trackBackButton(int menuResId) {
        if (menuResId == -1) {
            menuResId = this.menuResId;
        }

        HashMap<String, Object> attributes = new HashMap<>();
        switch (menuResId) {
            case R.menu.private_policy: {
                attributes.put("screen", "privacyPolicyScreen");
                break;
            }
            case R.menu.schools_details: {
                // Gives the subclass a chance to prepare analytics data before the event is sent;
                // the base version does nothing.
                prepareScreenData();
                attributes.put("screen", "schoolProfileScreen");
                break;
            }
            case R.menu.schools_list: {
                prepareScreenData();
                attributes.put("screen", "schoolListScreen");
                break;
            }
            case R.menu.user_profile: {
                attributes.put("screen","userProfileScreen");
                break;
            }
            case R.menu.locations_list: {
                attributes.put("screen","userProfileCollegeSearchScreen");
                break;
            }
            case R.menu.categories_list: {
                attributes.put("screen","userProfileSchoolSearchScreen");
                break;
            }
            case R.menu.settings: {
                attributes.put("screen","settingsScreen");
                break;
            }
            case R.menu.terms : {
                attributes.put("screen","termsScreen");
                break;
            }
            case R.menu.major_categories: {
                attributes.put("screen","majorCategoryScreen");
                break;
            }
            case R.menu.webview: {
                attributes.put("screen","webViewScreen");
                break;
            }
            case R.menu.major_list: {
                attributes.put("screen","majorScreen");
                break;
            }
            case R.menu.search: {
                HashMap<String, Object> searchAnalyticsData = new HashMap<>();
                // If no search text was entered make sure to put -1s
                if (!TextUtils.isEmpty(SearchFragment.searchText)) {
                    searchAnalyticsData.put("searchText", SearchFragment.searchText);
                    // The lookup key is the search type number followed by the text, so type 2
                    // with "art" checks "2art"; a true result is reported as
                    // secondaryResultsScreen.
                    String resultSource = persistenceHelper.isSecondary(SearchFragment.searchType +
                            SearchFragment.searchText) ? "secondaryResultsScreen" : "primaryResultsScreen";
                    searchAnalyticsData.put("resultSource", resultSource);
                } else {
                    searchAnalyticsData.put("searchText", "-1");
                    searchAnalyticsData.put("resultSource", "-1");
                };
                // A search type outside 0 to 3 simply leaves searchType out of the event.
                switch (SearchFragment.searchType) {
                    case 0: {
                        searchAnalyticsData.put("searchType", "schools");
                        break;
                    }
                    case 1: {
                        searchAnalyticsData.put("searchType", "places");
                        break;
                    }
                    case 2: {
                        searchAnalyticsData.put("searchType", "majors");
                        break;
                    }
                    case 3: {
                        searchAnalyticsData.put("searchType", "careers");
                        break;
                    }
                }
                // Sent directly, so attributes stays empty and the backButtonTapped event below is
                // skipped for search.
                analyticsManager.trackEventWithAttributes("searchScreenBackButtonTapped", searchAnalyticsData);
                break;
            }
            case R.menu.scholarship_details: {
                attributes.put("screen", "scholarshipProfileScreen");
                break;
            }
            case R.menu.scholarships_list: {
                attributes.put("screen", "scholarshipListScreen");
                break;
            }
            case R.menu.linked_accounts: {
                attributes.put("screen", "linkedAccountsScreen");
                break;
            }
            case R.menu.schools_list_free : {
                attributes.put("screen", "mySchoolsScreen");
                break;
            }
            default:
                Timber.d("Unknown back button type");
                break;
        }
        if (!attributes.isEmpty()) {
            analyticsManager.trackEventWithAttributes("backButtonTapped", attributes);
        }
    }

    protected void prepareScreenData() {
        // Called in trackBackButton() to prepare the screen data
        // required only by analytics
    }

    /**
     * Subclasses build their content here; BaseFragment itself does not call it.
     */
    protected abstract void initContent();

    // Unbind all the views for a given root view
    public void releaseViews(View v) {
        // Clearing the background's callback drops the drawable's reference back to the view; a
        // null view is skipped.
        if (v != null && v.getBackground() != null) v.getBackground().setCallback(null);
        if (v instanceof ViewGroup) {
            // Children are released depth first, before their parent is emptied.
            for(int i=0;i < ((ViewGroup)v).getChildCount();i++) {
                releaseViews(((ViewGroup)v).getChildAt(i));
            }
            // AdapterView throws UnsupportedOperationException from removeAllViews, so its
            // children are detached with removeAllViewsInLayout instead.
            if(!(v instanceof AdapterView)) {
                ((ViewGroup)v).removeAllViews();
            } else {
                ((AdapterView)v).removeAllViewsInLayout();
            }
        }
    }

    protected boolean hasBaseActivity() {
        // Also false while the fragment is detached from an activity.
        return getActivity() != null && getActivity() instanceof BaseActivity;
    }

    public final void setupMenuToolbar(View rootView, String title, int menuResId,
                                       Toolbar.OnMenuItemClickListener toolbarItemClickListener,
                                       EventBus eventBus) {
        this.menuResId = menuResId; // setupToolbar() calls this one too, but just in case call it here too
        setupToolbar(rootView, menuResId);

        this.eventBus = eventBus;
        this.toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if (toolbar == null) throw new RuntimeException("There is no Toolbar in your layout! Please add a android.support.v7.widget.Toolbar to your layout.");
        // The same drawer icon is used for the disabled, pressed and default states. States are
        // matched in the order they are added, so the empty state set must come last, because it
        // matches everything.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_enabled}, ContextCompat.getDrawable(getActivity(), R.drawable
                .drawer_menu_icon));
        drawable.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(getActivity(), R.drawable.drawer_menu_icon));
        drawable.addState(new int[]{}, ContextCompat.getDrawable(getActivity(), R.drawable.drawer_menu_icon));
        toolbar.setNavigationIcon(drawable);
        // The handler reads analyticsManager, so injection must already have happened before the
        // icon is tapped.
        toolbar.setNavigationOnClickListener(new BaseFragment$1(this, eventBus));
        setToolbarTitle(title);
        // The listener is set even when menuResId is -1 or the listener is null, unlike in
        // setupCloseToolbar.
        toolbar.setOnMenuItemClickListener(toolbarItemClickListener);
    }

    /**
     * Back button in the toolbar
     */
    public final void setupBackToolbar(View rootView, String title, int menuResId, EventBus eventBus) {
        setupToolbar(rootView, menuResId);
        this.eventBus = eventBus;

        toolbar.setNavigationIcon(R.drawable.back_toolbar_icon_state);
        toolbar.setNavigationOnClickListener(new BaseFragment$3(this));
        setToolbarTitle(title);
    }

    /**
     * Cancel & Reset buttons in the toolbar
     */
    public final void setupCancelResetToolbar(View rootView, String title, EventBus eventBus) {
        // Passes -1, so no menu is inflated and the stored menuResId keeps any earlier value.
        setupToolbar(rootView, -1);
        this.eventBus = eventBus;

        TextView cancelTextView = (TextView) toolbar.findViewById(R.id.cancel_button);
        // Both buttons must be TextViews inside the toolbar; if either is missing, setup throws.
        if (cancelTextView == null) throw new RuntimeException("There is no cancel_button inside of your Toolbar ViewGroup!!!");
        cancelTextView.setTypeface(Fonts.getToolbarFont(getActivity()));
        cancelTextView.setOnClickListener(new BaseFragment$5(this, eventBus));
        TextView resetTextView = (TextView) toolbar.findViewById(R.id.reset_button);
        if (resetTextView == null) throw new RuntimeException("There is no reset_button inside of your Toolbar ViewGroup!!!");
        resetTextView.setTypeface(Fonts.getToolbarFont(getActivity()));
        resetTextView.setOnClickListener(new BaseFragment$6(eventBus));
        setToolbarTitle(title);
    }

    public final void setupCloseToolbar(View rootView, String title, int menuResId,
                                        Toolbar.OnMenuItemClickListener toolbarItemClickListener,
                                        EventBus eventBus) {
        setupToolbar(rootView, menuResId);
        this.eventBus = eventBus;

        toolbar.setNavigationIcon(R.drawable.close_toolbar_icon_state);
        toolbar.setNavigationOnClickListener(new BaseFragment$2(this));
        // A menu listener is attached only when a menu was inflated and a listener was given.
        if (menuResId != -1 && toolbarItemClickListener != null) {
            toolbar.setOnMenuItemClickListener(toolbarItemClickListener);
        }
        setToolbarTitle(title);
    }

    public final int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when the name is not found, and the height is then reported as 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, so the injected fields can be used only after super.onCreate; a
        // subclass that overrides onCreate must call super first.
        StudentApplication.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The instance is not retained across configuration changes, so a new fragment is created
        // and injected each time.
        setRetainInstance(false);
        // Runs on every view creation, but the static flag limits the Helpshift call to once per
        // process, and only after a user exists.
        setHelpshiftUserId();
        // Fragment's default returns null; a subclass that overrides this without calling super
        // skips the two steps above.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /*
    Passes the current user's id to Helpshift once
     */
    protected final void setHelpshiftUserId() {
        // Does nothing when injection has not happened yet; with no user, the flag stays false, so
        // a later call tries again.
        if (userHelper != null) {
            User userObj = userHelper.getUser();
            if (userObj != null) {
                if (!helpShiftUserIdSet) {
                    HelpShiftHelper.showSupportSection(userObj.getId());
                    helpShiftUserIdSet = true;
                    Timber.d("Setting user id for Helpshift");
                } else {
                    Timber.d("Set user identifier already");
                }
            } else {
                Timber.d("User not created yet !");
            }
        }
    }

    public final int getMenuResId() {
        return menuResId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops the toolbar reference so the destroyed view hierarchy is not kept alive through
        // this fragment.
        toolbar = null;
        super.onDestroyView();
    }

    /**
     * A hook for subclasses; the base class never calls it.
     */
    public void onFragmentVisible() {
        // Does nothing by default
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 200, the code requestLocationPermission uses, is handled here.
        // onActivityResult reuses 200 for the settings screen, but results arrive through separate
        // callbacks, so the two never mix.
        switch (requestCode) {
            case 200 : {
                // An empty result array, which the platform delivers when the request is
                // interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    userHelper.setLocationAllowed(true);
                    updateUserLocation();
                    Timber.d("User allowed location , getting user location from schools list");
                    preferencesHelper.putBoolean("shouldShowLocationOff", false);
                } else {
                    Timber.d("User denied permission in schools list");
                    preferencesHelper.putBoolean("shouldShowLocationOff", true);
                    userHelper.setLocationAllowed(false);

                    // Switch in Settings fragment needs to be flipped
                    if (BaseFragment.this instanceof SettingsFragment) {
                        SettingsFragment settingsFragment = (SettingsFragment) getFragmentManager().findFragmentById(R.id.content_frame);
                        if (settingsFragment != null) {
                            settingsFragment.resetLocationSwitch();
                        }
                    }

                    // See if user asked NEVER ASK AGAIN for the system prompt
                    boolean shouldShowSystemPrompt = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            android.Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (!shouldShowSystemPrompt) {
                        preferencesHelper.putBoolean(Constants.alwaysDeniedSystemPrompt, true);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // eventBus is set only by the setup*Toolbar methods, so a fragment that has not built a
        // toolbar posts nothing.
        if (eventBus == null) return;
        // Checked in this order; any other subclass, such as ScholarshipsFragment, posts -1 to
        // clear the drawer selection.
        if (BaseFragment.this instanceof SettingsFragment) {
            eventBus.post(new MenuSelectEvent(R.id.menu_settings));
        } else if (BaseFragment.this instanceof MySchoolsFragment) {
            eventBus.post(new MenuSelectEvent(R.id.menu_my_schools));
        } else if (BaseFragment.this instanceof ProfileFragment) {
            eventBus.post(new MenuSelectEvent(R.id.menu_profile));
        } else if (BaseFragment.this instanceof HomeFragment) {
            eventBus.post(new MenuSelectEvent(R.id.menu_home));
        } else if (BaseFragment.this instanceof HelpFragment) {
            eventBus.post(new MenuSelectEvent(R.id.menu_help));
        } else if (BaseFragment.this instanceof SearchFragment) {
            eventBus.post(new MenuSelectEvent(R.id.menu_search));
        } else { // Clear menu for unknown fragments
            eventBus.post(new MenuSelectEvent(-1));
            Timber.d("Unknown menu type");
        }
    }

    protected void updateUserLocation() {
        try {
            // Asks for one fresh fix and also reads the last known one; a NullPointerException
            // from either call, for example with no activity, is logged and swallowed.
            locationHelper.requestSingleLocation(getActivity());
            locationHelper.getLastKnownLocation(getActivity());
        } catch (NullPointerException npe) {
            Timber.d("NullPointerException occurs in SchoolProfileFragment during getting user location - "
                    + npe.getMessage());
        }
    }

    @Override
    public void onStop() {
        // Runs on every stop of any screen, before super.onStop.
        schooldApiHelper.updatePinnedScools();
        super.onStop();
    }

    /**
     * On KitKat and later this reads the system LOCATION_MODE; older releases ask LocationHelper
     * whether a provider is enabled. Any exception, including a missing setting, leaves the result
     * false, so location is then treated as on.
     */
    protected final boolean isLocationTurnedOff() {
        boolean isLocationOff = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int locationMode = Settings.Secure.getInt(getActivity().getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                isLocationOff = locationMode == Settings.Secure.LOCATION_MODE_OFF;
            } else {
                isLocationOff = !locationHelper.isLocationProviderEnabled(getActivity());
            }
        } catch (Settings.SettingNotFoundException e) {
            Timber.d("Setting not found exception" + e.getMessage());
        } catch (Exception e) {
            Timber.d("Something else went wrong while checking location settings" + e.getMessage());
        }
        return isLocationOff;
    }

    protected final void requestLocationPermission() {
        // Check if permission are granted
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only API 23 and later can ask at runtime; on older releases a denied check makes this
        // method do nothing.
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                }, 200);
                // System dialog will be displayed
                int count = preferencesHelper.getInt("permissionRequestCount");
                // A negative stored count restarts at 1, so the count is at least 1 after any
                // request; for example, a stored 2 becomes 3. The prompt's OK handler treats a
                // count above 0 with no rationale as a permanent denial and opens app settings
                // instead.
                count = count >= 0 ? count + 1 : 1;
                preferencesHelper.putInt("permissionRequestCount", count);
            }
        } else {
            Timber.d("Location is not turned off on the system level and permissions are granted");
            // Check whether location is allowed in the app
            if (userHelper.isLocationAllowed()) {
                updateUserLocation();
                preferencesHelper.putBoolean("shouldShowLocationOff", false);
            } else {
                ScreenManager.openSettings(getActivity());
            }
        }
    }

    protected final void showLocationPrompt() {
        // Only builds and stores the dialog so that showLocationPromptIfNeeded and
        // dismissLocationPrompt can reach it; the three listeners handle cancel, OK and the
        // never-ask checkbox.
        Activity activity = getActivity();
        String title = getString(R.string.location_prompt_title);
        String text = getString(R.string.location_prompt_text);
        String okText = getString(R.string.location_ok_text);
        String offText = getString(R.string.location_off_text);
        BaseFragment$7 cancelListener = new BaseFragment$7(this);
        BaseFragment$8 okListener = new BaseFragment$8(this);
        BaseFragment$9 neverAskListener = new BaseFragment$9(this);
        // Result is not used
        getString(R.string.location_never_ask_again_text);
        locationPromptDialog = popupWidgetUtils.showCheckboxDialog(activity, title, text, okText, offText,
                cancelListener, okListener, neverAskListener);
    }

    public final void dismissLocationPrompt() {
        // Safe to call before the prompt has been built.
        if (locationPromptDialog != null) {
            locationPromptDialog.dismiss();
        }
    }

    protected final void showLocationPromptIfNeeded() {
        // neverShowPrompt overrides everything. shouldShowLocationOff defaults to true, so with no
        // stored flags the prompt appears whatever the permission state, which requires
        // showLocationPrompt to have built the dialog first.
        if (!preferencesHelper.getBoolean("neverShowPrompt")) {
            // If the prompt should be shown
            if (preferencesHelper.getBooleanDefaultTrue("shouldShowLocationOff")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                            android.Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (permissionCheck == PackageManager.PERMISSION_DENIED &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        locationPromptDialog.show();
                    } else {
                        locationPromptDialog.show();
                    }
                } else {
                    locationPromptDialog.show();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Get result from interaction with native location settings subscreen or app settings
        if (requestCode == 200) {
            if (!isLocationTurnedOff()) {
                Timber.d("User turned on location as expected");
                // Now check whether location is denied in the app
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestLocationPermission();
                } else {
                    updateUserLocation();
                    preferencesHelper.putBoolean("shouldShowLocationOff", false);
                }
            } else {
                preferencesHelper.putBoolean("shouldShowLocationOff", true);
            }
        } else if (requestCode == 201) { // Permissions wizard to come from the app settings
            // resultCode is ignored; the permission is read again instead, and if it is still
            // denied, no flags change.
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                updateUserLocation();
                Timber.d("User granted permission in the app settings page");
                userHelper.setLocationAllowed(true);
                preferencesHelper.putBoolean("shouldShowLocationOff", false);
            } else {
                Timber.d("User did NOT grant permission in the app settings page");
            }
        }
    }
}
