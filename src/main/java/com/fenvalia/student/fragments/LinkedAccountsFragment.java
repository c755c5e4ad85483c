/*
 * Shows Facebook and Twitter rows for the current user. In link mode, tapping a row whose account
 * is not yet present starts that network's login and hands the returned token, with the user's
 * session token, to LoginCoordinator. Otherwise taps only record analytics and the title shows the
 * logout text. Results come back through the EventBus: UserFieldUpdatedEvent refreshes the rows
 * and analytics, and UserAlreadyLinkedEvent offers a merge. The bus is registered only between
 * onStart and onStop, so events posted outside that window never reach these handlers.
 */
package com.fenvalia.student.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.device.messaging.ADM;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.analytics.LocalyticsHelper;
import com.fenvalia.student.api.bodies.CustomApiUserPostBody;
import com.fenvalia.student.coordinators.LoginCoordinator;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.UserAlreadyLinkedEvent;
import com.fenvalia.student.events.UserFieldUpdatedEvent;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import timber.log.Timber;

public class LinkedAccountsFragment extends BaseFragment {
    /**
     * Left package-visible so the injection adapter in the same package can assign them directly.
     * They are null until injection has run.
     */
    @Inject LoginCoordinator loginCoordinator;
    @Inject SchooldApiHelper apiHelper;
    @Inject EventBus bus;
    @Inject UserHelper userHelper;
    @Inject PopupWidgetUtils popups;

    private LinearLayout facebookButton;
    private LinearLayout twitterButton;
    private TextView titleView;
    /**
     * facebookText and twitterText are assigned only in onCreateView, and only when a user exists
     * at that moment. The update methods below write to them.
     */
    private TextView facebookText;
    private TextView twitterText;

    /**
     * Only newInstance sets this to true. A fragment built with the no-argument constructor,
     * including the one the injection adapter's get() builds, stays false. newInstance also keeps
     * it in the arguments, so a fragment recreated by the system comes back true.
     */
    boolean linkMode = false;


    /**
     * The flag goes into the arguments as well as the field because onCreateView overwrites the
     * field from the arguments whenever any are present.
     */
    public static LinkedAccountsFragment newInstance() {
        LinkedAccountsFragment fragment = new LinkedAccountsFragment();
        fragment.linkMode = true;
        Bundle args = new Bundle();
        args.putBoolean("linkMode", true);
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * When Facebook is linked, shows the account name and refreshes the activity header with the
     * user's photo URL and full name. INVISIBLE rather than GONE keeps the row's space in the
     * layout. Needs a non-null user and a host that is a BaseActivity, because of the cast.
     */
    private void updateFacebookInfo() {
        if (userHelper.getUser().isFacebookAccountPresent()) {
            facebookText.setText(userHelper.getUser().getFacebook().getName());
            facebookText.setVisibility(View.VISIBLE);
            ((BaseActivity)getActivity()).updateHeader(userHelper.getUser().getProfileImageUrl(),userHelper.getUser().getFullName());
        }  else {
            facebookText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Twitter counterpart of updateFacebookInfo. It shows the screen name and pushes the same
     * header update when Twitter is linked.
     */
    private void updateTwitterInfo() {
        if (userHelper.getUser().isTwitterAccountPresent()) {
            twitterText.setText(userHelper.getUser().getTwitter().getScreenName());
            twitterText.setVisibility(View.VISIBLE);
            ((BaseActivity)getActivity()).updateHeader(userHelper.getUser().getProfileImageUrl(),userHelper.getUser().getFullName());

        } else {
            twitterText.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Returns the superclass result unchanged. When it is true it also tags the activity's current
     * screen as linkedAccountsScreen, in both link and logout mode.
     */
    @Override
    protected boolean hasBaseActivity() {
        boolean hasBase = super.hasBaseActivity();
        if (hasBase) {
            ((BaseActivity) getActivity()).setCurrentScreen("linkedAccountsScreen");
        }
        return hasBase;
    }

    /**
     * Writes the global ScreenManager only when its value differs. The same screen name is used
     * whether or not the fragment is in link mode.
     */
    @Override
    protected void initContent() {
        if(!ScreenManager.getCurrentScreen().equals("linkedAccountsScreen")) {
            ScreenManager.setCurrentScreen("linkedAccountsScreen");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Arguments win over the field. A fragment from the plain constructor has no arguments, so
        // linkMode keeps its default of false.
        if (getArguments() != null) {
            linkMode = getArguments().getBoolean("linkMode", false);
        }
        View view = wrapWithSlidingLayout(inflater, R.layout.fragment_linked_accounts, container);
        // The menu listener returns false, so menu item taps are not consumed here.
        setupCloseToolbar(view, getString(R.string.my_account), R.menu.menu_edit_confirm, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        }, bus);

        // On Lollipop and later the toolbar's top margin is set to the status bar height, and the
        // other margins to 0. For example, a height of 72 px gives margins (0, 72, 0, 0). The cast
        // assumes the toolbar sits in a RelativeLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            toolbar.setLayoutParams(layoutParams);
        }
        titleView = (TextView)view.findViewById(R.id.title);
        // In link mode the title keeps the text from the layout; otherwise it is replaced with the
        // logout string.
        if(!linkMode) {
            titleView.setText(R.string.logout);
        }
        if(userHelper.getUser()!=null) {
            facebookText = (TextView) view.findViewById(R.id.facebook_text);
            updateFacebookInfo();
            twitterText = (TextView) view.findViewById(R.id.twitter_text);
            updateTwitterInfo();
        }

        facebookButton = (LinearLayout)view.findViewById(R.id.facebook_button);
        // In link mode a login starts only when Facebook is not yet linked, but the tap event is
        // tracked either way. Outside link mode only the logout tap is tracked.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(linkMode) {
                    if (!userHelper.getUser().isFacebookAccountPresent()) {
                        // The SDK is initialised before LoginManager is used. The callback is
                        // registered on the activity's CallbackManager, so it receives the result
                        // only if the activity forwards its results there. Registration is
                        // repeated on every qualifying tap.
                        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
                        LoginManager.getInstance().registerCallback(((BaseActivity) getActivity()).getCallbackManager(), new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                // Sends the app session token and the Facebook access token. The
                                // outcome arrives later as a bus event, not as a return value.
                                loginCoordinator.loginWithFacebookToken(userHelper.getUser().getSessionToken(), loginResult.getAccessToken().getToken());
                            }

                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onError(FacebookException exception) {
                                // Errors are only reported to Crashlytics, with no message shown
                                // to the user.
                                Crashlytics.logException(exception);
                            }
                        });
                        // Starts the Facebook login with the read permissions LoginCoordinator
                        // defines.
                        LoginManager.getInstance().logInWithReadPermissions(getActivity(), LoginCoordinator.facebookPermissions);
                    }
                    analyticsManager.trackEvent("linkedAccountsScreenFbButtonTapped");
                } else {
                    analyticsManager.trackEvent("logoutScreenFaceBookLogoutTapped");
                }
            }
        });
        twitterButton = (LinearLayout)view.findViewById(R.id.twitter_button);
        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow for Twitter. An unlinked tap records onBoardingTwitterButtonTapped
                // here as well as linkedAccountsScreenTwitterButtonTapped below, so it produces
                // two events.
                if (linkMode) {
                    if (!userHelper.getUser().isTwitterAccountPresent()) {
                        analyticsManager.trackEvent("onBoardingTwitterButtonTapped");
                        ((BaseActivity) getActivity()).getTwitterAuthClient().authorize(getActivity(), new Callback<TwitterSession>() {
                            @Override
                            public void success(Result<TwitterSession> result) {
                                // Passes the session token, the consumer key and secret, and the
                                // OAuth token and secret from the new Twitter session. The result
                                // comes back on the bus.
                                loginCoordinator.loginWithTwitterToken(userHelper.getUser().getSessionToken(),
                                        "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET",
                                        result.data.getAuthToken().token, result.data.getAuthToken().secret);
                            }

                            @Override
                            public void failure(TwitterException exception) {
                                // Failures are only printed to the stack trace and give no user
                                // feedback.
                                exception.printStackTrace();
                            }
                        });
                    }
                    analyticsManager.trackEvent("linkedAccountsScreenTwitterButtonTapped");
                } else {
                    analyticsManager.trackEvent("logoutScreenTwitterLogoutTapped");
                }
            }
        });

        ((TextView)view.findViewById(R.id.title)).setTypeface(Fonts.getRobotoBold(getActivity()));
        ((TextView)view.findViewById(R.id.footer)).setTypeface(Fonts.getRobotoRegular());
        ((TextView)view.findViewById(R.id.facebook_text)).setTypeface(Fonts.getRobotoRegular());
        ((TextView)view.findViewById(2131755351)).setTypeface(Fonts.getRobotoRegular());
        ((TextView)view.findViewById(R.id.twitter_text)).setTypeface(Fonts.getRobotoRegular());

        // The fonts are applied just before returning, using the ids looked up on this view.
        return view;
    }

    /**
     * Shows a two-button dialog. "No" only closes it. "Merge" sets the force flag on the event's
     * post body and sends loginUser again with true as the first argument, then closes the dialog.
     */
    public void onEventMainThread(final UserAlreadyLinkedEvent event) {
        popups.showDialog(getActivity(), "Your account is \nalready being used. \nWould you like to merge to it?", "No", "Merge", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popups.dismissDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomApiUserPostBody tempBody = event.getPostBody();
                tempBody.makeForceTrue();
                apiHelper.loginUser(true, tempBody);
                popups.dismissDialog();
            }
        });
    }

    /**
     * Handles the result of a link attempt. Work runs only when the event carries a user. Both
     * rows are refreshed, and for each linked network the customer id is set and the profile is
     * tracked, so with both linked this happens twice. ADM registration starts when the
     * application enables it.
     */
    public void onEventMainThread(UserFieldUpdatedEvent event) {
        if (event.getUser() != null) {
            Timber.d("Received callback from social login in settings");
            updateTwitterInfo();
            updateFacebookInfo();
            if (userHelper.getUser().isTwitterAccountPresent()) {
                LocalyticsHelper.setCustomerId(userHelper.getUser().getId());
                analyticsManager.trackEvent("linkedAccountsScreenTwitterLinking");
                analyticsManager.trackUserProfile(userHelper.getUser());
            }

            if (userHelper.getUser().isFacebookAccountPresent()) {
                LocalyticsHelper.setCustomerId(userHelper.getUser().getId());
                analyticsManager.trackEvent("linkedAccountsScreenFacebookLinking");
                analyticsManager.trackUserProfile(userHelper.getUser());
            }

            final StudentApplication application = StudentApplication.getInstance();
            if (application.isAdmEnabled()) {
                final ADM adm = new ADM(getActivity());
                adm.startRegister();
            }

            // Clears the inherited flag before calling setHelpshiftUserId, so the call runs with
            // the flag false.
            helpShiftUserIdSet = false;
            setHelpshiftUserId();
        }
        // Posted even when the event has no user, so any progress indicator is stopped in every
        // case.
        bus.post(new ProgressStopEvent());
    }

    /**
     * Reset the screen manager
     */
    @Override
    public void onResume () {
        // Tracks a different screen name depending on the mode. It then calls initContent and
        // hasBaseActivity to update both the global and the activity screen names.
        super.onResume();
        if(linkMode) {
            analyticsManager.trackScreen("linkedAccountsScreen");
        } else {
            analyticsManager.trackScreen("logoutScreen");
        }
        initContent();
        hasBaseActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so the onEventMainThread handlers
        // run only while the fragment is started.
        bus.register(this);
        HelpShiftHelper.leaveBreadcrumb("linkedAccountsScreen");
    }

    @Override
    public void onStop() {
        // Unregisters before the superclass's onStop, so no events arrive during teardown.
        bus.unregister(this);
        super.onStop();
    }

}
