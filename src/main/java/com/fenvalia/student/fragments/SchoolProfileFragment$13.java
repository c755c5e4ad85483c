/*
 * Runnable that starts app indexing for the fragment; onResume runs it on a minimum-priority
 * thread.
 */
package com.fenvalia.student.fragments;

class SchoolProfileFragment$13 implements Runnable
{
	SchoolProfileFragment$13(SchoolProfileFragment fragment) {
		this.fragment = fragment;
	}

	private SchoolProfileFragment fragment;

	@Override
	public void run()
	{
		fragment.startAppIndexing();
	}
}
