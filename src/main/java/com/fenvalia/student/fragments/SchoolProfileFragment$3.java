/*
 * Back-stack listener that, when the shared static helpShiftPending flag is set, leaves one
 * Helpshift breadcrumb naming the current school and clears the flag, so later back-stack changes
 * do not repeat it.
 */
package com.fenvalia.student.fragments;

import android.app.FragmentManager;

import com.fenvalia.student.helpers.HelpShiftHelper;

class SchoolProfileFragment$3 implements FragmentManager.OnBackStackChangedListener {
    private SchoolProfileFragment fragment;

	SchoolProfileFragment$3(SchoolProfileFragment fragment) {
        this.fragment = fragment;
	}


	@Override
	public void onBackStackChanged()
	{
		if (SchoolProfileFragment.helpShiftPending)
		{
            HelpShiftHelper.leaveBreadcrumbWithSource("schoolProfileScreen", fragment.school.getName());
            SchoolProfileFragment.helpShiftPending = false;
		}
	}
}
