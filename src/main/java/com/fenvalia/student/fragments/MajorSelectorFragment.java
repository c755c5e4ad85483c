/*
 * Shows a list of CipCode entries as either major categories at level 0 or majors at level 2, with
 * its state set through newInstance. onCreateView picks the screen names for the level, filters
 * and sorts the entries, and attaches the $4 click handler and the $5 scroll listener, both of
 * which read and write this class's package-private fields. The deepest row scrolled to is
 * reported to analytics once, either by a tap that leaves the screen or in onStop, and
 * shouldReportOnStop decides which.
 */
package com.fenvalia.student.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvalia.student.R;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.adapters.MajorSelectorListAdapter;
import com.fenvalia.student.dialogs.AnimatedBrainProgressDialog;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.gson.CipCode;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class MajorSelectorFragment extends CardListFragment {
    /**
     * Holds the full entry list given to newInstance, which onCreateView filters. level is 0 for
     * categories or 2 for majors, the only values the code acts on.
     */
    List<CipCode> cipCodes; int level;
    CipCode selectedCipCode;
    String schoolName;
    @Inject EventBus bus;
    @Inject ScreenManager screenManager;
    @Inject PopupWidgetUtils popups;
    @Inject UserHelper userHelper;
    @Inject AnimatedBrainProgressDialog loadingDialog;
    /**
     * These are the defaults for level 0; onCreateView overwrites both according to level before
     * they are used.
     */
    private String screenName = "majorCategoryScreen";
    private String highestRowScreenName = "majorCategoryScreenHighestRow";
    /**
     * These are kept from one report to the next, and a level other than 0 or 2 leaves their
     * earlier values in place.
     */
    private String reportSchoolId; private String reportCipCode;
    /**
     * -1 means no school, and it is sent to analytics as "-1".
     */
    int schoolId = -1;
    long lastClickTime = 0;
    /**
     * Stays -1 until a scroll or reportHighestRow records a row.
     */
    int highestVisibleRow = -1;
    /**
     * Set true by onCreateView and cleared by a tap that reports before navigating, so onStop
     * reports only when nothing else has.
     */
    boolean shouldReportOnStop;

    public MajorSelectorFragment() {}
    public static MajorSelectorFragment newInstance(List<CipCode> cipCodes, int level, int schoolId, String schoolName, CipCode selectedCipCode) {
        MajorSelectorFragment fragment = new MajorSelectorFragment();
        fragment.cipCodes = cipCodes;
        fragment.level = level;
        fragment.schoolId = schoolId;
        fragment.schoolName = schoolName;
        fragment.selectedCipCode = selectedCipCode;
        return fragment;
    }

    private static boolean isValidMajorDegree(CipCode cipCode) {
        // Accepts degree levels 8 through 63 except 32 to 35: 8 and 63 pass, while 7, 33 and 64
        // fail.
        return cipCode.getDegreeLevel() < 64 &&
                cipCode.getDegreeLevel() > 7 &&
                cipCode.getDegreeLevel() != 32 &&
                cipCode.getDegreeLevel() != 33 &&
                cipCode.getDegreeLevel() != 34 &&
                cipCode.getDegreeLevel() != 35;
    }

    final void reportHighestRow() {
        // Without any scroll, the last visible position is used, so the first screen of rows can
        // still be reported.
        if (highestVisibleRow == -1) {
            highestVisibleRow = getLastVisiblePosition();
        }
        Map<String, String> params = new HashMap<>();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            List<CipCode> cipCodes = ((MajorSelectorListAdapter) recyclerView.getAdapter()).getCipCodes();
            // Reports only when the row index lies inside the adapter's list; the cast assumes the
            // adapter is a MajorSelectorListAdapter.
            if (highestVisibleRow != -1 && cipCodes != null && cipCodes.size() > highestVisibleRow) {
                switch (level) {
                case 0:
                    reportSchoolId = String.valueOf(schoolId);
                    reportCipCode = cipCodes.get(highestVisibleRow).getCipCode();
                    Timber.d("Category cipcode" +reportCipCode);
                    break;
                case 2:
                    reportCipCode = cipCodes.get(highestVisibleRow).getCipCode();
                    // At level 2 the schoolId parameter carries the first two characters of the
                    // row's code, e.g. "11.0701" gives "11"; codes of two characters or fewer are
                    // sent whole.
                    reportSchoolId = cipCodes.get(highestVisibleRow).getCipCode();
                    if (reportSchoolId.length() > 2) {
                        reportSchoolId = reportSchoolId.substring(0, 2);
                    }
                    Timber.d("Majors cipcode" +reportCipCode);
                    break;
                }

                params.put("rowIndex", String.valueOf(highestVisibleRow));
                params.put("schoolId", reportSchoolId);
                params.put("cipCode", reportCipCode);

                analyticsManager.trackEventWithAttributes(highestRowScreenName, params);
            }
        }
    }

    /**
     * Tells the hosting activity which screen is showing
     */
    @Override
    protected final boolean hasBaseActivity() {
        boolean hasBaseActivity = false;
        if (super.hasBaseActivity()) {
            ((BaseActivity) getActivity()).setCurrentScreen(screenName);
            hasBaseActivity = true;
        }
        return hasBaseActivity;
    }

    /**
     * Marks this as the current screen unless a major screen is already current
     */
    @Override protected final void initContent() {
        // After the category list has set "majorCategoryScreen", a majors list at level 2 leaves
        // it unchanged, because either major screen already counts.
        if (! ScreenManager.getCurrentScreen().equals("majorCategoryScreen") &&
                ! ScreenManager.getCurrentScreen().equals("majorScreen")) {
            if (level == 0) ScreenManager.setCurrentScreen("majorCategoryScreen");
            else if (level == 2) ScreenManager.setCurrentScreen("majorScreen");
        }
    }

    /**
     * Inflates view
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);

        /** Setup screen name based on type */
        if (level == 0) {
            screenName = "majorCategoryScreen";
            highestRowScreenName = "majorCategoryScreenHighestRow";

        } else if (level == 2) {
            screenName = "majorScreen";
            highestRowScreenName = "majorScreenHighestRow";
        }
        // This is set again on every view creation, so a fragment coming back from the back stack
        // reports on its next stop even after a tap cleared the flag.
        shouldReportOnStop = true;

        /** Setup toolbar */
        if (screenName.equals("majorCategoryScreen")) setupCloseToolbar(v, getActivity().getString(R.string.majorSelector_Category), 2131820546, new MajorSelectorFragment$1(), bus);
        else if (screenName.equals("majorScreen")) {
            setupCloseToolbar(v, getActivity().getString(R.string.majorSelector_Category), 2131820545, new MajorSelectorFragment$2(), bus);
        }

        /** Set appbar margin if on lollipop */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The cast requires the toolbar to sit in an AppBarLayout; a top margin of
            // getStatusBarHeight moves it below the status bar from Lollipop on.
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            params.setMargins(0, getStatusBarHeight(), 0, 0);
            toolbar.setLayoutParams(params);
        }

        /** Create Adapter for list view */
        List<CipCode> cipCodeList = new ArrayList<>();
        if (cipCodes != null) {
            for (int x = 0; x < cipCodes.size(); x++) {
                // Level 0 keeps a depth-0 category only if some depth-2 entry with a valid degree
                // has a code starting with the category's code, and the break adds it at most
                // once. Level 2 keeps depth-2 entries with a valid degree, and other levels keep
                // nothing.
                if (cipCodes.get(x).getDepth() == level) {
                    if (level == 0){
                        for (int y = 0; y < cipCodes.size(); y++){
                            if (cipCodes.get(y).getDepth() == 2 && isValidMajorDegree(cipCodes.get(y)) && cipCodes.get(y).getCipCode().startsWith(cipCodes.get(x).getCipCode())){
                                cipCodeList.add(cipCodes.get(x));
                                break;
                            }
                        }
                    }
                    if (level == 2 && isValidMajorDegree(cipCodes.get(x)))
                        cipCodeList.add(cipCodes.get(x));
                }
            }

            // An empty filtered list sets no adapter here.
            if (cipCodeList.size() > 0) {
                Collections.sort(cipCodeList, new MajorSelectorFragment$3());
                adapter = new MajorSelectorListAdapter(getActivity(), cipCodeList, new MajorSelectorFragment$4(this), selectedCipCode);
                recyclerView.setAdapter(adapter);
            }
        }

        recyclerView.setOnScrollListener(new MajorSelectorFragment$5(this));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("View type" + screenName);
        // Runs on every resume, so each return to the screen is tracked as a screen view.
        analyticsManager.trackScreen(screenName);
        initContent();
        hasBaseActivity();
    }

    @Override
    public void onStart() {
        super.onStart();

        /** Leave Breadcrumb for HelpShift */
        if (level == 0) {
            HelpShiftHelper.leaveBreadcrumb("majorCategoryScreen");
        } else if (level == 2) {
            HelpShiftHelper.leaveBreadcrumb("majorScreen");
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        /** Update the schools pinned on the school list */
        apiHelper.updatePinnedScools();

        Timber.d("highest row type" +highestRowScreenName);

        /** Stop any progress dialog and report the deepest row reached */
        if (loadingDialog.isShowing()) {
            // Posts ProgressStopEvent while the loading dialog is still showing, pairing with the
            // ProgressStartEvent that a level-2 tap posts.
            bus.post(new ProgressStopEvent());
        }

        if (shouldReportOnStop) {
            reportHighestRow();
        }
    }
}
