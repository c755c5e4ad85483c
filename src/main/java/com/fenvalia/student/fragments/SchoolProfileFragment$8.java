/*
 * Click handler for the select-major button. It drops clicks that come less than a second after
 * the previous one and logs the tap and the highest visible row. It then opens the major selector
 * with the school's cip codes and the current selection, and re-enables the button after 250 ms
 * through SchoolProfileFragment$8$1.
 */
package com.fenvalia.student.fragments;

import android.view.View;

import com.fenvalia.student.utils.ScreenManager;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

class SchoolProfileFragment$8 implements View.OnClickListener {
    private SchoolProfileFragment fragment;

	SchoolProfileFragment$8(SchoolProfileFragment fragment) {
        this.fragment = fragment;
	}


	@Override
	public void onClick(final View v)
	{
        // As with the other buttons, a rejected click resets the timer, so clicks must be a full
        // second apart.
        if (System.currentTimeMillis() - fragment.lastMajorClickTime < 1000L)
		{
			Timber.d("Clicked under a second, you must be a robot");
            fragment.lastMajorClickTime = System.currentTimeMillis();

		}
		else
		{
            fragment.lastMajorClickTime = System.currentTimeMillis();
			Timber.d("Clicked normally like a human !");
			final HashMap<String, String> where = new HashMap<String, String>();
            fragment.addSchoolParams(where);

            fragment.analyticsManager.trackEventWithAttributes("schoolProfileMajorButtonTapped", where);
            fragment.trackHighestVisibleRow();

            ScreenManager.showMajorSelector(fragment.getFragmentManager(), fragment.cipCodes, 0, fragment.school.getIdIpeds(), fragment.getSchoolName(),
                    fragment.selectedCipCode);

			final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();

			// The executor's only thread ends once the delayed task has run, because shutdown
			// still lets scheduled delayed tasks execute.
			worker.schedule(new SchoolProfileFragment$8$1(v), 250L, TimeUnit.MILLISECONDS);
			worker.shutdown();
		}
	}
}
