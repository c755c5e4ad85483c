package com.fenvalia.student.fragments;

import android.widget.CompoundButton;

import timber.log.Timber;

class BaseFragment$9 implements CompoundButton.OnCheckedChangeListener {
    private BaseFragment fragment;

    BaseFragment$9(BaseFragment f) {
        fragment = f;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking stores neverShowPrompt. Unticking restores shouldShowLocationOff and clears
        // neverShowPrompt, so the prompt can show again.
        if (isChecked) {
            // Make sure we have set all types of checks to false
            fragment.preferencesHelper.putBoolean("shouldShowLocationOff", false);
            fragment.preferencesHelper.putBoolean("neverShowPrompt", true);
            Timber.d("User has asked us not to disturb with the prompt");
        } else {
            fragment.preferencesHelper.putBoolean("shouldShowLocationOff", true);
            fragment.preferencesHelper.putBoolean("neverShowPrompt", false);
        }
    }
}
