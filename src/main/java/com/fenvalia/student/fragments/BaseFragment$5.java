/*
 * Cancel-button handler used by setupCancelResetToolbar: a tap first posts a CancelButtonEvent on
 * the given bus, then runs the hosting activity's back handling.
 */
package com.fenvalia.student.fragments;

import android.view.View;

import com.fenvalia.student.events.CancelButtonEvent;

import de.greenrobot.event.EventBus;

class BaseFragment$5 implements View.OnClickListener {
    private BaseFragment fragment;
    private EventBus eventBus;

    BaseFragment$5(BaseFragment f, EventBus eb) {
        this.fragment = f;
        eventBus = eb;
    }

    @Override
    public void onClick(View v) {
        eventBus.post(new CancelButtonEvent());
        fragment.getActivity().onBackPressed();
    }
}
