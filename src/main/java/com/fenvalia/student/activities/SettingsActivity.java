/*
 * Activity that hosts the settings screen in R.id.content. It adds the screen only when the
 * container is empty, so a fragment restored after recreation is not duplicated, and it plays
 * custom enter and exit animations when Back is pressed.
 */
package com.fenvalia.student.activities;

import android.os.Bundle;

import com.fenvalia.student.R;
import com.fenvalia.student.utils.ScreenManager;

public class SettingsActivity extends BaseActivity {


    /**
     * Applies a custom transition when going back
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(2131034122, 2131034124);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getFragmentManager().findFragmentById(R.id.content)==null){
            //we got nothing
            ScreenManager.showSettings(getFragmentManager());;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
