/*
 * Shows the ask-an-expert screen in the main frame, and plays the horizontal slide animation when
 * the user backs out.
 */
package com.fenvalia.student.activities;

import android.os.Bundle;

import com.fenvalia.student.R;
import com.fenvalia.student.utils.ScreenManager;

public class AskAnExpertActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_horizontal, R.anim.slide_out_horizontal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check stops a second copy from being added on recreation, when the fragment manager
        // has already restored the fragment.
        if (getFragmentManager().findFragmentById(R.id.mainFrameLayout) == null) {
            ScreenManager.showAskExpert(getFragmentManager());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
