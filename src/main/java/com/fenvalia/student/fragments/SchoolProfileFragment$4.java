/*
 * Floating action button handler that opens the Helpshift FAQ with a label of the form "FAB -
 * school name", built in onCreateView, and then logs the tap.
 */
package com.fenvalia.student.fragments;

import android.view.View;

class SchoolProfileFragment$4 implements View.OnClickListener {
    private SchoolProfileFragment fragment;
    private String label;

	SchoolProfileFragment$4(SchoolProfileFragment fragment, String label) {
        this.fragment = fragment;
		this.label = label;
	}


	@Override
	public void onClick(View v)
	{
        fragment.screenManager.openHelpshiftFaq(fragment.getActivity(), label);
        fragment.trackFabTapped();
	}
}
