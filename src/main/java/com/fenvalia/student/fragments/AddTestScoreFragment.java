/*
 * Shows a number pad on which the user types one test score, checks each keystroke against the
 * test's limits and format, and then either saves the score to the user profile or skips ahead to
 * the next test of the same family. newInstance copies the test's id, limits, family and saved
 * score into fields, and onCreateView uses them to set up the prompt, the pad and the action
 * button. The action button's label doubles as its mode: the text watcher switches it to the skip
 * label when the input empties, digit presses switch it back, and the click handler compares the
 * label to choose between skipping and saving. Errors are posted on the injected bus and closed
 * again by a timer or when the view is destroyed. Navigation walks an id list from TestScoreHelper
 * and falls back to popping to the profile fragment.
 */
package com.fenvalia.student.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.activities.ProfileActivity;
import com.fenvalia.student.events.CloseHeadsUpEvent;
import com.fenvalia.student.events.ShowErrorEvent;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.TestScoreHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.base.TestScoreObject;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.ScreenManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Fragment with a number pad for entering a single test score.
 * <p>
 * Use the {@link AddTestScoreFragment#newInstance} factory method to
 * create instances of this fragment.
 */
public class AddTestScoreFragment extends BaseFragment implements View.OnClickListener{


    /**
     * Source of the limits and the subtitle. When it is null, testId and both limits stay 0 and
     * testFamily stays null.
     */
    TestScoreObject testScore;
    EditText scoreInput;
    /**
     * Selects the validation rule in onClick, the prompt text, and the profile field key in the
     * save handler.
     */
    int testId;
    /**
     * Score already stored for this test. It prefills the input and decides whether a save call is
     * needed at all.
     */
    String savedScore;
    @Inject PreferencesHelper prefs;
    @Inject ScreenManager screenManager;
    @Inject EventBus bus;
    @Inject TestScoreHelper testScoreHelper;
    @Inject UserHelper userHelper;
    @Inject SchooldApiHelper apiHelper;
    /**
     * lowerLimit and upperLimit are inclusive bounds. With no testScore both are 0, so any digit
     * above 0 is refused on entry.
     */
    int lowerLimit;
    int upperLimit;
    private String promptText;
    private String testName;
    private String testFamily;
    private RelativeLayout rootLayout;
    /**
     * Input length at which the default rule checks the typed value against lowerLimit.
     */
    private int invalidScoreLength;
    /**
     * Its text is the mode flag read by the click handler: the skip label means skip, and any
     * other label means save.
     */
    Button actionButton;

    /**
     * Close button handler, which leaves this screen by popping back to the profile fragment.
     */
    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            popToProfile();
        }
    };

    /**
     * Creates a new instance for the given test score.
     * @return A new instance of AddTestScoreFragment.
     */
    public static AddTestScoreFragment newInstance(String contentName, TestScoreObject testScore) {
        AddTestScoreFragment fragment = new AddTestScoreFragment();
        // A null testScore gives a fragment with no test name, default limits and a testId of 0.
        fragment.testName = testScore != null ? testScore.getTestName() : null;
        fragment.testScore = testScore;
        if(testScore !=null) {
            fragment.testId = testScore.getTestId();
            fragment.lowerLimit = testScore.getLowerLimit();
            fragment.upperLimit = testScore.getUpperLimit();
            fragment.testFamily = testScore.getTestFamily();
            fragment.savedScore = testScore.getCurrentSavedScore();
            fragment.invalidScoreLength = testScore.getInvalidScoreLength();
        }
        contentName.toLowerCase().replace(" ","_");
        return fragment;
    }

    /**
     * Posts a ShowErrorEvent with the message, then a CloseHeadsUpEvent five seconds
     * later from a background thread. Each call makes its own executor, so an earlier call's timer
     * can close a later message early.
     */
    private void setToolbarTitle(String error) {
        bus.post(new ShowErrorEvent(error));
        ScheduledExecutorService ses = Executors.newSingleThreadScheduledExecutor();
        Runnable command = new Runnable() {
            @Override
            public void run() {
                bus.post(new CloseHeadsUpEvent());
            }
        };
        ses.schedule(command, 5, TimeUnit.SECONDS);
        // the delayed task still runs; the thread ends afterwards
        ses.shutdown();
    }

    public AddTestScoreFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Re-read on every view creation, so a score saved after newInstance is shown when the
        // view is rebuilt.
        if(testScore!=null)
            savedScore = testScore.getCurrentSavedScore();


        View fragmentView = wrapWithSlidingLayout(inflater, R.layout.fragment_add_test_score, container);

        rootLayout = (RelativeLayout) fragmentView.findViewById(R.id.root_layout);
        // Pushes the root layout down by the status bar height. The cast requires the parent to be
        // a FrameLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                    rootLayout.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            rootLayout.setLayoutParams(layoutParams);
        }

        scoreInput = (EditText) fragmentView.findViewById(R.id.score_edit_textview);
        scoreInput.setTypeface(Fonts.getRobotoLight());

        scoreInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 12 is GMAT, 0 is GPA
                if (charSequence.length() == 0 && testId != 12 && testId != 0) {
                    // Emptying the field turns the action button into a skip button, except for
                    // ids 12 and 0, which never get the skip label here.
                    actionButton.setText(getString(R.string.skip_question));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Colours the button green only for a value within the inclusive limits, e.g. 30
                // with limits 1 and 36. With no testScore the colour is left as it is.
                if (editable.length() > 0) {
                    Double number = Double.parseDouble(editable.toString());
                    if (testScore != null) {
                        if (number <= upperLimit && number >= lowerLimit)
                            actionButton.setBackgroundResource(R.drawable.green_continue_button);
                        else
                            actionButton.setBackgroundResource(R.drawable.inactive_continue_button);
                    }
                } else {
                    // An empty field always shows the inactive button.
                    actionButton.setBackgroundResource(R.drawable.inactive_continue_button);
                }
            }
        });

        TextView textView = (TextView) fragmentView.findViewById(R.id.prompt_label);
        // 4 is new SAT reading, 6 new SAT writing and language, 7 new SAT reading and writing
        if(testId == 4 || testId == 6) {
            textView.setText(getString(R.string.what_is_your_multiple, testName));
        } else if(testId == 7) {
            textView.setText(getString(R.string.what_is_your_reading));
        }else {
            textView.setText(getString(R.string.what_is_your_testname, testName));
        }
        textView.setTypeface(Fonts.getRobotoRegular());
        // Kept for onStart, which runs after onCreateView and logs this prompt as a help
        // breadcrumb.
        promptText= (String) textView.getText();

        TextView subTitle = (TextView) fragmentView.findViewById(R.id.prompt_subtitle);
        if(testScore!=null)
            subTitle.setText(getString(testScore.getTestSubtitleTextId(), lowerLimit, upperLimit, testScore.getTestAverageScore()));
        subTitle.setTypeface(Fonts.getRobotoLightItalic());

        // Every digit button shares this fragment's onClick, which reads the digit from the
        // button's own text.
        Button button_one = (Button) fragmentView.findViewById(R.id.number_one);
        button_one.setOnClickListener(this);
        button_one.setTypeface(Fonts.getRobotoLight());

        Button button_two = (Button) fragmentView.findViewById(R.id.number_two);
        button_two.setOnClickListener(this);
        button_two.setTypeface(Fonts.getRobotoLight());

        Button button_three = (Button) fragmentView.findViewById(R.id.number_three);
        button_three.setOnClickListener(this);
        button_three.setTypeface(Fonts.getRobotoLight());

        Button button_four = (Button) fragmentView.findViewById(R.id.number_four);
        button_four.setOnClickListener(this);
        button_four.setTypeface(Fonts.getRobotoLight());

        Button button_five = (Button) fragmentView.findViewById(R.id.number_five);
        button_five.setOnClickListener(this);
        button_five.setTypeface(Fonts.getRobotoLight());

        Button button_six = (Button) fragmentView.findViewById(R.id.number_six);
        button_six.setOnClickListener(this);
        button_six.setTypeface(Fonts.getRobotoLight());

        Button button_seven = (Button) fragmentView.findViewById(R.id.number_seven);
        button_seven.setOnClickListener(this);
        button_seven.setTypeface(Fonts.getRobotoLight());

        Button button_eight = (Button) fragmentView.findViewById(R.id.number_eight);
        button_eight.setOnClickListener(this);
        button_eight.setTypeface(Fonts.getRobotoLight());

        Button button_nine = (Button) fragmentView.findViewById(R.id.number_nine);
        button_nine.setOnClickListener(this);
        button_nine.setTypeface(Fonts.getRobotoLight());

        Button button_zero = (Button) fragmentView.findViewById(R.id.number_zero);
        button_zero.setOnClickListener(this);
        button_zero.setTypeface(Fonts.getRobotoLight());

        fragmentView.findViewById(R.id.delete_number).setOnClickListener(this);

        Button submit_score = (Button) fragmentView.findViewById(R.id.submit_score);
        submit_score.setTypeface(Fonts.getRobotoLight());

        // Handled by the same onClick, where any id other than delete_number takes the digit
        // branch.
        fragmentView.findViewById(R.id.submit_score).setOnClickListener(this);


        ImageButton closeButton = (ImageButton) fragmentView.findViewById(R.id.action_close);
        closeButton.setOnClickListener(closeListener);

        actionButton = (Button) fragmentView.findViewById(R.id.action_button);

        // For id 0 the button label repeats the prompt instead of showing a submit label.
        if(testId == 0) {
            actionButton.setText(getString(R.string.what_is_your_testname, testName));
        }

        if(!TextUtils.isEmpty(savedScore)) {
            // Setting the text runs the watcher first, and the next line then forces the button
            // green whatever the limits say.
            scoreInput.setText(savedScore);
            actionButton.setBackgroundResource(R.drawable.green_continue_button);
            if(testId != 0)
                actionButton.setText(getString(R.string.submit_and_continue));
        }

        // Id 12 always starts with the submit label, which matches the watcher never setting skip
        // for it.
        if(testId == 12)
            actionButton.setText(getString(R.string.submit_and_continue));

        /* Either skips to the next test or saves the entered score and moves on */
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares against the visible label, so any code that sets this text changes
                // which branch runs.
                if (actionButton.getText().equals(getString(R.string.skip_question))) {
                    goToNextTestInFamily();
                } else {
                    // An empty field with a non-skip label does nothing.
                    if (scoreInput.length() > 0) {
                        Double scoreEntered = Double.parseDouble(scoreInput.getText().toString());
                        // The inclusive range check is repeated here because digit entry does not
                        // apply lowerLimit for every test.
                        if (scoreEntered >= lowerLimit && scoreEntered <= upperLimit) {
                            HashMap<String, Object> userData = new HashMap();
                            HashMap<String, Pair<String, String>> myPairs = new HashMap();


                            /* Build the profile field update, keeping the old and the new value of the field */
                            String key = null;
                            // Maps the test id to the profile field name sent to the API. An id
                            // not listed leaves key null, so nothing is saved but the flow still
                            // moves on.
                            switch (testId) {
                                case 4: key = "sat_new_reading";
                                    break;
                                case 5: key = "sat_new_math";
                                    break;
                                case 6: key = "sat_new_writing_language";
                                    break;
                                case 8: key = "act_english";
                                    break;
                                case 9: key = "act_math";
                                    break;
                                case 10: key = "act_reading";
                                    break;
                                case 11: key = "act_science";
                                    break;
                                case 12: key = "gmat";
                                    break;
                                case 0: key = "gpa";
                                    break;
                                case 7: key = "sat_new_reading_writing";
                                    break;
                                case 15: key = "gre_analytical";
                                    break;
                                case 14: key = "gre_quantitative";
                                    break;
                                case 13: key = "gre_verbal";
                                    break;
                                case 1: key = "sat_reading";
                                    break;
                                case 2: key = "sat_writing";
                                    break;
                                case 3: key = "sat_math";
                                    break;
                            }
                            if (key != null) {
                                Timber.d("Old score is " + savedScore + " New Score is " + scoreEntered + "Saving it ");
                                // Ids 0 and 15 keep the decimal, e.g. 3.5 is sent as "3.5". Other
                                // tests are truncated to whole numbers, so 640.0 becomes "640".
                                if (testId == 0 || testId == 15) {
                                    userData.put(key, String.valueOf(scoreEntered));
                                    myPairs.put(key, new Pair<>(savedScore, String.valueOf(scoreEntered)));
                                } else {
                                    userData.put(key, String.valueOf(scoreEntered.intValue()));
                                    myPairs.put(key, new Pair<>(savedScore, String.valueOf(scoreEntered.intValue())));
                                }

                            }
                            if (userData.size() > 0) {
                                // Calls the API only when nothing was saved before or the number
                                // differs. For example, a saved "640" and an entered 640.0 compare
                                // equal, so the call is skipped.
                                if(TextUtils.isEmpty(savedScore) || (scoreEntered.doubleValue() != Double.parseDouble(savedScore)))
                                    apiHelper.updateUserField(userData, "addTestScoreFragment", myPairs);
                            }
                            // Moves on whether or not an update was sent.
                            goToNextTestInFamily();
                        } else {
                            // An out-of-range value stays in the field, and only the error message
                            // is shown.
                            setToolbarTitle(getString(R.string.invalid_score));
                        }
                    }
                }
            }

        });

        testScoreHelper.setActive(false);

        return fragmentView;
    }

    @Override
    public void onClick(View view) {
        // Length before this keystroke, used by the delete branch.
        int len = scoreInput.getText().length();
        switch (view.getId()) {
            case R.id.delete_number:
                if (len > 0) {
                    // A trailing dot can only be the one added automatically after the first digit
                    // for ids 0 and 15, so it is removed together with that digit: "3." becomes
                    // empty.
                    if (scoreInput.getText().charAt(len - 1) == '.')
                        scoreInput.getText().delete(len - 2, len);
                    else
                        scoreInput.getText().delete(len - 1, len);
                }
                break;
            default:

                // Any digit press leaves skip mode. Id 0 gets the prompt label and the other tests
                // get the submit label.
                if(testId==0) {
                    actionButton.setText(getString(R.string.what_is_your_testname,testName));
                } else
                    actionButton.setText(getString(R.string.submit_and_continue));

                String currentString = ((Button) view).getText().toString();

                // Validates the text as it would read after this digit is appended, before
                // anything is actually appended.
                double testScoreValue  = Double.parseDouble(scoreInput.getText().toString()+currentString);
                // Fractional part of that candidate value, e.g. 0.5 for 4.5.
                double fraction = testScoreValue- (long) testScoreValue;
                String testAnswerString = scoreInput.getText().toString()+currentString;

                // Applies upperLimit to every test. With an upper limit of 36, typing "3" then "7"
                // gives 37, so the 7 is refused.
                if(testScoreValue<=upperLimit) {
                    switch (testId) {
                        // GRE analytical
                        case 15:
                            // Double's string form limits this test to one decimal digit: 4.5
                            // prints as "4.5" and passes, while 4.55 prints as "4.55" and is
                            // refused. The fraction must also be 0 or 0.5.
                            if(String.valueOf(testScoreValue).length()<=3) {
                                if(fraction!=0 && fraction !=0.5) {
                                    Timber.d("Fraction does not end with 5 or 0");
                                    setToolbarTitle(getString(R.string.invalid_score));
                                } else {
                                    scoreInput.getText().append(currentString);
                                }
                            } else {
                                setToolbarTitle(getString(R.string.invalid_score));
                            }
                            break;
                        // GPA
                        case 0:
                            // Allows up to two decimals: 3.75 prints as "3.75" and is accepted,
                            // while 3.755 is refused.
                            if(String.valueOf(testScoreValue).length()<=4)
                                scoreInput.getText().append(currentString);
                            else
                                setToolbarTitle(getString(R.string.invalid_score));
                            break;
                        // new SAT writing and language, new SAT reading
                        case 6:
                        case 4:
                            // Only the first digit is checked here, and it must be 1 to 4, so a
                            // leading 0 or 5 is refused.
                            if(testAnswerString.length() == 1 && (testScoreValue<=0 || testScoreValue>4)) {
                                setToolbarTitle(getString(R.string.invalid_score));
                            } else {
                                scoreInput.getText().append(currentString);
                            }
                            break;
                        default:
                            // Checks the lower limit only when the typed string reaches
                            // invalidScoreLength characters. For example, with lowerLimit 200 and
                            // a length of 3, typing 1, 5, 0 refuses the 0 because 150 is below
                            // 200.
                            if(testAnswerString.length() == invalidScoreLength && testScoreValue <lowerLimit)
                                setToolbarTitle(getString(R.string.invalid_score));
                            else {
                                scoreInput.getText().append(currentString);
                            }
                            break;
                    }
                } else {
                    setToolbarTitle(getString(R.string.invalid_score));
                }

                // Runs after every digit press, accepted or not. A single first digit 3 for ids 0
                // and 15 therefore turns into "3.", and the next digit becomes the decimal.
                if((15==testId || 0 == testId) && scoreInput.getText().toString().length()==1)
                    scoreInput.getText().append(".");
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-marks the current screen and recolours the host window each time the fragment
        // resumes. setProfileTab requires the host to be a ProfileActivity.
        initContent();
        hasBaseActivity();
        setProfileTab(R.color.blue_button);
    }

    /**
     * Makes the user profile entry screen the current screen.
     */
    @Override
    protected final void initContent() {
        if (!ScreenManager.getCurrentScreen().equals("userProfileEntryScreen")) {
            ScreenManager.setCurrentScreen("userProfileEntryScreen");
        }
    }

    /**
     * Also marks the user profile entry screen as current on the BaseActivity when the check passes.
     */
    @Override
    protected final boolean hasBaseActivity() {
        final boolean hasBaseActivity = super.hasBaseActivity();
        if (hasBaseActivity) {
            ((BaseActivity) getActivity()).setCurrentScreen("userProfileEntryScreen");
        }
        return hasBaseActivity;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Tracks the screen view and, when a prompt was built, leaves that prompt as a help
        // breadcrumb.
        analyticsManager.trackScreen("userProfileEntryScreen");
        if(!TextUtils.isEmpty(promptText))
            HelpShiftHelper.leaveBreadcrumbWithSource("userProfileEntryScreen", promptText);
    }



    @Override
    public void onStop() {
        // Sets the static flag on ProfileFragment before the stop completes, then restores the
        // transparent window background.
        ProfileFragment.goingHome=true;
        super.onStop();
        setProfileTab(R.color.transparenttoolbar);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any error heads-up still showing, since the timer from setToolbarTitle may still
        // be pending.
        bus.post(new CloseHeadsUpEvent());
    }

    /**
     * Finds testId in the given id list and shows the test after it, or returns to the profile
     * after the last one.
     */
    private void goToNextTest(ArrayList list) {
        try {
            // A null or empty list leads to no navigation at all.
            if (list != null && !list.isEmpty()) {
                // indexOf compares the boxed testId, so an id missing from the list gives -1 and
                // the first test in the list is shown next. For example, with the list 8, 9, 10,
                // 11, testId 9 shows 10, while 11 pops to the profile.
                int currentTestIndex = list.indexOf(testId);
                if (currentTestIndex + 1 < list.size()) {
                    TestScoreObject testScore1 = TestScoreHelper.testScoresById.get(list.get(currentTestIndex + 1));
                    ScreenManager.showAddTestScore(getFragmentManager(), "", testScore1);
                } else {
                    popToProfile();
                }
            }
        } catch(NullPointerException e) {
            // Failures are only logged, which leaves the user on this screen.
            Timber.d("Null pointer exception while trying to move to next test" + e.getMessage());
        }catch(IndexOutOfBoundsException e) {
            Timber.d("Index out of bounds while trying to move to the next test" + e.getMessage());
        } catch (Exception e) {
            Timber.d("Something else went wrong ");
        }
    }

    /**
     * Changes the window background of the hosting profile activity.
     */
    private void setProfileTab(int colorId) {
        ProfileActivity activity = (ProfileActivity) getActivity();
        activity.setWindowBackground(colorId);
    }

    final void popToProfile() {
        // Flag 0 pops every entry above the profileFragment entry but keeps that entry itself on
        // top.
        getFragmentManager().popBackStack("profileFragment", 0);
        // Static flag left on ProfileFragment for it to read.
        ProfileFragment.helpShiftPending=true;
    }

    public final void goToNextTestInFamily() {
        try {
            // A null testFamily throws here, lands in the NullPointerException catch and leaves
            // the user on this screen.
            switch (testFamily) {
                case "SAT":
                    // For this family, a selected index of 0 or 1 picks one of two id groups, and
                    // -1 or any other value leads to no navigation.
                    if (testScoreHelper.getSelectedIndex() != -1) {
                        if (testScoreHelper.getSelectedIndex() == 0)
                            goToNextTest(testScoreHelper.getGroupOneIds());
                        else if (testScoreHelper.getSelectedIndex() == 1)
                            goToNextTest(testScoreHelper.getGroupTwoIds());
                    }
                    break;
                case "ACT":
                    goToNextTest(testScoreHelper.getActIds());
                    break;
                case "GRE":
                    goToNextTest(testScoreHelper.getGreIds());
                    break;
                // Unknown families end the flow by returning to the profile.
                default:
                    Timber.d("Not one of the available test families");
                    popToProfile();
                    break;
            }
        } catch (NullPointerException e) {
            Timber.d("Null pointer exception while trying to retrieve next test" + e.getMessage());
        } catch (Exception e) {
            Timber.d("Something else went wrong ");
        }
    }
}
