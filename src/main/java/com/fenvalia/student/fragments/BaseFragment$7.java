/*
 * Cancel handler for the location prompt: a tap only dismisses the dialog and stores no
 * preference.
 */
package com.fenvalia.student.fragments;

import android.view.View;

class BaseFragment$7 implements View.OnClickListener {
    private BaseFragment fragment;

    BaseFragment$7(BaseFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissLocationPrompt();
    }
}
