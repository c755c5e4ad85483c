/*
 * Scheduled task that, from a worker thread, posts back to the view's UI thread to make the view
 * clickable again.
 */
package com.fenvalia.student.fragments;

import android.view.View;

class SchoolProfileFragment$11$1 implements Runnable {
    private View view;

	SchoolProfileFragment$11$1(View v) {
        this.view = v;
	}

	@Override
	public void run()
	{
		view.post(new Runnable() {
			@Override
			public void run() {
				view.setClickable(true);
			}
		});
	}
}
