package com.fenvalia.student.activities;

import android.os.Bundle;

import com.fenvalia.student.R;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.utils.ScreenManager;
import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

/**
 * Hosts the user profile (ProfileFragment, and the test-score and current-school screens it opens) on the tab
 * given in extra "tab", opened at field "fieldName" when one is given. It also reports what the user picks in
 * the current-school search.
 */
public class ProfileActivity extends BaseActivity {
    private String navigationSelection;
    private int searchType;
    private int rowIndex = -1;
    private boolean trackSearchTap;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_fade_out, R.anim.slide_out_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getFragmentManager().findFragmentById(R.id.canvas) == null) {
            int tab = getIntent().getIntExtra("tab", 0);
            String fieldName = getIntent().getStringExtra("fieldName");
            if (fieldName != null) {
                ScreenManager.showProfileField(getFragmentManager(), tab, fieldName);
            } else {
                ScreenManager.showProfileFragment(getFragmentManager(), tab);
            }
        }
    }

    /** Profile sub-screens tint the window to their own colour. */
    public void setWindowBackground(int colorRes) {
        getWindow().setBackgroundDrawableResource(colorRes);
    }

    public void trackNavigationSelection(String selection) {
        navigationSelection = selection;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void setTrackSearchTap(boolean trackSearchTap) {
        this.trackSearchTap = trackSearchTap;
    }

    /**
     * Reports the school picked in the current-school search: what was searched, the row tapped and where the
     * school is.
     */
    public void trackSchoolSearchItemTap(CardObject item, int position, LatLng latLng, int searchType, String query,
                                        boolean showSearchEvent) {
        if (!showSearchEvent && !trackSearchTap) {
            return;
        }
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("searchType", String.valueOf(searchType));
        attributes.put("query", query != null ? query : (navigationSelection != null ? navigationSelection : ""));
        attributes.put("rowIndex", String.valueOf(position >= 0 ? position : rowIndex));
        if (item != null && item.getTitle() != null) {
            attributes.put("schoolName", item.getTitle());
        }
        if (latLng != null) {
            attributes.put("lat", String.valueOf(latLng.latitude));
            attributes.put("lon", String.valueOf(latLng.longitude));
        }
        analyticsManager.trackEventWithAttributes("userSchoolSearchItemTapped", attributes);
        trackSearchTap = false;
    }
}
