/*
 * In/out-of-state toggle handler that rebuilds the sticker-price list and the cost and salary
 * pagers for the chosen residency, then reports the choice to analytics.
 */
package com.fenvalia.student.fragments;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvalia.student.adapters.StickerPriceExpandableListAdapter;

import java.util.HashMap;

import timber.log.Timber;

class SchoolProfileFragment$12 implements RadioGroup.OnCheckedChangeListener {
    private SchoolProfileFragment fragment;

	SchoolProfileFragment$12(SchoolProfileFragment fragment) {
        this.fragment = fragment;
	}


	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId)
	{
		// Read before setAdapter, because the new adapter's group starts collapsed; the earlier
		// state is restored below.
		boolean wasExpanded = fragment.stickerPriceList.isGroupExpanded(0);
        // Child 0 of the group is treated as the in-state button here and in the analytics below.
        fragment.inStateSegment = ((RadioButton) group.getChildAt(0)).isChecked();

        // True when the toggle disagrees with the residency worked out from location; the pager
        // swipe handler then uses the toggle's value instead.
        fragment.segmentChanged = (fragment.inStateSegment != fragment.inState);
        fragment.stickerPriceList.setAdapter(new StickerPriceExpandableListAdapter(fragment.getActivity(),
                fragment.schoolCost.getStickerPriceData(fragment.getActivity(), fragment.inStateSegment, fragment.degreeSelected), fragment.schoolCost));
		if (wasExpanded)
		{
            // Group 0 is measured as the toggled group while it is still collapsed, so its
            // children are counted before expandGroup opens it.
            SchoolProfileFragment.adjustListHeight(fragment.stickerPriceList, 0);
            fragment.stickerPriceList.expandGroup(0);
		}
		else
		{
            fragment.stickerPriceList.collapseGroup(0);
            // -1 toggles no group, so after the collapse only the group rows are counted.
            SchoolProfileFragment.adjustListHeight(fragment.stickerPriceList, -1);
		}

        // The current pages are kept so that the rebuilt pagers return to them.
        int degreeCostPosition = fragment.degreeCostPager.getCurrentItem();
        int salaryPosition = fragment.salaryPager.getCurrentItem();

        fragment.refreshForState(((RadioButton) group.getChildAt(0)).isChecked(), degreeCostPosition, salaryPosition);

		// for analytics
		HashMap<String, String> where = new HashMap<>();
        where = fragment.addSchoolParams(where);
		if (((RadioButton) group.getChildAt(0)).isChecked())
		{
			Timber.d("In state");
			where.put("segmentType", "In State");
		}
		else
		{
			Timber.d("Out of state");
			where.put("segmentType", "Out of State");
		}

        fragment.analyticsManager.trackEventWithAttributes("schoolProfileInOutStateSegmentTapped", where);
	}
}
