/*
 * Navigation-icon handler for the back toolbar; a tap runs the hosting activity's onBackPressed.
 */
package com.fenvalia.student.fragments;

import android.view.View;

class BaseFragment$3 implements View.OnClickListener {
    private BaseFragment fragment;

    BaseFragment$3(BaseFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
