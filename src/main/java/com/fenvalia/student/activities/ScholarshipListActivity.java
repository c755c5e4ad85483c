/*
 * Activity that shows the scholarship list in the R.id.content container. On a fresh start with
 * intent extras, it builds the list from the helper's first cached scholarship cards and the
 * attribute map passed under extraAttributes. When state is saved, it stores the content fragment
 * under mContent, and a back press plays custom animations.
 */
package com.fenvalia.student.activities;

import android.app.FragmentManager;
import android.os.Bundle;

import com.fenvalia.student.R;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.utils.ScreenManager;

import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public class ScholarshipListActivity extends ScholarshipBaseActivity  {

    @Inject
    SchooldApiHelper apiHelper;


    /**
     * Applies a custom transition when going back
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // The two arguments are the enter and exit animation resources for the transition that the
        // back press starts.
        overridePendingTransition(2131034122, 2131034124);
    }

    @Override
    protected void onResume() {
     super.onResume();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.v("onCreate of ScholarshipListActivity");


        // Skipped when the activity is recreated, since the fragment manager then restores its
        // fragments from the saved state.
        if (savedInstanceState == null) {
            //adding the content fragment first


            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {


                // If the extra is missing this is null, and null is passed on as the attribute
                // map.
                @SuppressWarnings("unchecked")
                HashMap<String,String> attributes= (HashMap<String,String>) bundle.get("extraAttributes");



                // Guards against adding a second list on top of a fragment that already fills the
                // container.
                if (getFragmentManager().findFragmentById(R.id.content) == null){
                    ScreenManager.showScholarships(getFragmentManager(), apiHelper.getFirstCachedScholarshipCards(),attributes);

                }

                Timber.d("Printing school name" + bundle.getString("schoolName") + "  ipeds Id" + 0 + "  cipcode" + null);


            }
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.putFragment(outState, "mContent", getFragmentManager().findFragmentById(R.id.content));

        super.onSaveInstanceState(outState);
    }





}
