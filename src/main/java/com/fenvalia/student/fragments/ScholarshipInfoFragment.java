/*
 * Shows the details of one scholarship card and handles its share, apply and ask-an-expert
 * actions. newInstance stores the card and a map of context params on the fragment. onCreateView
 * inflates the layout, fills each detail row or hides it with its divider when the value is
 * missing, and wires the click handlers. Each of the three actions sends an analytics event built
 * from the card and from the params' "ipedsId" and "cipcode" entries. Lifecycle hooks keep
 * "scholarshipProfileScreen" as the current screen and leave Helpshift breadcrumbs. They also add
 * a back-stack listener in onCreateView that onDestroyView removes.
 */
package com.fenvalia.student.fragments;

import android.app.FragmentManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.helpshift.support.Support;
import com.fenvalia.student.R;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.gson.AskExpertInfo;
import com.fenvalia.student.model.gson.ScholarshipItemCard;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.ScreenManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;

import timber.log.Timber;

public class ScholarshipInfoFragment extends BaseFragment {

    /**
     * Static, so one value is shared by every instance. The back-stack listener leaves a
     * breadcrumb only while it is true, and this class only reads it.
     */
    public static boolean helpShiftEnabled = false;

    /**
     * The five injected fields are package-private so the injection adapter in the same package
     * can assign them before the fragment is used.
     */
    @Inject
    ScreenManager screenManager;
    @Inject
    UserHelper userHelper;
    @Inject
    EventBus bus;
    @Inject
    SchooldApiHelper apiHelper;
    @Inject
    DeepLinkHelper deepLinkHelper;

    /**
     * The opener supplies this context map. Analytics reads "ipedsId" and "cipcode" from it, and
     * every event tracked here is skipped when the map is null or empty.
     */
    HashMap<String, String> params;

    private TextView titleText;
    private TextView sponsorText;
    private TextView criteriaText;
    private TextView deadlineText;
    private TextView awardText;
    private TextView studyAreaText;
    private TextView applyText;
    private TextView askExpertText;
    private TextView criteriaLabel;
    private TextView studyAreaLabel;
    private TextView awardLabel;
    private LinearLayout applyButton;
    private LinearLayout askExpertButton;
    private RelativeLayout sponsorContainer;
    private LinearLayout criteriaContainer;
    private LinearLayout deadlineContainer;
    private LinearLayout awardContainer;
    private LinearLayout studyAreaContainer;

    private View sponsorLabelDivider;
    private View criteriaDivider;
    private View sponsorDivider;
    private View awardDivider;
    private View studyAreaDivider;

    // Times of the last apply and share clicks, used to ignore repeated taps
    long lastApplyClickTime = 0L;
    long lastShareClickTime = 0L;


    /**
     * The card being shown. When it is null, no text is filled in and neither the apply nor the
     * ask-expert button gets a click handler.
     */
    ScholarshipItemCard scholarshipItem;

    /**
     * Kept so onDestroyView can remove the same listener instance that onCreateView added. It is
     * set back to null once removed.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * Card and params are stored as plain fields, not in the arguments bundle, so only an instance
     * created through this method carries them.
     */
    public static ScholarshipInfoFragment newInstance(ScholarshipItemCard scholarship, HashMap params){
        ScholarshipInfoFragment scholarshipInfoFragment = new ScholarshipInfoFragment();
        scholarshipInfoFragment.scholarshipItem = scholarship;
        scholarshipInfoFragment.params = params;
        return scholarshipInfoFragment;
    }


    @Override
    protected final boolean hasBaseActivity() {
        // When the host is a BaseActivity, also records this screen name on that activity.
        // onResume calls this method for that side effect.
        boolean isBaseActivity = super.hasBaseActivity();
        if (isBaseActivity) {
            ((BaseActivity) getActivity()).setCurrentScreen("scholarshipProfileScreen");
        }
        return isBaseActivity;
    }

    @Override
    protected final void initContent() {
        // Writes the static current screen in ScreenManager only when it differs from this
        // screen's name.
        if(!ScreenManager.getCurrentScreen().equals("scholarshipProfileScreen")){
            ScreenManager.setCurrentScreen("scholarshipProfileScreen");
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

        View view = wrapWithSlidingLayout(inflater, R.layout.scholarship_info, container);

        // The share menu handler returns false after every item, whether it acted or not.
        setupCloseToolbar(view, getString(R.string.scholarship_info_title), R.menu.share_menu,
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.share:
                                // A tap within 1000 ms of the previous one is dropped, and the
                                // timestamp is refreshed even on a dropped tap. Example: taps at
                                // 0, 600 and 1500 ms. The 600 tap is dropped and moves the mark to
                                // 600, so the 1500 tap, 900 ms later, is dropped too. The first
                                // tap always passes because the mark starts at 0.
                                if (System.currentTimeMillis() - lastShareClickTime < 1000) {

                                    Timber.d("Clicked under a second, you must be a robot");

                                    lastShareClickTime = System.currentTimeMillis();

                                } else {
                                    lastShareClickTime = System.currentTimeMillis();
                                    Timber.d("Clicked normally like a human !");
                                    if (scholarshipItem != null) {
                                        // The shared link carries the scholarship id as a query
                                        // parameter.
                                        String url = "http://www.app.example/scholarships/?type=detail&id=" + scholarshipItem.getScholarshipId();

                                        // The share runs before the analytics block, so it still
                                        // happens when params is empty and no event is sent.
                                        apiHelper.shareFromAnyScreen(getActivity(), "scholarships",
                                                scholarshipItem.getScholarshipName(),
                                                "", "", url, true);

                                        /*
                                          *  "schoolId" - ipedsId or "-1"
                                          *  "cipCode" - cipCode or "-1"
                                          *
                                          *  "scholarshipName"
                                          *  "scholarshipId"
                                          *  "scholarshipUrl".
                                          *
                                          * Event: "scholarshipShareTapped"
                                          */

                                        HashMap<String, String> eventProperties = new HashMap<>();

                                        // A missing "ipedsId" or "cipcode" key becomes "-1".
                                        // Example: params {"ipedsId":"100"} gives schoolId "100"
                                        // and cipCode "-1". The lookup key is lowercase "cipcode",
                                        // while the event property is "cipCode".
                                        if (scholarshipItem != null && params != null && !params.isEmpty()) {
                                            if(params.containsKey("ipedsId")) {
                                                eventProperties.put("schoolId", params.get("ipedsId"));
                                            } else {
                                                eventProperties.put("schoolId", "-1");
                                            }
                                            if(params.containsKey("cipcode")) {
                                                eventProperties.put("cipCode", params.get("cipcode"));
                                            } else {
                                                eventProperties.put("cipCode", "-1");
                                            }
                                            eventProperties.put("scholarshipName", scholarshipItem.getScholarshipName());
                                            eventProperties.put("scholarshipId", String.valueOf(scholarshipItem.getScholarshipId()));
                                            eventProperties.put("scholarshipUrl", scholarshipItem.getApplicationUrl());
                                            analyticsManager.trackEventWithAttributes("scholarshipShareTapped", eventProperties);
                                        }
                                    }
                                }

                                break;
                            default:
                        }
                        return false;
                    }
                },
                bus);

        // Add margin to toolbar on Lollipop+ for the status bar height
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This local "params" holds the toolbar's layout params and hides the params field
            // inside this block only.
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            params.setMargins(0, getStatusBarHeight(), 0, 0);
            toolbar.setLayoutParams(params);
        }

        // The *Text fields are bound to the *_label ids and the *Label fields to the *_text ids.
        // The setText calls below that show card values all target the *Text fields.
        titleText = (TextView) view.findViewById(R.id.title);
        sponsorText = (TextView) view.findViewById(R.id.sponsor_label);
        criteriaText = (TextView) view.findViewById(R.id.criteria_label);
        deadlineText = (TextView) view.findViewById(R.id.deadline_label);
        criteriaLabel = (TextView) view.findViewById(R.id.criteria_text);
        awardText = (TextView) view.findViewById(R.id.amount_label);
        awardLabel = (TextView) view.findViewById(R.id.amount_text);
        studyAreaText = (TextView) view.findViewById(R.id.studyarea_label);
        studyAreaLabel = (TextView) view.findViewById(R.id.studyarea_text);
        applyText = (TextView) view.findViewById(R.id.apply_label);
        askExpertText = (TextView) view.findViewById(R.id.expert_label);
        applyButton = (LinearLayout) view.findViewById(R.id.apply_container);
        askExpertButton = (LinearLayout) view.findViewById(R.id.expert_container);

        sponsorContainer = (RelativeLayout) view.findViewById(R.id.sponsor_container);
        criteriaContainer = (LinearLayout) view.findViewById(R.id.criteria_container);
        deadlineContainer = (LinearLayout) view.findViewById(R.id.deadline_container);
        awardContainer = (LinearLayout) view.findViewById(R.id.amount_container);
        studyAreaContainer = (LinearLayout) view.findViewById(R.id.studyarea_container);

        sponsorLabelDivider = view.findViewById(R.id.sponsor_divider);
        awardDivider = view.findViewById(R.id.amount_divider);
        criteriaDivider = view.findViewById(R.id.criteria_divider);
        sponsorDivider = view.findViewById(R.id.deadline_divider);
        studyAreaDivider = view.findViewById(R.id.studyarea_divider);

        if (params != null) {
            params.get("parentType");
        }

        titleText.setTypeface(Fonts.getRobotoMedium(getActivity()));
        getActivity();
        sponsorText.setTypeface(Fonts.getRobotoRegular());
        getActivity();
        criteriaText.setTypeface(Fonts.getRobotoRegular());
        getActivity();
        criteriaLabel.setTypeface(Fonts.getRobotoRegular());
        getActivity();
        awardLabel.setTypeface(Fonts.getRobotoRegular());
        getActivity();
        studyAreaLabel.setTypeface(Fonts.getRobotoRegular());
        deadlineText.setTypeface(Fonts.getRobotoMedium(getActivity()));
        awardText.setTypeface(Fonts.getRobotoMedium(getActivity()));
        studyAreaText.setTypeface(Fonts.getRobotoMedium(getActivity()));
        askExpertText.setTypeface(Fonts.getRobotoMedium(getActivity()));
        applyText.setTypeface(Fonts.getRobotoMedium(getActivity()));

        // Each detail row below is hidden together with its divider when its value is missing.
        // Sponsor and criteria also treat an empty string as missing, while deadline, award and
        // study area are hidden only when null.
        if (scholarshipItem!= null) {
            titleText.setText(scholarshipItem.getScholarshipName());

            if(scholarshipItem.getSponsorName()!=null && !scholarshipItem.getSponsorName().isEmpty()) {
                // The sponsor name is formatted into the scholarship_sponsored_by string resource
                // rather than shown on its own.
                String sponsorLabel = getResources().getString(R.string.scholarship_sponsored_by, scholarshipItem.getSponsorName());
                sponsorText.setText(sponsorLabel);
            } else {
                sponsorContainer.setVisibility(View.GONE);
                sponsorLabelDivider.setVisibility(View.GONE);
            }

            if(scholarshipItem.getCriteria()!=null && !scholarshipItem.getCriteria().isEmpty()) {
                criteriaText.setText(scholarshipItem.getCriteria());
            } else {
                criteriaContainer.setVisibility(View.GONE);
                criteriaDivider.setVisibility(View.GONE);
            }

            // The deadline row hides the view held in sponsorDivider, which is bound to
            // R.id.deadline_divider.
            if(scholarshipItem.getDeadlineInfo()!=null) {
                deadlineText.setText(scholarshipItem.getDeadlineInfo().getDeadline());
            } else {
                deadlineContainer.setVisibility(View.GONE);
                sponsorDivider.setVisibility(View.GONE);
            }

            if(scholarshipItem.getAwardInfo()!=null) {
                awardText.setText(scholarshipItem.getAwardInfo().getAmount());
            } else {
                awardContainer.setVisibility(View.GONE);
                awardDivider.setVisibility(View.GONE);
            }

            if(scholarshipItem.getStudyArea()!=null) {
                studyAreaText.setText(scholarshipItem.getStudyArea());
            } else {
                studyAreaContainer.setVisibility(View.GONE);
                studyAreaDivider.setVisibility(View.GONE);
            }

            //remove this apply button if url is not present

            if (TextUtils.isEmpty(scholarshipItem.getApplicationUrl())) {
                // A null or empty application URL hides the button, and no click handler is
                // installed on it.
                applyButton.setVisibility(View.GONE);
            } else {
                // Set explicitly so the button is shown whenever a URL exists, whatever the
                // layout's default visibility.
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Uses the same 1000 ms rule as share but its own timestamp, so a recent
                        // share tap does not block an apply tap.
                        if (System.currentTimeMillis() - lastApplyClickTime < 1000) {

                            Timber.d("Clicked under a second, you  must be a robot");
                            lastApplyClickTime = System.currentTimeMillis();

                        } else {
                            Timber.d("Clicked normally like a human !");

                            lastApplyClickTime = System.currentTimeMillis();

                            // Navigation happens before the analytics block, so it still runs when
                            // params is empty and no event is tracked.
                            ScreenManager.showBrowserPage(getFragmentManager(),
                                    scholarshipItem.getScholarshipName(),
                                    scholarshipItem.getApplicationUrl(),
                                    "scholarshipProfileScreen");

                            /*
                              *  "schoolId" - ipedsId or "-1"
                              *  "cipCode" - cipCode or "-1"
                              *
                              *  "scholarshipName"
                              *  "scholarshipId"
                              *  "scholarshipUrl".
                              *
                              * Event: "scholarshipApplyButtonTapped"
                              */

                            HashMap<String, String> eventProperties = new HashMap<>();

                            // Builds the same schoolId and cipCode fallbacks as share, under the
                            // event "scholarshipApplyButtonTapped".
                            if (scholarshipItem != null && params != null && !params.isEmpty()) {
                                if (params.containsKey("ipedsId")) {
                                    eventProperties.put("schoolId", params.get("ipedsId"));
                                } else {
                                    eventProperties.put("schoolId", "-1");
                                }
                                if (params.containsKey("cipcode")) {
                                    eventProperties.put("cipCode", params.get("cipcode"));
                                } else {
                                    eventProperties.put("cipCode", "-1");
                                }

                                eventProperties.put("scholarshipName", scholarshipItem.getScholarshipName());
                                eventProperties.put("scholarshipId", String.valueOf(scholarshipItem.getScholarshipId()));
                                eventProperties.put("scholarshipUrl", scholarshipItem.getApplicationUrl());
                                analyticsManager.trackEventWithAttributes("scholarshipApplyButtonTapped", eventProperties);
                            }
                        }
                    }
                });
            }
            // Installed whenever the card is non-null, unlike the apply button. This handler has
            // no repeat-tap filter.
            askExpertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Read on each tap, so the handler uses the card's ask-expert info as it is at
                    // that moment.
                    AskExpertInfo info = scholarshipItem.getAskExpertInfo();

                    // The expert conversation opens only when the ask-expert info has a non-empty
                    // category and a non-empty id. Otherwise the tap still reaches the analytics
                    // block below.
                    if (info!=null && info.getCategory()!=null && !info.getCategory().isEmpty() && info.getId()!= null && !info.getId().isEmpty()) {
                        Timber.d("Printing scholarship data ");

                        // Merges card details into the user's scholarship map. A missing map
                        // starts with "scholarship_school_major" set to "None,None".
                        // "scholarship_url" gets the application URL, or "none" when it is empty.
                        // "scholarship_name_id" joins name and id, e.g. name "Merit Award" and id
                        // 42 give "Merit Award, 42". An empty name leaves that key unchanged.
                        HashMap<String,String> userScholarshipData = userHelper.getUser().getScholarshipData();
                        if (userScholarshipData == null) {
                            userScholarshipData = new HashMap<String, String>();
                            userScholarshipData.put("scholarship_school_major","None,None");
                        }
                        if (!TextUtils.isEmpty(scholarshipItem.getApplicationUrl())) {
                            userScholarshipData.put("scholarship_url", scholarshipItem.getApplicationUrl());
                        } else {
                            userScholarshipData.put("scholarship_url", "none");
                        }
                        if (!TextUtils.isEmpty(scholarshipItem.getScholarshipName())) {
                            userScholarshipData.put("scholarship_name_id", scholarshipItem.getScholarshipName() + ", " + scholarshipItem.getScholarshipId());
                        }

                        // Writes the map back, so a map created just above is stored on the user
                        // too.
                        userHelper.getUser().setScholarshipData(userScholarshipData);

                        // Logs each entry of the stored map at debug level.
                        Iterator iter = userHelper.getUser().getScholarshipData().entrySet().iterator();
                        while (iter.hasNext()) {
                            Timber.d("Items  : " + iter.next());
                        }

                        // Builds the conversation config for "scholarshipDetail" with a null
                        // second argument and opens the conversation on the host activity.
                        HashMap conversationConfig = helpShiftHelper.buildConversationConfig("scholarshipDetail", null);
                        Support.showConversation(getActivity(), conversationConfig);
                    }

                    /*
                      *  "schoolId" - ipedsId or "-1"
                      *  "cipCode" - cipCode or "-1"
                      *
                      *  "scholarshipName"
                      *  "scholarshipId"
                      *  "scholarshipUrl".
                      *
                      * Event: "scholarshipAskExpertTapped"
                      */
                    HashMap<String, String> eventProperties = new HashMap<>();

                    // Tracked even when no conversation was opened, under
                    // "scholarshipAskExpertTapped", with the same params-based fields.
                    if (scholarshipItem != null && params != null && !params.isEmpty()) {
                        if (params.containsKey("ipedsId")) {
                            eventProperties.put("schoolId", params.get("ipedsId"));
                        } else {
                            eventProperties.put("schoolId", "-1");
                        }
                        if (params.containsKey("cipcode")) {
                            eventProperties.put("cipCode", params.get("cipcode"));
                        } else {
                            eventProperties.put("cipCode", "-1");
                        }

                        eventProperties.put("scholarshipName", scholarshipItem.getScholarshipName());
                        eventProperties.put("scholarshipId", String.valueOf(scholarshipItem.getScholarshipId()));
                        eventProperties.put("scholarshipUrl", scholarshipItem.getApplicationUrl());
                        analyticsManager.trackEventWithAttributes("scholarshipAskExpertTapped", eventProperties);
                    }
                }
            });
        }
        // Runs on every back stack change of this FragmentManager, including changes made by other
        // fragments. A listener is added each time the view is created and removed in onDestroyView.
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {

                // Leaves a breadcrumb with the card name on each back stack change while the
                // static flag is set.
                if (helpShiftEnabled) {
                    HelpShiftHelper.leaveBreadcrumbWithSource("scholarshipProfileScreen", scholarshipItem.getScholarshipName());
                }
            }


        };
        // onDestroyView removes this same listener, so a later onCreateView registers a fresh one
        // rather than stacking copies.
        getFragmentManager().addOnBackStackChangedListener(backStackListener);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Skips removal when no listener is held or the fragment has no manager. Clearing the
        // field makes the removal happen once for each listener added.
        if (backStackListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
        // Called after removal, so the listener is gone before the base class tears the view down.
        super.onDestroyView();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Reports the screen view on each resume, then calls hasBaseActivity to mark the current
        // screen on the BaseActivity again.
        analyticsManager.trackScreen("scholarshipProfileScreen");
        hasBaseActivity();

        DeepLinkHelper deepLinkHelper;
        deepLinkHelper = this.deepLinkHelper;
        // A pending deep link with id 10 is consumed here. The helper is cleared so the link is
        // not handled again, and the user's scholarship map has its school and major entry reset.
        if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 10) {

            /*
            * Clearing deeplink here
            */
            deepLinkHelper = this.deepLinkHelper;
            deepLinkHelper.clear();
            HashMap<String, String> scholarshipData = userHelper.getUser().getScholarshipData();
            // A null or empty map is left untouched, unlike the ask-expert handler, which creates
            // a map when none exists.
            if(scholarshipData!=null && !scholarshipData.isEmpty()) {
                scholarshipData.put("scholarship_school_major","None,None");
            }
        }
    }

    @Override
    public void onStart() {

        super.onStart();

        // Leaves a breadcrumb each time the fragment starts, but only when a card with a non-empty
        // name is present.
        if (scholarshipItem!= null && !TextUtils.isEmpty(scholarshipItem.getScholarshipName())) {
            HelpShiftHelper.leaveBreadcrumbWithSource("scholarshipProfileScreen", scholarshipItem.getScholarshipName());
        }
    }
}
