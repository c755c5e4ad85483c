/*
 * Delayed task posted by the school-loaded handler; it moves the redraw onto the activity's UI
 * thread through SchoolProfileFragment$15$1.
 */
package com.fenvalia.student.fragments;

class SchoolProfileFragment$15 implements Runnable {
	final SchoolProfileFragment fragment;

	SchoolProfileFragment$15(SchoolProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.getActivity().runOnUiThread(new SchoolProfileFragment$15$1(this));

	}

}
