/*
 * Shows the user's school list, using the list cached under "my_schools" when the main frame is
 * empty and the cache holds one, and plays the slide animation on back.
 */
package com.fenvalia.student.activities;

import android.os.Bundle;
import android.util.LruCache;

import com.fenvalia.student.R;
import com.fenvalia.student.model.base.CardObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MySchoolsActivity extends BaseActivity {

    @Inject
    LruCache<String, List<CardObject>> schoolsListsCache;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_horizontal, R.anim.slide_out_horizontal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In any other case, whether the frame is already filled or the cache has no entry, a new
        // empty list is passed instead.
        if (getFragmentManager().findFragmentById(R.id.mainFrameLayout) == null && schoolsListsCache.get("my_schools") != null) {
            screenManager.showMySchools(getFragmentManager(), schoolsListsCache.get("my_schools"));
        } else {
            screenManager.showMySchools(getFragmentManager(), new ArrayList<CardObject>());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
