package com.fenvalia.student.utils;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.helpshift.support.Support;
import com.fenvalia.student.R;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.activities.HomeActivity;
import com.fenvalia.student.activities.MySchoolsActivity;
import com.fenvalia.student.activities.OnboardingActivity;
import com.fenvalia.student.activities.ProfileActivity;
import com.fenvalia.student.activities.ScholarshipInfoActivity;
import com.fenvalia.student.activities.ScholarshipListActivity;
import com.fenvalia.student.activities.SchoolProfileActivity;
import com.fenvalia.student.activities.SearchActivity;
import com.fenvalia.student.activities.SettingsActivity;
import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.fragments.AddTestScoreFragment;
import com.fenvalia.student.fragments.BrowserFragment;
import com.fenvalia.student.fragments.ConnectionErrorDialogFragment;
import com.fenvalia.student.fragments.CurrentSchoolSearchFragment;
import com.fenvalia.student.fragments.HelpFragment;
import com.fenvalia.student.fragments.HomeFragment;
import com.fenvalia.student.fragments.LinkedAccountsFragment;
import com.fenvalia.student.fragments.LocationPopUpDialog;
import com.fenvalia.student.fragments.MajorSelectorFragment;
import com.fenvalia.student.fragments.MySchoolsFragment;
import com.fenvalia.student.fragments.PrivacyAndTermsFragment;
import com.fenvalia.student.fragments.ProfileFragment;
import com.fenvalia.student.fragments.ScholarshipInfoFragment;
import com.fenvalia.student.fragments.ScholarshipsFragment;
import com.fenvalia.student.fragments.SchoolProfileFragment;
import com.fenvalia.student.fragments.SchoolsFragment;
import com.fenvalia.student.fragments.SearchFragment;
import com.fenvalia.student.fragments.SettingsFragment;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.base.ScholarshipCardObject;
import com.fenvalia.student.model.base.TestScoreObject;
import com.fenvalia.student.model.gson.CipCode;
import com.fenvalia.student.model.gson.ScholarshipItemCard;
import com.fenvalia.student.model.gson.School;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Central navigation helper. Static methods start activities or swap fragments in R.id.canvas and
 * record the screen name; instance methods also clear a refresh flag or manage the single
 * connection error dialog.
 */
public class ScreenManager {

    /**
     * Static, so one value is shared by every ScreenManager instance. Starts empty and is
     * overwritten after each transition starts. openHomeNewTask, openProfileField and
     * showLocationPopUp leave it unchanged, and some show methods set it only for certain
     * arguments.
     */
    private static String currentScreen = "";

    private boolean homeNeedsRefresh, profileNeedsRefresh, schoolsNeedsRefresh, schoolProfileNeedsRefresh, connectionDialogAllowed;

    private int profileTab;

    private ConnectionErrorDialogFragment connectionErrorDialog;

    private AnalyticsManager analyticsManager;
    private UserHelper userHelper;
    private HelpShiftHelper helpShiftHelper;

    public ScreenManager(final AnalyticsManager analyticsManager,
                         final UserHelper userHelper,
                         final HelpShiftHelper helpShiftHelper) {
        homeNeedsRefresh = false;
        profileNeedsRefresh = false;
        schoolsNeedsRefresh = false;
        schoolProfileNeedsRefresh = false;

        this.analyticsManager = analyticsManager;
        this.userHelper = userHelper;
        this.helpShiftHelper = helpShiftHelper;

        // New dialogs are allowed from the start. profileTab defaults to 1 and is only read back
        // through getProfileTab.
        connectionDialogAllowed = true;
        profileTab = 1;
    }

    public void setProfileTab(int tab) {
        profileTab = tab;
    }

    public void navigateAfterLaunch(Activity activity, final Uri data) {
        // A non-null user counts as logged in. The launch Uri is forwarded on both paths, so
        // deep-link data also reaches onboarding.
        if (userHelper.getUser() != null) {
            // The user is logged in, open the home activity.
            if (data != null) {
                openHomeWithUri(activity, data);
            }
            else {
                openHome(activity);
            }
        }
        else {
            // Since the user is not logged in, move into onboarding.
            if (data != null) {
                openOnboardingWithUri(activity, data);
            }
            else {
                openOnboarding(activity);
            }
        }
    }

    /**
     * Navigates to the HelpShift conversation to chat with the expert.
     *
     * @param activity the parent activity for the conversation.
     * @param conversationId The previous conversation ID if it exists, or null if no prior conversation
     */
    public void openHelpshiftConversation(Activity activity, final String conversationId) {
        Support.showConversation(activity, helpShiftHelper.buildConversationConfig(conversationId, null));
    }

    /**
     * Opens the HelpShift FAQs ("Ask an expert" answers), tagged with where they were opened from.
     */
    public void openHelpshiftFaq(Activity activity, final String source) {
        Support.showFAQs(activity, helpShiftHelper.buildConversationConfig(source, null));
    }


    /********* METHODS FOR OPENING ACTIVITIES *******/

    /**
     * Opens a new instance of the onBoardingActivity and passes in intent data
     * @param context the context to launch from
     * @param data intent data to be passed into OnboardingActivity
     */
    public static void openOnboardingWithUri(Context context, final Uri data) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        // CLEAR_TOP reuses an existing OnboardingActivity in the task and finishes the activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(data);
        context.startActivity(intent);
        currentScreen = "onBoardingScreen";
    }

    /**
     * Opens a new instance of the onBoardingActivity
     */
    public static void openOnboarding(Context context) {
        Intent intent = new Intent(context, OnboardingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        currentScreen = "onBoardingScreen";
    }

    /**
     * Opens the homeActivity and passes in intent data
     * @param activity the calling activity
     * @param data intent data to be passed into HomeActivity
     */
    public static void openHomeWithUri(Activity activity, Uri data) {
        Intent intent = new Intent(activity, HomeActivity.class);
        new StringBuilder("Start Home Activity with data :").append(String.valueOf(data));
        intent.setData(data);
        // Request code 0 means the caller's onActivityResult receives the result when HomeActivity
        // finishes.
        activity.startActivityForResult(intent, 0, null);
        currentScreen = "homeScreen";
    }

    /**
     * Opens the homeActivity, clearing the activities above an existing instance
     */
    public static void openHome(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 0, null);
        currentScreen = "homeScreen";
    }

    /**
     * Opens the homeActivity, clearing the existing task
     */
    public static void openHomeNewTask(Activity activity) {
        // Unlike the other openHome methods, this one does not update currentScreen.
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivityForResult(intent, 0, null);
    }

    /**
     * Opens the homeActivity and asks it to clear its backstack
     */
    public static void openHomeClearBackstack(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This extra key must match the one HomeActivity reads.
        intent.putExtra("should_clear_backstack_key", true);
        activity.startActivityForResult(intent, 0, null);
        currentScreen = "homeScreen";
    }

    public static void openScholarshipInfo(Activity activity, String parentType, String ipedsId, String cipcode){
        Intent intent = new Intent(activity, ScholarshipInfoActivity.class);
        // Values are stored as given, including null; unlike openScholarshipList, no "-1"
        // substitution is made.
        HashMap<String, String> extraAttributes = new HashMap<>();
        extraAttributes.put("parentType",parentType);
        extraAttributes.put("ipedsId",ipedsId);
        extraAttributes.put("cipcode", cipcode);
        intent.putExtra("extraAttributes", extraAttributes);
        activity.startActivity(intent);

        // overridePendingTransition applies only when called right after startActivity.
        activity.overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_fade_out);
        currentScreen = "scholarshipProfileScreen";
    }

    /**
     * opens a new instance of the SearchActivity
     */
    public static void openSearch(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_fade_out);
        currentScreen = "searchScreen";
    }

    /**
     * opens a new instance of the ProfileActivity with a the correct child fragment set to a specific page.
     * @param pageNum specific page number
     */
    public static void openUserProfile(Activity activity, int pageNum) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("tab", pageNum);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_fade_out);
        currentScreen = "userProfileScreen";
    }

    /**
     * opens a new instance of the ProfileActivity with a the correct child fragment set to a specific tab.
     */
    public static void openProfileField(BaseActivity activity, int userTab, String fieldName) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("tab", userTab);
        intent.putExtra("fieldName", true);
        intent.putExtra("fieldName", fieldName);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_fade_out);
    }

    /**
     * opens a new instance of the MySchoolsActivity
     */
    public static void openMySchools(Activity activity) {
        Intent intent = new Intent(activity, MySchoolsActivity.class);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_fade_out);
        currentScreen = "mySchoolsScreen";
    }

    public static void openSettings(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_fade_out);
        currentScreen = "settingsScreen";
    }

    /**
     * opens a new instance of the SchoolProfileActivity with the selected school
     * @param activity current activity
     * @param schoolObject school to populate profile with
     */
    public static void openSchoolProfile(Activity activity, School schoolObject, String cipCode, HashMap<String, String> extraAttributes) {
        // With a null school nothing is started and currentScreen is left unchanged.
        if(schoolObject!=null) {
            // The id is sent as a String extra, so the receiver must read "id_ipeds" as a String.
            String ipedsId = String.valueOf(schoolObject.getIdIpeds());
            Intent intent = new Intent(activity, SchoolProfileActivity.class);
            intent.putExtra("id_ipeds", ipedsId);
            intent.putExtra("cipcode", cipCode);
            intent.putExtra("extraAttributes",extraAttributes);
            activity.startActivity(intent);

            activity.overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_fade_out);
            currentScreen = "schoolProfileScreen";
        }
    }

    /**
     * opens a new instance of the ScholarshipListActivity; missing values are passed as "-1"
     * @param activity current activity
     */
    public static void openScholarshipList(Activity activity, String ipedsId, String cipcode, String parentType){
        Intent intent = new Intent(activity, ScholarshipListActivity.class);
        HashMap<String, String> extraAttributes = new HashMap<>();

        // TextUtils.isEmpty treats null and "" alike, so both become "-1". The receiver must treat
        // "-1" as absent.
        if(!TextUtils.isEmpty(ipedsId)){
            extraAttributes.put("ipedsId", ipedsId);
        } else {
            extraAttributes.put("ipedsId", "-1");
        }
        if(!TextUtils.isEmpty(cipcode)){
            extraAttributes.put("cipcode", cipcode);
        } else {
            extraAttributes.put("cipcode", "-1");
        }
        if(!TextUtils.isEmpty(parentType)){
            extraAttributes.put("parentType", parentType);
        } else {
            extraAttributes.put("parentType", "-1");
        }

        intent.putExtra("extraAttributes", extraAttributes);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_fade_out);
        currentScreen = "scholarshipListScreen";
    }


    /********* METHODS FOR NAVIGATING TO FRAGMENTS *******/

    /**
     * Shows the main canvas home fragment, should refresh the contents of the home fragment
     */
    public final void showHome(FragmentManager fm){
        // A fresh HomeFragment loads its own content, so any pending home refresh is cleared.
        homeNeedsRefresh = false;
        HomeFragment homeFragment = HomeFragment.newInstance();
        fm.beginTransaction()
                .replace(R.id.canvas, homeFragment).commit();

        if (!(currentScreen.equals("homeScreen"))) {
            currentScreen = "homeScreen";
        }
    }

    /**
     * Show a scholarship profile fragment from anywhere to be populated using the scholarship object provided
     * @param scholarship ScholarshipItemCard GSON object to populate the profile
     * @param extraAttributes HashMap with other attributes if needed
     */
    public static void showScholarshipInfo(FragmentManager fm, ScholarshipItemCard scholarship, HashMap<String, String> extraAttributes) {
        ScholarshipInfoFragment infoFragment = ScholarshipInfoFragment.newInstance(scholarship, extraAttributes);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.canvas, infoFragment);
        // Back pops this transaction and restores the previous canvas fragment.
        transaction.addToBackStack(null);
        transaction.commit();
        currentScreen = "scholarshipProfileScreen";
    }

    /**
     * Show the user profile at a specific child fragment on the profile page.
     * @param pageNum specific page number
     */
    public static void showProfileFragment(FragmentManager fm, int pageNum) {
        ProfileFragment profileFragment = ProfileFragment.newInstanceAtPage(pageNum);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.canvas, profileFragment);
        // The named entry lets code pop back to this profile transaction by name.
        transaction.addToBackStack("profileFragment");
        transaction.commit();
        currentScreen = "userProfileScreen";
    }

    /**
     * Show the user profile at a specific page with a specific field.
     * @param pageNum specific page number
     * @param fieldName name of the field to show
     */
    public static void showProfileField(FragmentManager fm, int pageNum, String fieldName) {
        ProfileFragment profileFragment = ProfileFragment.newInstance(pageNum, fieldName);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.canvas, profileFragment);
        transaction.addToBackStack("profileFragment");
        transaction.commit();
        currentScreen = "userProfileScreen";
    }

    /**
     * Show a connection error fragment from anywhere using the arguments
     *
     * @param errorType int value representing the type of error to display
     * @param headerText header string
     * @param descriptionText description string
     * @param footerText footer string
     * @param supressSwitch boolean supressSwitch
     */
    public final void showConnectionError(FragmentManager fm, int errorType, String headerText, String descriptionText, String footerText, boolean supressSwitch) {
        // A new dialog is shown when none has been created yet, when resetConnectionDialog has
        // re-armed the flag, or when the last one is no longer visible. While one is visible and
        // the flag is cleared, repeated calls do nothing.
        if (connectionErrorDialog == null || connectionDialogAllowed || (connectionErrorDialog != null && !connectionErrorDialog.isVisible())) {
            // Cleared before the show attempt so a second call cannot stack another dialog; the
            // catch block restores it if showing fails.
            connectionDialogAllowed = false;
            try {
                connectionErrorDialog = ConnectionErrorDialogFragment.newInstance(errorType, headerText, descriptionText, footerText, supressSwitch);
                connectionErrorDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 2131427543);
                connectionErrorDialog.show(fm.beginTransaction(), "connectionError");
            } catch (IllegalStateException ex) {
                Timber.d("Illegal State Exception when trying to show connection dialog!!!");
                // Cannot show the dialog at this point.
                this.connectionErrorDialog = null;
                this.connectionDialogAllowed = true;
            }
        }
    }

    /**
     * Show the Location permission pop up from anywhere using fragment manager
     */
    public static void showLocationPopUp(FragmentManager fm) {
        LocationPopUpDialog dialog = LocationPopUpDialog.newInstance();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Added over android.R.id.content, the whole window, rather than replacing the canvas.
        // Back removes it, and currentScreen is not changed.
        ft.add(android.R.id.content, dialog).addToBackStack(null).commit();
    }

    /**
     * Show the school profile from anywhere using a school object and cipcode
     * @param school GSON school to be populated from
     * @param cipCode cipcode of the major
     */
    public final void showSchoolProfile(FragmentManager fm, School school, String cipCode) {
        // Only this flag is cleared; the other refresh flags keep their values.
        schoolProfileNeedsRefresh = false;
        SchoolProfileFragment homeFragment = SchoolProfileFragment.newInstance(school, cipCode);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.canvas, homeFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        currentScreen = "schoolProfileScreen";
    }

    /**
     * Show the list of scholarships based on the array provided
     * @param arrayList array of Scholarships to populate the list
     * @param extraAttributes information about the request, typically used to populate headers and other views.
     */
    public static void showScholarships(FragmentManager fm, ArrayList<ScholarshipCardObject> arrayList, HashMap<String, String> extraAttributes){
        ScholarshipsFragment scholarshipsFragment = ScholarshipsFragment.newInstance(arrayList, extraAttributes);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.canvas, scholarshipsFragment);
        // No back stack entry, so Back does not return to the replaced fragment.
        transaction.commit();
        currentScreen = "scholarshipListScreen";
    }

    /**
     * shows list of schools from specific parent card id using array provided
     * @param arrayList array list of schools to populate
     * @param extraAttributes information about the request, typically used to populate headers and other views.
     */
    public final void showSchoolList3(FragmentManager fm, List<CardObject> arrayList, HashMap<String, String> extraAttributes){
        // showSchoolList2, 3, 4 and 5 differ only in the list type passed to setListType.
        schoolsNeedsRefresh = false;
        SchoolsFragment schoolsFragment = SchoolsFragment.newInstance(arrayList, extraAttributes);
        schoolsFragment.setListType(3);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Custom animations apply only to operations added after this call, so it must come before
        // replace(). The order is enter, exit, popEnter, popExit.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragmentTransaction.replace(R.id.canvas, schoolsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        currentScreen = "schoolListScreen";
    }

    /**
     * shows list of schools from specific parent card id using array provided
     * @param arrayList array list of schools to populate
     * @param extraAttributes information about the request, typically used to populate headers and other views.
     */
    public final void showSchoolList4(FragmentManager fm, List<CardObject> arrayList, HashMap<String, String> extraAttributes){
        schoolsNeedsRefresh = false;
        SchoolsFragment schoolsFragment = SchoolsFragment.newInstance(arrayList, extraAttributes);
        schoolsFragment.setListType(4);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragmentTransaction.replace(R.id.canvas, schoolsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        currentScreen = "schoolListScreen";
    }

    /**
     * shows list of schools from specific parent card id using array provided
     * @param arrayList array list of schools to populate
     * @param extraAttributes information about the request, typically used to populate headers and other views.
     */
    public final void showSchoolList5(FragmentManager fm, List<CardObject> arrayList, HashMap<String, String> extraAttributes){
        schoolsNeedsRefresh = false;
        SchoolsFragment schoolsFragment = SchoolsFragment.newInstance(arrayList, extraAttributes);
        schoolsFragment.setListType(5);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragmentTransaction.replace(R.id.canvas, schoolsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        currentScreen = "schoolListScreen";
    }

    /**
     * shows list of schools from specific parent card id using array provided and based on view type provided in the extraAttributes hashmap sent in
     * @param arrayList array list of schools to populate
     * @param extraAttributes information about the request, typically used to populate headers and other views.
     */
    public final void showSchoolListByViewType(FragmentManager fm, List<CardObject> arrayList, HashMap<String, String> extraAttributes){
        int viewType;
        schoolsNeedsRefresh = false;
        SchoolsFragment schoolsFragment = SchoolsFragment.newInstance(arrayList, extraAttributes);
        try {
            // A missing "viewType" key makes get() return null, and parseInt(null) also throws
            // NumberFormatException, so both missing and non-numeric values become -1.
            // extraAttributes itself must not be null.
            viewType = Integer.parseInt(extraAttributes.get("viewType"));
        } catch (NumberFormatException ex){
            Timber.d("View type not valid");
            viewType = -1;
        }
        schoolsFragment.setListType(viewType);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragmentTransaction.replace(R.id.canvas, schoolsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        currentScreen = "schoolListScreen";
    }

    /**
     * shows list of schools from specific parent card id using array provided
     * @param arrayList array list of schools to populate
     * @param extraAttributes information about the request, typically used to populate headers and other views.
     */
    public final void showSchoolList2(FragmentManager fm, List<CardObject> arrayList, HashMap<String, String> extraAttributes){
        schoolsNeedsRefresh = false;
        SchoolsFragment schoolsFragment = SchoolsFragment.newInstance(arrayList, extraAttributes);
        schoolsFragment.setListType(2);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragmentTransaction.replace(R.id.canvas, schoolsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        currentScreen = "schoolListScreen";
    }

    /**
     * shows list of schools from specific location using array provided.
     * @param arrayList array list of schools to populate
     * @param user user location to use
     * @param extraAttributes information about the request, typically used to populate headers and other views.
     */
    public final void showSchoolsWithLocation(FragmentManager fm, List<CardObject> arrayList, Location user, HashMap<String, String> extraAttributes){
        schoolsNeedsRefresh = false;
        SchoolsFragment schoolsFragment = SchoolsFragment.newInstance(arrayList, user, extraAttributes);
        schoolsFragment.setListType(0);
        // containsKey is true even when the stored value is null, so a null title can be passed to
        // setScreenTitle.
        if(extraAttributes.containsKey("screenTitle")){
            schoolsFragment.setScreenTitle(extraAttributes.get("screenTitle"));
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragmentTransaction.replace(R.id.canvas, schoolsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        currentScreen = "schoolListScreen";
    }

    /**
     * shows list of schools from specific location using array provided.
     * @param arrayList array list of schools to populate
     * @param title title for list if needed
     * @param user user location to use
     * @param extraAttributes information about the request, typically used to populate headers and other views.
     */
    public final void showSchoolsWithLocationAndTitle(FragmentManager fm, List<CardObject> arrayList, String title, Location user, HashMap<String, String> extraAttributes){
        int viewType;
        schoolsNeedsRefresh = false;
        SchoolsFragment schoolsFragment = SchoolsFragment.newInstance(arrayList, user, extraAttributes);
        try {
            // Same rule as showSchoolListByViewType: missing or non-numeric "viewType" gives list
            // type -1.
            viewType = Integer.parseInt(extraAttributes.get("viewType"));
        } catch (NumberFormatException ex){
            Timber.d("View type not valid");
            viewType = -1;
        }
        schoolsFragment.setListType(viewType);
        // A non-empty "screenTitle" in extraAttributes wins over the title argument; null and ""
        // both fall back to title.
        if(!TextUtils.isEmpty(extraAttributes.get("screenTitle"))){
            schoolsFragment.setScreenTitle(extraAttributes.get("screenTitle"));
        } else{
            schoolsFragment.setScreenTitle(title);
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragmentTransaction.replace(R.id.canvas, schoolsFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        currentScreen = "schoolListScreen";
    }

    /**
     * Shows the My Schools page
     * @param arrayList array list of schools to populate
     */
    public final void showMySchools(FragmentManager fm, List<CardObject> arrayList) {
        // Skips the transaction when the canvas already holds a MySchoolsFragment, so repeated
        // calls do not recreate it or change currentScreen.
        if (fm.findFragmentById(R.id.canvas) == null || !(fm.findFragmentById(R.id.canvas) instanceof MySchoolsFragment)) {
            profileNeedsRefresh = false;
            MySchoolsFragment fragment = MySchoolsFragment.newInstance(arrayList);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.canvas, fragment);
            // No back stack entry: Back does not return to the replaced fragment.
            transaction.commit();
            currentScreen = "mySchoolsScreen";
        }
    }

    /**
     * Show the search user interface fragment
     */
    public static void showSearch(FragmentManager fm, String title, int index) {
        SearchFragment searchFragment = SearchFragment.newInstanceWithQuery(title, index);
        FragmentTransaction transaction = fm.beginTransaction();
        // Animations are set before replace() on the same line, so they apply to it.
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);        transaction.replace(R.id.canvas, searchFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        currentScreen = "searchScreen";
    }

    /**
     * Show the search user interface fragment
     */
    public static void showSearchFragment(FragmentManager fm) {
        SearchFragment searchFragment = SearchFragment.newInstance();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.canvas, searchFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        currentScreen = "searchScreen";
    }

    /**
     * Shows the ask expert fragment
     */
    public static void showAskExpert(FragmentManager fm) {
        HelpFragment helpFragment = HelpFragment.newInstance();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.canvas, helpFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        currentScreen = "askExpertScreen";
    }

    /**
     * Shows terms and privacy pages fragment
     * @param screenType privacy or terms
     * @param url url for content
     */
    public final void showPrivacyAndTerms(FragmentManager fm, Context context, String screenType, String url) {
        PrivacyAndTermsFragment fragment = PrivacyAndTermsFragment.newInstance(screenType, url);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);        transaction.replace(R.id.canvas, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

        // screenType is compared with localized strings. A value matching neither leaves
        // currentScreen and analytics untouched; a null screenType throws NullPointerException.
        if (screenType.equals(context.getString(R.string.com_fenvalia_student_title_privacy_policy))) {
            currentScreen = "privacyPolicyScreen";
            analyticsManager.trackScreen("privacyPolicyScreen");
        }
        if (screenType.equals(context.getString(R.string.com_fenvalia_student_title_terms_and_conditions))) {
            currentScreen = "termsScreen";
            analyticsManager.trackScreen("termsScreen");
        }
    }

    /**
     * opens a browser page fragment from anywhere using default values
     * @param title title of the page
     * @param uri uri of the site to connect to
     */
    public static void showBrowserPage(FragmentManager fm, String title, String uri, String seatHolderId) {
       // An empty share text is passed for callers that have nothing to share.
       showBrowser(fm, title, uri, "", seatHolderId);
    }

    /**
     * shows the browser page fragment using only the values saved in the object
     * @param title title of the page
     * @param uri uri of the site to connect to
     * @param shareText optional share text
     */
    public static void showBrowser(FragmentManager fm, String title, String uri, String shareText, String seatHolderId){
        BrowserFragment browserFragment = BrowserFragment.newInstance(title, uri, shareText, seatHolderId);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        // add() keeps the fragment underneath alive, so popping the browser reveals it without
        // recreating it.
        transaction.add(R.id.canvas, browserFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        currentScreen = "webViewScreen";
    }

    /**
     * Shows the fragment for adding a test score
     */
    public static void showAddTestScore(FragmentManager fm, String testFamilyId, TestScoreObject testScore){
        AddTestScoreFragment fragment = AddTestScoreFragment.newInstance(testFamilyId, testScore);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        transaction.add(R.id.canvas, fragment);
        // The named entry lets the test score form be popped by name.
        transaction.addToBackStack("addTestScoreFragment");
        transaction.commit();
        currentScreen = "userProfileEntryScreen";
    }


    /********* METHODS FOR NAVIGATING TO FRAGMENTS FULL SCREEN *******/


    /**
     * Shows the Current School search field
     */
    public static void showCurrentSchoolSearch(FragmentManager fm, int type){
        CurrentSchoolSearchFragment currentSchoolSearchFragment = CurrentSchoolSearchFragment.newInstance(type);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        transaction.add(R.id.canvas, currentSchoolSearchFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        // Types other than 0 and 1 leave currentScreen unchanged.
        if (type == 1) {
            currentScreen = "userProfileCollegeSearchScreen";
        } else if (type == 0) {
            currentScreen = "userProfileSchoolSearchScreen";
        }
    }

    /**
     * Shows the current school search field, same as above, but only for current school and replacing the current fragment
     */
    public static void showSchoolSearch(FragmentManager fm){
        CurrentSchoolSearchFragment currentSchoolSearchFragment = CurrentSchoolSearchFragment.newInstance(0);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        transaction.replace(R.id.canvas, currentSchoolSearchFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        currentScreen = "userProfileSchoolSearchScreen";
    }

    /**
     * Shows the major search field with an optional previous major object if editing a field
     */
    public static void showMajorSelector(FragmentManager fm, List<CipCode> majorList, int level, int majorLevel, String interestName, CipCode replaceMajor){
        MajorSelectorFragment majorFragment = MajorSelectorFragment.newInstance(majorList, level, majorLevel, interestName, replaceMajor);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        transaction.add(R.id.canvas, majorFragment);
        transaction.addToBackStack(null);
        // Unlike commit(), this does not throw after the activity has saved its state, but the
        // transaction may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        // Levels other than 0 and 2 leave currentScreen unchanged.
        if(level == 0) {
            currentScreen = "majorCategoryScreen";
        } else if (level == 2) {
            currentScreen = "majorScreen";
        }
    }

    /**
     * Opens the user settings fragment
     */
    public static SettingsFragment showSettings(FragmentManager fm){
        SettingsFragment settingsFragment = SettingsFragment.newInstance();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.canvas, settingsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        currentScreen = "settingsScreen";
        // commit() only schedules the transaction, so the returned fragment is not yet attached
        // when the method returns.
        return settingsFragment;
    }

    /**
     * Opens the linked account view
     */
    public static LinkedAccountsFragment showLinkedAccounts(FragmentManager fm){
        LinkedAccountsFragment linkedAccountsFragment = LinkedAccountsFragment.newInstance();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        transaction.replace(R.id.canvas, linkedAccountsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        currentScreen = "linkedAccountsScreen";
        // As with showSettings, the returned fragment is attached only after the scheduled commit
        // runs.
        return linkedAccountsFragment;
    }

    /********* HELPER METHODS TO HANDLE FRAGMENT REFRESH IF NEEDED *******/

    /*
    Methods below are a list of helper methods for identifying if a fragment needs a
     refresh.
       */
    public final void setAllRefreshFlags(boolean refresh){
        // Sets all four screen flags at once; the dialog flag is not affected.
        homeNeedsRefresh = refresh;
        profileNeedsRefresh = refresh;
        schoolsNeedsRefresh = refresh;
        schoolProfileNeedsRefresh = refresh;
    }

    /**
     * True when at least one of the four refresh flags is set.
     */
    public final boolean needsAnyRefresh(){
        if(!homeNeedsRefresh && !profileNeedsRefresh && !schoolsNeedsRefresh && !schoolProfileNeedsRefresh){
            return false;
        } else{
            return true;
        }
    }

    public final boolean isHomeNeedsRefresh() {
        return homeNeedsRefresh;
    }

    public final void setHomeNeedsRefresh(boolean homeNeedsRefresh) {
        this.homeNeedsRefresh = homeNeedsRefresh;
    }

    public final boolean isProfileRefreshPending(){
        return profileNeedsRefresh;
    }

    public final void setProfileNeedsRefresh(boolean profileNeedsRefresh) {
        this.profileNeedsRefresh = profileNeedsRefresh;
    }

    public final boolean isSchoolsNeedsRefresh() {
        return schoolsNeedsRefresh;
    }

    public final void clearSchoolsNeedsRefresh() {
        this.schoolsNeedsRefresh = false;
    }

    public final boolean isSchoolProfileNeedsRefresh() {
        return schoolProfileNeedsRefresh;
    }

    public final void clearSchoolProfileNeedsRefresh() {
        this.schoolProfileNeedsRefresh = false;
    }

    /**
     * Returns the same flag as isHomeNeedsRefresh.
     */
    public final boolean isHomeRefreshSet(){
        return homeNeedsRefresh;
    }

    /**
     * Returns the same flag as isProfileRefreshPending.
     */
    public final boolean isProfileNeedsRefresh() {
        return profileNeedsRefresh;
    }

    /**
     * The parameter shadows the static field; the caller supplies the screen name. A null argument
     * throws NullPointerException from the string switch. Only these four names set a static flag
     * on the matching fragment class; anything else is just logged.
     */
    public static void restoreScreen(final String currentScreen) {
        switch (currentScreen) {
            case "homeScreen":
                HomeFragment.helpShiftPending = true;
                break;
            case "schoolProfileScreen":
                SchoolProfileFragment.helpShiftPending = true;
                break;
            case "scholarshipProfileScreen":
                ScholarshipInfoFragment.helpShiftEnabled = true;
                break;
            case "userProfileScreen":
                ProfileFragment.helpShiftPending = true;
                break;
            default:
                Timber.d("Not one of the screen types to return to");
        }
    }

    public static String getCurrentScreen() {
        return currentScreen;
    }

    public static void setCurrentScreen(String currentScreen) {
        ScreenManager.currentScreen = currentScreen;
    }

    /**
     * Re-arms showConnectionError. dismissAllowingStateLoss works even after state has been saved.
     * The reference is cleared only when the dialog was visible; otherwise the old reference
     * stays, but the flag already allows a new dialog.
     */
    public final void resetConnectionDialog() {
        connectionDialogAllowed = true;
        if (connectionErrorDialog != null && connectionErrorDialog.isVisible()) {
            connectionErrorDialog.dismissAllowingStateLoss();
            connectionErrorDialog = null;
        }
    }

    public final int getProfileTab(){
        return profileTab;
    }
}
