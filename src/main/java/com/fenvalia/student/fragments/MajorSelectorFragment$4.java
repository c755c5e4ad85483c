/*
 * Handles a tap on a row of the major list by matching the row's title text against the fragment's
 * cipCodes, by title or by alias. At level 0 a matched category opens a new selector at level 2
 * with its depth-2 children. At level 2 a matched major is saved to the user, the favourite
 * school, the server and analytics, then the back stack is popped twice. It reads and writes the
 * fragment's package-private state, including lastClickTime and shouldReportOnStop, and schedules
 * the row to become clickable again 250 ms later.
 */
package com.fenvalia.student.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.events.MajorChangedEvent;
import com.fenvalia.student.events.ProgressStartEvent;
import com.fenvalia.student.model.User;
import com.fenvalia.student.model.base.FavoriteSchoolHolder;
import com.fenvalia.student.model.gson.CipCode;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Handles taps on a category or major row; a selected major updates the user and the favourite school
 */
class MajorSelectorFragment$4 implements View.OnClickListener {
    private MajorSelectorFragment fragment;
    MajorSelectorFragment$4(MajorSelectorFragment fragment) {this.fragment = fragment;}

    @Override public void onClick(final View view) {
        // A tap less than 1000 ms after the previous one is ignored, and an ignored tap still
        // moves lastClickTime, so a run of quick taps keeps being ignored. With taps at 0, 800 and
        // 1600 ms, only the first is handled, because 1600 is just 800 ms after the reset at 800.
        if ((System.currentTimeMillis() - fragment.lastClickTime) < 1000) {
            Timber.d("Clicked under a second, you must be a robot");
            fragment.lastClickTime = System.currentTimeMillis();
        } else {
            fragment.lastClickTime = System.currentTimeMillis();
            Timber.d("Clicked normally like a human !");
            // The row's visible text is the lookup key. getTitle must be non-null for every entry
            // checked, since equals is called on it.
            TextView t = (TextView) view.findViewById(R.id.majorSelectorTitle);
            String major = t.getText().toString();
            boolean matchFound = false;
            for (int i = 0; i < fragment.cipCodes.size(); i++) {
                if (fragment.cipCodes.get(i).getTitle().equals(major) || major.equals(fragment.cipCodes.get(i).getAlias())) {
                    matchFound = true;
                    CipCode cipCode = fragment.cipCodes.get(i);
                    // Only levels 0 and 2 act here; at any other level the match still suppresses
                    // the snackbar, but nothing else happens.
                    switch (fragment.level) {
                        case 2:
                            for (int j = 0; j < fragment.cipCodes.size(); j++) {
                                // Every entry whose title or alias equals the text is handled, and only
                                // when the back stack holds more than one entry, because two pops
                                // follow.
                                if ((fragment.cipCodes.get(j).getTitle().equals(major) || major.equals(fragment.cipCodes.get(j).getAlias())) && fragment.getFragmentManager().getBackStackEntryCount() > 1) {
                                    fragment.bus.post(new ProgressStartEvent());
                                    // The favourite holder is rebuilt with the new code and title
                                    // but keeps the old school name. The old entry is then removed
                                    // and the new one added under the same schoolId.
                                    if (User.getMySchools().containsKey(fragment.schoolId)) {
                                        FavoriteSchoolHolder school = User.getMySchools().get(fragment.schoolId);
                                        school = new FavoriteSchoolHolder(fragment.schoolId, fragment.cipCodes.get(j).getCipCode(), school.getSchoolName(), fragment.cipCodes.get(j).getTitle());
                                        User.removeSchoolFromMySchools(fragment.schoolId);
                                        User.manageMySchools(true, school);
                                    }
                                    // Reporting here and clearing shouldReportOnStop keeps onStop,
                                    // which runs once the pops below take this fragment off
                                    // screen, from reporting the row a second time.
                                    fragment.shouldReportOnStop = false;
                                    fragment.reportHighestRow();
                                    fragment.userHelper.getUser().setSelectedMajor(fragment.cipCodes.get(j).getCipCode());

                                    HashMap<String, Object> majorObj = new HashMap<>();
                                    majorObj.put("selected_major", fragment.cipCodes.get(j).getCipCode());
                                    fragment.apiHelper.updateUserField(majorObj, "homeFragment", null);

                                    SchoolProfileFragment.majorCode = null;

                                    Map<String, String> params = new HashMap<>();
                                    params.put("cipCode", fragment.cipCodes.get(j).getCipCode());
                                    params.put("majorName", fragment.cipCodes.get(j).getTitle());

                                    // Analytics always receives schoolName and schoolId; an empty
                                    // or null name and the unset id -1 are both sent as "-1".
                                    if (!TextUtils.isEmpty(fragment.schoolName)){
                                        params.put("schoolName", fragment.schoolName);
                                    } else {
                                        params.put("schoolName", "-1");
                                    }

                                    if (fragment.schoolId != -1){
                                        params.put("schoolId", String.valueOf(fragment.schoolId));
                                    } else {
                                        params.put("schoolId", "-1");
                                    }

                                    fragment.analyticsManager.trackEventWithAttributes("majorScreenMajorSelected",params);
                                    fragment.bus.post(new MajorChangedEvent(fragment.cipCodes.get(j)));
                                    // Two pops remove the top two back-stack entries, which is why
                                    // the check above needs more than one entry.
                                    fragment.getFragmentManager().popBackStack();
                                    fragment.getFragmentManager().popBackStack();
                                }
                            }
                            break;
                        case 0:
                            List<CipCode> cipCodes1 = new ArrayList<>();
                            for (int z = 0; z < fragment.cipCodes.size(); z ++){
                                // Children are depth-2 entries whose code starts with the
                                // category's code, e.g. "11.0701" under "11". Degree levels are
                                // not checked here; at level 2, onCreateView keeps only entries
                                // that pass isValidMajorDegree.
                                if (fragment.cipCodes.get(z).getDepth() == 2 && fragment.cipCodes.get(z).getCipCode().startsWith(cipCode.getCipCode())){
                                    cipCodes1.add(fragment.cipCodes.get(z));
                                }
                            }
                            // With no children, nothing opens and no snackbar shows, since a match
                            // was already found.
                            if (cipCodes1.size() > 0){
                                fragment.shouldReportOnStop = false;
                                fragment.reportHighestRow();
                                ScreenManager.showMajorSelector(fragment.getFragmentManager(), cipCodes1, 2, fragment.schoolId, fragment.schoolName, fragment.selectedCipCode);
                            }
                            break;
                    }
                    // Leaves the outer loop after the first matching entry, so the switch runs at
                    // most once per tap.
                    break;
                }
            }
            if (!matchFound) {
                PopupWidgetUtils.showSnackbar(t, fragment.getString(R.string.snackbar_majorNotFound));
            }
            // A new single-thread executor is created for every tap handled here and shut down
            // once its scheduled task has run.
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            // The 250 ms task runs on the executor's thread. shutdown does not cancel it, because
            // a ScheduledThreadPoolExecutor by default still runs delayed tasks queued before
            // shutdown.
            executor.schedule(new MajorSelectorFragment$4$1(view), 250, TimeUnit.MILLISECONDS);
            executor.shutdown();
        }
    }
}
