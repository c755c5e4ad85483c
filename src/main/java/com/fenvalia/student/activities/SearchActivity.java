/*
 * Activity that hosts the search fragment in R.id.content. It adds the fragment only when the
 * container is empty, so a fragment restored after recreation is not duplicated, and it plays
 * custom enter and exit animations on Back.
 */
package com.fenvalia.student.activities;

import android.os.Bundle;

import com.fenvalia.student.R;
import com.fenvalia.student.utils.ScreenManager;

public class SearchActivity extends BaseActivity  {


    /**
     * Applies a custom transition when going back
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(2131034122, 2131034124);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getFragmentManager().findFragmentById(R.id.content)==null){
            ScreenManager.showSearchFragment(getFragmentManager());
        }
    }


}
