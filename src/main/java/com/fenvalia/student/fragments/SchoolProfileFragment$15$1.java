/*
 * UI-thread task that redraws the profile from the newly loaded school and then clears the refresh
 * flag, which lets the like-button listener act again.
 */
package com.fenvalia.student.fragments;

class SchoolProfileFragment$15$1 implements Runnable {
    private SchoolProfileFragment$15 outer;

	SchoolProfileFragment$15$1(SchoolProfileFragment$15 outer) {
        this.outer = outer;
	}

	@Override
	public void run()
	{
        outer.fragment.populateSchoolViews();
        outer.fragment.screenManager.clearSchoolProfileNeedsRefresh();

	}
}
