/*
 * Launch screen that checks the installed version against the server before letting the user into
 * the app. onStart registers the activity on the EventBus and onStop unregisters and finishes it,
 * so the handlers below only react while it is started. onPostResume, and the first connected
 * network event, call checkAppVersion, which requests a version object. The event carrying that
 * object leads, one second later, to a forced upgrade dialog, an optional one, or proceedToApp.
 * proceedToApp may restore a user from an old Parse database and resets the API, then either
 * authorizes that user or leaves at once.
 */
package com.fenvalia.student.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonElement;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.api.SchooldApiService;
import com.fenvalia.student.events.BrokenApiEvent;
import com.fenvalia.student.events.HealthyNetworkEvent;
import com.fenvalia.student.events.NetworkChangeEvent;
import com.fenvalia.student.events.TokenReadyEvent;
import com.fenvalia.student.events.VersionObjectReceivedEvent;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.helpers.VersionApiHelper;
import com.fenvalia.student.model.gson.VersionObject;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import timber.log.Timber;

public class SplashActivity extends FragmentActivity {

    /**
     * Starts false. It keeps repeated connected events from posting HealthyNetworkEvent and
     * rechecking the version again.
     */
    private boolean networkHealthy;

    @Inject
    ScreenManager screenManager;
    @Inject
    SchooldApiHelper apiHelper;
    @Inject
    EventBus bus;
    @Inject
    UserHelper userHelper;
    @Inject
    PreferencesHelper prefs;
    @Inject
    VersionApiHelper versionApiHelper;
    @Inject
    PopupWidgetUtils popups;
    /**
     * proceedToApp does nothing unless this is true, and every caller shown sets it to true just
     * before calling.
     */
    boolean useOfflineData;
    /**
     * The delayed runnable and the dialog click listeners read this field when they run, not when
     * they are created.
     */
    VersionObject versionInfo;



    /**
     * verify that we have a good app version
     */
    private void checkAppVersion(){

        PackageManager manager = this.getPackageManager();

        PackageInfo info = null;

        String name = getPackageName();

        String version;

        try {
            info = manager.getPackageInfo(name, 0);
            if(info == null){
                useOfflineData=true;
                proceedToApp();
            }
            version = info.versionName;
            if(!version.endsWith("-release")) {
                version = "3.0.0.0-release"; //non-release builds use a fixed version
            }
            String shortVersion = version.substring(0, 5);
            // Returns without waiting for a reply; the activity moves on only through its event
            // handlers.
            versionApiHelper.fetchVersionObject(shortVersion); //request the version object for this version
        } catch (PackageManager.NameNotFoundException e) {

            // proceedToApp is not called on this path, so the splash screen stays until another
            // event arrives.
            Timber.d("We didn't find that package name!!!");
        }

    }


    /**
     * Allow user to proceed into the application (main screen)
     * from the splash screen
     */
    void proceedToApp(){
        if(useOfflineData) {
            //restore the user from the old Parse offline store if there is none yet
            if(userHelper.getUser()==null){
                try {
                    Timber.d("User is empty, trying to restore old parse user");
                    // Opening a missing database file throws SQLiteException, which is caught
                    // below, so an install without the old store simply restores no user.
                    SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath("ParseOfflineStore").getPath(), null, SQLiteDatabase.OPEN_READONLY);

                    Cursor resultSet = null;
                    try {
                        resultSet = db.rawQuery("SELECT * FROM ParseObjects", null);
                        if (resultSet != null && resultSet.moveToFirst()) {
                            // Every row is scanned, and each row whose className is _User is saved
                            // as the user in turn.
                            while (!resultSet.isAfterLast()) {
                                if (resultSet.getString(resultSet.getColumnIndex("className")).equals("_User")) {
                                    JsonElement jsonTree = SchooldApiHelper.PARSER.parse(resultSet.getString(resultSet.getColumnIndex("json")));

                                    // These keys are removed from the JSON first, so only the
                                    // remaining user fields reach saveUser.
                                    jsonTree.getAsJsonObject().remove("className");
                                    jsonTree.getAsJsonObject().remove("userLocation");
                                    jsonTree.getAsJsonObject().remove("__complete");
                                    jsonTree.getAsJsonObject().remove("__isDeletingEventually");
                                    jsonTree.getAsJsonObject().remove("__operations");

                                    userHelper.saveUser(jsonTree.toString());

                                    userHelper.refreshUser();

                                }
                                resultSet.moveToNext();
                            }
                        }
                    } finally {
                        // This finally block closes the cursor and the database even when parsing
                        // or saving throws.
                        if (resultSet != null) {
                            resultSet.close();
                        }
                        db.close();
                    }
                } catch(SQLiteException e){
                    Timber.d("No old parse user to restore");
                }
            }

            //set the environment type
            prefs.putInt("envtype", 2);

            //reset the api connection
            SchooldApiService.reset();
            SchooldApiService.getApi();

            // The user checked here may be the one just restored from the old store.
            if (userHelper.getUser()!=null) { //we have a user


                // No navigation happens here; with a user present, this activity leaves only
                // through the TokenReadyEvent handler.
                apiHelper.authorizeUserWithSchooldApi();

            } else { //no user

                screenManager.navigateAfterLaunch(this, null);

                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                // Finishing removes the splash, so Back from the next screen does not return to
                // it.
                finish();
            }

        }
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread for posted events of their
     * parameter type, as long as the activity is registered.
     */
    public void onEventMainThread(NetworkChangeEvent event) {
        if (event.getConnected())
        {
            // Only a change from unhealthy to healthy posts HealthyNetworkEvent and rechecks the
            // version; a second connected event in a row does nothing.
            if (networkHealthy!=true)
            {
                networkHealthy = true;
                bus.post(new HealthyNetworkEvent());

                checkAppVersion();
            }
        }
        else
        {
            networkHealthy = false;

            // networkHealthy is now false, so the next connected event runs the version check
            // again.
            screenManager.showConnectionError(getFragmentManager(), 0, getString(2131165651), getString(2131165650), getString(2131165649), false);

        }


    }

    public void onEventMainThread(BrokenApiEvent event){

        useOfflineData=true;
        proceedToApp();


    }
    /**
     * handle our token event and proceed to our home activity
     * @param event
     */
    public void onEventMainThread(TokenReadyEvent event) {

        // Leaves the splash the same way as the no-user branch of proceedToApp.
        screenManager.navigateAfterLaunch(this, null); //start app

        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        finish();
    }

    /**
     * handle our version object and present a check in dialog
     * if necessary
     * @param event
     */
    public void onEventMainThread(VersionObjectReceivedEvent event) {

        if(event.getVersion()!=null) {
            // Kept in the field for the runnable posted next. new Handler() binds to the looper of
            // the calling main thread, so run executes there after 1000 ms.
            versionInfo = event.getVersion();

            //bit of delay
            new Handler().postDelayed(new Runnable() {


                @Override

                public void run() {

                    if (versionInfo.getUpdateAvailable()) { //we need another update

                        //version is mandatory, so force update
                        if (versionInfo.getMandatory()) {

                            // Skips the dialog if the activity is already finishing, for example
                            // after onStop has called finish during the delay.
                            if(!isFinishing()) {

                                // In the mandatory case, the first click listener does nothing and
                                // the second opens the update URL and finishes. No path here calls
                                // proceedToApp, so the user cannot continue into the app.
                                popups.showExtendedDialog(SplashActivity.this, "Your current app version is not supported", "", "Please Upgrade", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(versionInfo.getURL())));
                                        finish(); //quit

                                        popups.dismissDialog();

                                    }
                                }, versionInfo.getBlurb(), true);
                            }


                        }

                        //version is optional
                        else if (!versionInfo.getMandatory()) {

                            if(!isFinishing()) {
                                // In the optional case, the first listener opens the update URL
                                // and quits, and the second continues into the app.
                                popups.showExtendedDialog(SplashActivity.this, "An upgrade is available", "Upgrade", "Cancel", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(versionInfo.getURL())));
                                        finish(); //quit

                                        popups.dismissDialog();

                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Set before the call because proceedToApp does nothing
                                        // while this flag is false.
                                        useOfflineData = true;
                                        proceedToApp(); //kickoff login process

                                        popups.dismissDialog();

                                    }
                                }, versionInfo.getBlurb(), false);
                            }

                        }

                    }

                    else { //we're good go to the app

                        useOfflineData = true;
                        proceedToApp();

                    }

                }


            }, 1000);
        }




    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android creates the activity itself, so injection must happen here, before onStart uses
        // bus and onPostResume uses versionApiHelper.
        StudentApplication.getInstance().inject(this);

        setContentView(2130968611);

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, so the version is requested again each time the activity returns
        // to the front.
        checkAppVersion();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister call in onStop, so events are only handled while the activity
        // is started.
        bus.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        bus.unregister(this);
        // A splash that goes out of view is closed rather than resumed later, and the delayed
        // dialogs then see isFinishing and are skipped.
        finish();

    }

}
