/*
 * Activity that shows the profile of the school held in the API helper's cache, but only when that
 * school's IPEDS id matches the id_ipeds intent extra; otherwise it logs to Crashlytics, shows a
 * toast and finishes. On creation it first clears any fragment left in R.id.content and empties
 * the back stack. It posts UserHasLeftEvent when the user leaves, removes the content fragment on
 * destroy, and raises a static flag on SchoolProfileFragment when Back is pressed over a major
 * selector. apiHelper and screenManager are inherited from the superclass chain.
 */
package com.fenvalia.student.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.fenvalia.student.R;
import com.fenvalia.student.events.UserHasLeftEvent;
import com.fenvalia.student.fragments.MajorSelectorFragment;
import com.fenvalia.student.fragments.SchoolProfileFragment;
import com.fenvalia.student.model.gson.School;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

/**
 *
 * SchoolProfileActivity (shows the profile of the cached school)
 *
 */
public class SchoolProfileActivity extends BaseActivity {

    @Inject
    PopupWidgetUtils popups;
    @Inject
    EventBus bus;

    private HashMap<String, String> extraAttributes;


    /**
     * Applies a custom transition when going back
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(2131034122, 2131034124);
        // This check runs after the superclass has handled the back press, so it tests the
        // fragment that fills the content area at that point.
        if(getFragmentManager().findFragmentById(R.id.content) instanceof MajorSelectorFragment){
            SchoolProfileFragment.helpShiftPending=true;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // onUserLeaveHint runs when the user sends the task to the background, for example with
        // the Home key, so bus subscribers are told about it.
        bus.post(new UserHasLeftEvent());
    }

    @Override
    protected void onDestroy() {
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.content);
        if (currentFragment != null) {
            Timber.v("currentFragment is not null!!!");
            // State may already be saved by the time onDestroy runs, and a plain commit would then
            // throw IllegalStateException.
            getFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
        }
        else {
            Timber.v("currentFragment is null!!!");
        }

        super.onDestroy();
    }

    /**
     * @return the extra attributes passed with the launching intent
     */
    public final HashMap<String,String> refreshHeader(){

        return extraAttributes;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the framework has already restored the previous fragment. It is removed
        // here, and every back stack entry is popped, so the new profile starts in an empty
        // container.
        if(getFragmentManager().findFragmentById(R.id.content)!=null){
            Fragment removeFrag = getFragmentManager().findFragmentById(R.id.content);
            if(removeFrag instanceof SchoolProfileFragment)
                removeFrag.onDestroyView();
            getFragmentManager().beginTransaction().remove(removeFrag).commit();

            getFragmentManager().popBackStackImmediate(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        String ipedsid = getIntent().getStringExtra("id_ipeds");

        // This is an unchecked cast. A missing extra leaves null, and refreshHeader then returns
        // null.
        extraAttributes = (HashMap<String,String>)getIntent().getSerializableExtra("extraAttributes");




        School cachedSchool = apiHelper.getCachedSchool();

        // Example: a cached school with a name and id 12345 passes when id_ipeds is "12345". If
        // the extra is missing, ipedsid is null, equals fails, and the else branch closes the
        // activity.
        if ((cachedSchool != null) && !TextUtils.isEmpty(cachedSchool.getName()) && String.valueOf(cachedSchool.getIdIpeds()).equals(ipedsid)) {
            screenManager.showSchoolProfile(getFragmentManager(), cachedSchool, getIntent().getStringExtra("cipcode"));
        } else {
            Crashlytics.log("Inside of SchoolProfileActivity, we've got a null school from the cache!!");
            PopupWidgetUtils.showToast(this, "We're having trouble finding that school. Try again later.");
            finish();
        }

    }
}
