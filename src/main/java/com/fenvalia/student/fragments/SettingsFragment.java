/*
 * Settings screen fragment that builds a view with location and push-notification switches, a
 * linked-accounts entry, support, terms and privacy links and the app version, and wires each
 * control to UserHelper, ScreenManager and analytics. onCreateView sets both switches from the
 * stored UserHelper values before it attaches their listeners, so only later changes are saved and
 * tracked. On resume the fragment records its screen name both in the static ScreenManager state
 * and on the hosting BaseActivity; on start it leaves a Helpshift breadcrumb. The @Inject fields
 * are filled by the generated injection adapter.
 */
package com.fenvalia.student.fragments;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.User;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.ScreenManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class SettingsFragment extends BaseFragment {

    TextView privacyView;
    TextView termsView;
    private Switch locationSwitch;
    private Switch pushNotificationsSwitch;
    private TextView linkedAccountsView;
    private TextView supportView;

    @Inject
    ScreenManager screenManager;

    @Inject
    EventBus bus;

    @Inject
    UserHelper userHelper;

    public static SettingsFragment newInstance() {
        SettingsFragment settingsFragment = new SettingsFragment();
        return settingsFragment;
    }

    /**
     * Returns the base class result and, when that is true, also marks the host activity's current
     * screen; onResume calls this only for that side effect.
     */
    @Override
    protected boolean hasBaseActivity() {
        if(super.hasBaseActivity()) {
            ((BaseActivity) getActivity()).setCurrentScreen("settingsScreen");
            return true;
        }
        return false;
    }

    /**
     * Writes the screen name into ScreenManager's static state only when it differs from the
     * stored value.
     */
    @Override
    protected void initContent() {
        if(!ScreenManager.getCurrentScreen().equals("settingsScreen")){
            ScreenManager.setCurrentScreen("settingsScreen");
        }
    }

    /**
     * Does nothing before onCreateView has found the switch. If the switch was on, unchecking it
     * fires the listener set in onCreateView, so location becomes disallowed, the location-off
     * flag is saved and an event with methodOfChange Manual is still tracked.
     */
    public void resetLocationSwitch() {
        if(locationSwitch != null) {
            locationSwitch.setChecked(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);

        View view = wrapWithSlidingLayout(inflater, R.layout.fragment_settings,container);
        // Returning false leaves toolbar menu clicks unconsumed by this fragment.
        Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        };
        setupMenuToolbar(view,getString(R.string.screen_title_settings), R.menu.menu_notifications, menuItemClickListener, bus);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Offset the toolbar by the status bar height so it doesn't end up under the status bar.
            RelativeLayout.LayoutParams toolbarLayoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
            toolbarLayoutParams.setMargins(0,getStatusBarHeight(),0,0);
            toolbar.setLayoutParams(toolbarLayoutParams);
        }

        pushNotificationsSwitch = (Switch)view.findViewById(R.id.switch_notifications);
        locationSwitch = (Switch)view.findViewById(R.id.switch_location);

        // Initial states are applied before the listeners are attached; setting them afterwards
        // would fire the listeners and save and track a change the user never made.
        boolean locationAllowed = userHelper.isLocationAllowed();
        locationSwitch.setChecked(locationAllowed);
        pushNotificationsSwitch.setChecked(userHelper.isNotificationAllowed());
        showLocationPrompt();
        locationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new value is stored first; a checked switch then either prompts for location
                // when none is known yet or refreshes the known one, while unchecking records that
                // the location-off state should be shown.
                userHelper.setLocationAllowed(isChecked);
                if (isChecked) {
                    if (User.getUserLocation() == null) {
                        showLocationPromptIfNeeded();
                    }
                    else {
                        updateUserLocation();
                    }
                }
                else {
                    preferencesHelper.putBoolean("shouldShowLocationOff", true);
                }
                Map<String, String> debugInfoMap = new HashMap<String, String>();
                // The previous value is derived as the opposite of the new one, so turning the
                // switch on logs previousValue Disabled and newValue Enabled.
                debugInfoMap.put("previousValue", isChecked ? "Disabled" : "Enabled");
                debugInfoMap.put("newValue", isChecked ? "Enabled" : "Disabled");
                debugInfoMap.put("methodOfChange", "Manual");
                analyticsManager.trackEventWithAttributes("settingsScreenAllowLocations", debugInfoMap);
            }
        });

        pushNotificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Map<String, String> debugInfoMap = new HashMap<>();
                debugInfoMap.put("previousValue", isChecked ? "Disabled" : "Enabled");
                debugInfoMap.put("newValue", isChecked ? "Enabled" : "Disabled");
                debugInfoMap.put("methodOfChange", "Manual");
                // Here the event is tracked before the new value is saved, the reverse of the
                // order in the location switch.
                analyticsManager.trackEventWithAttributes("settingsScreenAllowPushNotifications", debugInfoMap);
                userHelper.setNotificationAllowed(isChecked);
            }
        });

        linkedAccountsView = (TextView)view.findViewById(R.id.button_linked_accounts);
        linkedAccountsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Linked accounts open through the static ScreenManager call, while terms and
                // privacy below go through the injected instance.
                ScreenManager.showLinkedAccounts(getFragmentManager());
                analyticsManager.trackEvent("settingsScreenLinkedAccountsTapped");
            }
        });

        supportView = (TextView)view.findViewById(R.id.button_support);
        supportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        termsView = (TextView)view.findViewById(R.id.textView_terms_button);
        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsManager.trackEvent("settingsScreenTermsButtonTapped");
                // The tapped view's own text is passed along with the page address.
                screenManager.showPrivacyAndTerms(getFragmentManager(), getActivity(), termsView.getText().toString(), "http://legal.example/app/terms-app.html");
            }
        });

        privacyView = (TextView)view.findViewById(R.id.textView_privacy_policy_button);
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsManager.trackEvent("settingsScreenPrivacyPolicyButtonTapped");
                screenManager.showPrivacyAndTerms(getFragmentManager(), getActivity(), privacyView.getText().toString(), "http://legal.example/app/privacy-app.html");
            }
        });

        TextView appVersionText = (TextView)view.findViewById(R.id.button_version_number);

        try {
            // Reads the installed version name of this app's own package; if the lookup throws,
            // the failure is only logged and the view keeps its layout text.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            appVersionText.setText("release".equalsIgnoreCase("kindle") || "release".contains("kindle") ? pInfo.versionName + "_amzn" : pInfo.versionName);
        }
        catch (PackageManager.NameNotFoundException exception) {
            Timber.d("NameNotFoundException occurs in SettingsFragment during getting package info - " + exception.getMessage());
        }
        catch (Exception exception) {
            Timber.d("Something else went wrong" + exception.getMessage());
        }

        // titleView is reused for the three section headers, each set bold, while the rows beneath
        // them use the regular face.
        TextView titleView = (TextView)view.findViewById(R.id.button_settings);
        titleView.setTypeface(Fonts.getRobotoBold(getActivity()));

        pushNotificationsSwitch.setTypeface(Fonts.getRobotoRegular());
        locationSwitch.setTypeface(Fonts.getRobotoRegular());

        titleView = (TextView)view.findViewById(R.id.header_account);
        titleView.setTypeface(Fonts.getRobotoBold(getActivity()));
        linkedAccountsView.setTypeface(Fonts.getRobotoRegular());
        supportView.setTypeface(Fonts.getRobotoRegular());

        titleView = (TextView)view.findViewById(R.id.header_legal);
        titleView.setTypeface(Fonts.getRobotoBold(getActivity()));
        termsView.setTypeface(Fonts.getRobotoRegular());
        privacyView.setTypeface(Fonts.getRobotoRegular());

        ((TextView)view.findViewById(R.id.button_version_number)).setTypeface(Fonts.getRobotoBold(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        // After tracking the screen, initContent and hasBaseActivity set the current-screen name
        // in ScreenManager and on the host activity each time the fragment returns to the
        // foreground.
        super.onResume();
        analyticsManager.trackScreen("settingsScreen");
        initContent();
        hasBaseActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        HelpShiftHelper.leaveBreadcrumb("settingsScreen");
    }
}
