/*
 * Lets the user pick one of four environments at launch. After injection it loads the
 * "vestedprefs" preferences and wires each option layout to its own click handler, which stores
 * the option's index, 0 to 3, as "envtype" and continues startup. The handlers read screenManager,
 * userHelper, apiHelper and preferences directly from this activity, so these fields must stay
 * visible within the package.
 */
package com.fenvalia.student.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.ScreenManager;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class ChooseEnvironmentActivity extends Activity {

    @Inject
    ScreenManager screenManager;
    @Inject
    UserHelper userHelper;
    @Inject
    EventBus bus;
    @Inject
    SchooldApiHelper apiHelper;

    /**
     * Set in onCreate before any listener is attached, so it is always available to the handlers
     * when a click arrives.
     */
    SharedPreferences preferences;

    private RelativeLayout environmentOption0Layout, environmentOption1Layout, environmentOption2Layout, environmentOption3Layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection happens before the listeners are wired, so every injected field is set by the
        // time a tap reaches a handler.
        StudentApplication.getInstance().inject(this);
        setContentView(R.layout.activity_choose_environment);
        preferences = getSharedPreferences("vestedprefs", MODE_PRIVATE);

        environmentOption0Layout = (RelativeLayout) findViewById(R.id.environmentOption0Layout);
        environmentOption0Layout.setOnClickListener(new ChooseEnvironmentActivity$1(this));

        environmentOption1Layout = (RelativeLayout) findViewById(R.id.environmentOption1Layout);
        environmentOption1Layout.setOnClickListener(new ChooseEnvironmentActivity$2(this));

        environmentOption2Layout = (RelativeLayout)findViewById(R.id.environmentOption2Layout);
        environmentOption2Layout.setOnClickListener(new ChooseEnvironmentActivity$3(this));

        environmentOption3Layout = (RelativeLayout)findViewById(R.id.environmentOption3Layout);
        environmentOption3Layout.setOnClickListener(new ChooseEnvironmentActivity$4(this));
    }

}
