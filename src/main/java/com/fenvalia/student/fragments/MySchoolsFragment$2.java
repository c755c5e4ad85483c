/*
 * Floating action button handler that opens the search screen and logs a
 * floatingActionButtonTapped event whose attributes fix the screen and the list to My Schools.
 */
package com.fenvalia.student.fragments;

import android.view.View;

import com.fenvalia.student.R;
import com.fenvalia.student.utils.ScreenManager;

import java.util.HashMap;

class MySchoolsFragment$2 implements View.OnClickListener {
    private MySchoolsFragment fragment;
    MySchoolsFragment$2(MySchoolsFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View v) {
        ScreenManager.openSearch(fragment.getActivity());
        HashMap<String, String> fabHashMap = new HashMap<>();
        fabHashMap.put("action", "search");
        fabHashMap.put("screen", "mySchoolsScreen");
        fabHashMap.put("schoolListType", "mySchools");
        fabHashMap.put("schoolListId", "mySchools");
        fabHashMap.put("schoolListTitle", fragment.getString(R.string.my_schools_title));
        // The button is not tied to a card, so schoolId and schoolName are both sent as "-1".
        fabHashMap.put("schoolId", "-1");
        fabHashMap.put("schoolName", "-1");
        fragment.analyticsManager.trackEventWithAttributes("floatingActionButtonTapped", fabHashMap);
    }
}
