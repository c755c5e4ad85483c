/*
 * Opens the info fragment only on a fresh start, passing ScreenManager whichever scholarship
 * SchooldApiHelper holds in its cache when the activity is created.
 */
package com.fenvalia.student.activities;

import android.os.Bundle;

import com.fenvalia.student.R;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.utils.ScreenManager;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Shows the scholarship fetched last (SchooldApiHelper's cached scholarship detail) in a ScholarshipInfoFragment,
 * with the list filters it was opened from (extra "extraAttributes": parentType, ipedsId, cipcode).
 */
public class ScholarshipInfoActivity extends ScholarshipBaseActivity {

    @Inject
    SchooldApiHelper apiHelper;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on restore or when a fragment already fills the canvas, so a rotation does not
        // stack a second info fragment.
        if (savedInstanceState == null && getFragmentManager().findFragmentById(R.id.canvas) == null) {
            Bundle bundle = getIntent().getExtras();
            // With no extras the map is empty; with extras but no "extraAttributes" entry,
            // getSerializable returns null and that null is passed on.
            HashMap<String, String> attributes = bundle != null
                    ? (HashMap<String, String>) bundle.getSerializable("extraAttributes") : new HashMap<String, String>();
            ScreenManager.showScholarshipInfo(getFragmentManager(), apiHelper.getCachedSingleScholarshipInfo(), attributes);
        }
    }
}
