/*
 * Navigation-icon handler for the close toolbar: a tap runs the hosting activity's back handling.
 */
package com.fenvalia.student.fragments;

import android.view.View;

class BaseFragment$2 implements View.OnClickListener {
    private BaseFragment fragment;

    BaseFragment$2(BaseFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
