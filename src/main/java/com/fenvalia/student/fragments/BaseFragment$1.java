/*
 * Handles taps on the drawer-menu navigation icon installed by setupMenuToolbar. It records which
 * of six screen types the fragment is under a "screen" attribute and sends a
 * navigationSideBarTapped analytics event when one matched. It then always posts a
 * NavigationDrawerOpenEvent on the bus it was given.
 */
package com.fenvalia.student.fragments;

import android.view.View;

import com.fenvalia.student.events.NavigationDrawerOpenEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import timber.log.Timber;

class BaseFragment$1 implements View.OnClickListener {
    private BaseFragment fragment;
    private EventBus eventBus;

    BaseFragment$1(BaseFragment f, EventBus eb) {
        fragment = f;
        eventBus = eb;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> attributes = new HashMap<>();
        // The checks run in this order, so a fragment that is an instance of two of these types
        // gets the first match; any other fragment leaves the map empty and no analytics event is
        // sent.
        if (fragment instanceof HomeFragment) {
            Timber.d("Home screen");
            attributes.put("screen", "homeScreen");
        } else if (fragment instanceof ProfileFragment) {
            Timber.d("User profile menu");
            attributes.put("screen", "userProfileScreen");
        } else if (fragment instanceof SettingsFragment) {
            Timber.d("Settings menu");
            attributes.put("screen", "settingsScreen");
        } else if (fragment instanceof MySchoolsFragment) {
            Timber.d("My Schools menu");
            attributes.put("screen", "mySchoolsScreen");
        } else if (fragment instanceof HelpFragment){
            Timber.d("Ask expert menu");
            attributes.put("screen", "askExpertScreen");
        } else if (fragment instanceof ScholarshipsFragment) {
            Timber.d("Scholarships list menu");
            attributes.put("screen", "scholarshipListScreen");
        }
        if (!attributes.isEmpty()) {
            fragment.analyticsManager.trackEventWithAttributes("navigationSideBarTapped", attributes);
        } else {
            Timber.d("Attributes was empty!");
        }
        // This is posted even when no screen matched.
        eventBus.post(new NavigationDrawerOpenEvent());
    }
}
