/*
 * Shows the help screen, with a toolbar, styled title and body text, and an expert entry that
 * opens Helpshift FAQs. Tapping the expert entry clears any scholarship data on the current user,
 * records an analytics event, and then opens the FAQs with a conversation config built from the
 * ask-an-expert blurb. If opening the FAQs throws, a short toast is shown instead. onResume
 * records a screen view.
 */
package com.fenvalia.student.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.helpshift.support.Support;
import com.fenvalia.student.R;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.Fonts;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class HelpFragment extends BaseFragment {

    /**
     * This holds the sliding-wrapped layout that onCreateView returns.
     */
    private View helpView;
    @SuppressWarnings("unused")
    @Inject
    UserHelper userHelper;
    @SuppressWarnings("unused")
    @Inject
    EventBus bus;
    @SuppressWarnings("unused")
    @Inject
    HelpShiftHelper helpShiftHelper;


    /**
     *  Empty constructor for fragment.
     */
    public HelpFragment() {
    }


    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    protected final void initContent()
    {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        helpView = wrapWithSlidingLayout(inflater, R.layout.fragment_help, container);
        setupMenuToolbar(helpView, getResources().getString(R.string.help), -1, null, bus);
        TextView title = (TextView) helpView.findViewById(R.id.help_title);
        title.setTypeface(Fonts.getRobotoMedium(getActivity()));
        TextView text = (TextView) helpView.findViewById(R.id.help_view);
        text.setTypeface(Fonts.getRobotoRegular());
        TextView expert = (TextView) helpView.findViewById(R.id.expert);

        expert.setTypeface(Fonts.getRobotoMedium(getActivity()));
        expert.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(final View v) {
                        // Scholarship data is cleared before the FAQs open, and only when the user
                        // has some.
                        if (userHelper.getUser().getScholarshipData() != null) {
                            userHelper.getUser().clearScholarshipData();
                        }
                        analyticsManager.trackEvent("askExpertHelpShiftButtonTapped");
                        // The broad catch covers failures both in building the config and in
                        // opening the FAQs, so the tap ends in a toast instead of a crash. The
                        // analytics event has already been recorded by then.
                        try {
                            Support.showFAQs(HelpFragment.this.getActivity(), helpShiftHelper.buildConversationConfig(getActivity().getString(R.string.ask_an_expert_help_shift_blurb), null));
                        } catch (Exception e) {
                            Toast.makeText(HelpFragment.this.getActivity(), "Ask an Expert is experiencing difficulties. Try again later", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        return helpView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // This runs on every resume, including a return from the FAQ screen, so each return counts
        // as another screen view.
        analyticsManager.trackScreen("askExpertScreen");
    }
}
