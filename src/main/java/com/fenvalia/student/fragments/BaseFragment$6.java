/*
 * Reset-button handler used by setupCancelResetToolbar; a tap only posts a
 * FilterResetButtonPressedEvent and leaves navigation unchanged, so subscribers decide what reset
 * means.
 */
package com.fenvalia.student.fragments;

import android.view.View;

import com.fenvalia.student.events.FilterResetButtonPressedEvent;

import de.greenrobot.event.EventBus;

class BaseFragment$6 implements View.OnClickListener {
    private EventBus eventBus;

    BaseFragment$6(EventBus eb) {
        eventBus = eb;
    }

    @Override
    public void onClick(View v) {
        eventBus.post(new FilterResetButtonPressedEvent());
    }
}
