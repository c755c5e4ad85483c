package com.fenvalia.student.activities;

import android.os.Bundle;

import com.fenvalia.student.analytics.AnalyticsManager;

import javax.inject.Inject;

/**
 * Base of the scholarship screens (list and detail): a BaseActivity that reports which scholarship screen is
 * open.
 */
public class ScholarshipBaseActivity extends BaseActivity {

    @Inject
    AnalyticsManager scholarshipAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (scholarshipAnalytics != null) {
            scholarshipAnalytics.trackScreen(getClass().getSimpleName());
        }
    }
}
