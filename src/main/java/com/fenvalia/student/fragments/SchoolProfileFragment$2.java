/*
 * Click handler for rows of the total cost card. When there is a current user, it reads the row's
 * label and amount, logs an event chosen by which string resource the label matches, and then runs
 * the cost item's own action. Without such an action it opens the scholarships screen or a fixed
 * Helpshift FAQ or section. Without a current user the click does nothing.
 */
package com.fenvalia.student.fragments;

import android.view.View;
import android.widget.TextView;

import com.helpshift.support.Support;
import com.fenvalia.student.R;
import com.fenvalia.student.model.gson.ViewBookItemGson;

class SchoolProfileFragment$2 implements View.OnClickListener {
    private SchoolProfileFragment fragment;

	SchoolProfileFragment$2(SchoolProfileFragment fragment) {
        this.fragment = fragment;
	}


	@Override
	public void onClick(View view)
	{
		String mtv = ((TextView) view.findViewById(R.id.main_tv)).getText().toString();
		String lastInfo = ((TextView) view.findViewById(R.id.last_info)).getText().toString();
        if (fragment.userHelper.getUser() != null)
		{
			// The dash, the dollar sign and commas are stripped for analytics, so an amount shown
			// as -$12,500 is logged as 12500.
			if (lastInfo.contains("-"))
			{
				lastInfo = lastInfo.replace("-", "");
			}
			if (lastInfo.contains("$"))
			{
				lastInfo = lastInfo.replace("$", "");

			}
			if (lastInfo.contains(","))
			{
				lastInfo = lastInfo.replace(",", "");
			}
			// The view's tag is the key into the school's cost data; a missing key gives null and
			// falls through to the label-based screens.
			ViewBookItemGson vbItem = fragment.schoolCost.getCostData().get(view.getTag());

			if (mtv.equals(fragment.getString(2131165711)))
			{
				fragment.trackCostButton("schoolProfileScholarshipsButtonTapped", lastInfo);
			}
			if (mtv.equals(fragment.getString(2131165708)))
			{
				fragment.trackCostButton("schoolProfileGrantsButtonTapped", lastInfo);
			}
			if (mtv.equals(fragment.getString(2131165716)))
			{
				fragment.trackCostButton("schoolProfileWorkStudyButtonTapped", lastInfo);
			}
			if (mtv.equals(fragment.getString(2131165713)))
			{
				fragment.trackCostButton("schoolProfileTotalCostButtonTapped", lastInfo);
			}
			// An action attached to the cost item takes precedence over the fixed screens below.
			if (vbItem != null && vbItem.getAction() != null)
			{
				fragment.handleCardAction(vbItem);
			}
			else
			{
				if (mtv.equals(fragment.getString(2131165711)))
				{
					fragment.showScholarships();
				}
				if (mtv.equals(fragment.getString(2131165708)))
				{
					Support.showSingleFAQ(fragment.getActivity(), "5",
							fragment.helpShiftHelper.buildConversationConfig(fragment.screenName, null));
				}
				if (mtv.equals(fragment.getString(2131165716)))
				{
					Support.showFAQSection(fragment.getActivity(), "38",
							fragment.helpShiftHelper.buildConversationConfig(fragment.screenName, null));
				}
				if (mtv.equals(fragment.getString(2131165713)))
				{
					Support.showFAQSection(fragment.getActivity(), "33",
							fragment.helpShiftHelper.buildConversationConfig(fragment.screenName, null));
				}
			}
		}
	}
}
