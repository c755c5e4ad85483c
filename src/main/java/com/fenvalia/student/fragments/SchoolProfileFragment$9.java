/*
 * Admission-chance tap handler that always logs the tap; only when there is a current user does it
 * also open the user profile on tab 0, the same tab handleCardAction uses for "academics".
 */
package com.fenvalia.student.fragments;

import android.view.View;

import com.fenvalia.student.utils.ScreenManager;

import java.util.HashMap;

class SchoolProfileFragment$9 implements View.OnClickListener {
    private SchoolProfileFragment fragment;

	SchoolProfileFragment$9(SchoolProfileFragment fragment) {
        this.fragment = fragment;
	}


	@Override
	public void onClick(final View v)
	{
		final HashMap<String, String> where = fragment.addSchoolParams(new HashMap<String, String>());

        fragment.analyticsManager.trackEventWithAttributes("schoolProfileEnvelopeButtonTapped", where);

        if (fragment.userHelper.getUser() != null)
			ScreenManager.openUserProfile(fragment.getActivity(), 0);
	}
}
