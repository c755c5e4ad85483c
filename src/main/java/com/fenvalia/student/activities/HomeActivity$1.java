/*
 * Posted from HomeActivity.onResume. It resets the clear-backstack extra so later resumes skip it,
 * then pops every back-stack entry.
 */
package com.fenvalia.student.activities;

import android.app.FragmentManager;

class HomeActivity$1 implements Runnable {

    private HomeActivity homeActivity;

    HomeActivity$1(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void run() {
        this.homeActivity.getIntent().putExtra("should_clear_backstack_key", false);
        this.homeActivity.getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

}
