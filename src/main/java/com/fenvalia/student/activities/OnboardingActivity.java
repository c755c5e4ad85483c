package com.fenvalia.student.activities;

import android.os.Bundle;

import com.fenvalia.student.R;
import com.fenvalia.student.events.UserCreatedEvent;
import com.fenvalia.student.utils.ScreenManager;

/**
 * Start screen for someone without an account: the sign-in choices (LinkedAccountsFragment, Facebook or Twitter).
 * Once the user is created or logged in it goes home, passing on the deep link it was opened with, if any.
 */
public class OnboardingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getFragmentManager().findFragmentById(R.id.canvas) == null) {
            ScreenManager.showLinkedAccounts(getFragmentManager());
        }
    }

    public void onEventMainThread(UserCreatedEvent event) {
        if (event != null && event.getUser() != null && event.getError() == null) {
            if (getIntent().getData() != null) {
                ScreenManager.openHomeWithUri(this, getIntent().getData());
            } else {
                ScreenManager.openHome(this);
            }
            finish();
        }
    }
}
