package com.fenvalia.student.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import timber.log.Timber;

/**
 * OK on the location prompt. The prompt is dismissed in every branch.
 */
class BaseFragment$8 implements View.OnClickListener {
    private BaseFragment fragment;

    BaseFragment$8(BaseFragment f) {
        fragment = f;
    }

    // OK on location prompt
    @Override
    public void onClick(View v) {
        // When location is off system-wide, the location source settings screen opens with code
        // 200, which onActivityResult handles.
        if (fragment.isLocationTurnedOff()) {
            // Open settings to allow the user change location settings
            fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 200);
        } else {
            // Check if permissions are denied
            int permissionCheck = ContextCompat.checkSelfPermission(fragment.getActivity(),
                    android.Manifest.permission.ACCESS_COARSE_LOCATION);
            // A count of 0 with permission denied and no rationale is a first-ever request, so it
            // goes to requestLocationPermission and not to app settings.
            int count = fragment.preferencesHelper.getInt("permissionRequestCount");
            // How many times system prompt was opened,
            // If system prompt was shown once, permissions are denied -> ask user to grant permissions for real
            // If system prompt was shown more than once, because NEVER ASK AGAIN was clicked
            // Open app settings for the permissions wizard
            if (permissionCheck == PackageManager.PERMISSION_DENIED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    count > 0) {
                // Open app settings to allow the user change the permissions
                Activity activity = fragment.getActivity();
                // Nothing opens when the fragment is detached.
                if (activity != null) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The "package:" URI picks this app's details page. Code 201 brings the
                        // result back to onActivityResult, which checks the permission again.
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        fragment.startActivityForResult(intent, 201);
                    } catch (ActivityNotFoundException e) {
                        Timber.d("App details activity not found", e);
                    } catch (Exception e) {
                        Timber.d("Something else went wrong while opening app settings activity", e);
                    }
                }
            } else { // Check if system prompt should be displayed
                fragment.requestLocationPermission();
            }
        }
        fragment.dismissLocationPrompt();
    }
}
