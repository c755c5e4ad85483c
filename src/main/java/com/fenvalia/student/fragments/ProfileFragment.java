/*
 * Shows the user's profile in two tabs, Academics (test scores) and About (personal fields), and
 * edits each field through dialogs or other screens. Edits go to apiHelper.updateUserField with a
 * map of old/new Pairs, and the UserFieldUpdatedEvent handler reads those Pairs back from the
 * event's extras to send change analytics and redraw through refreshHeader. While a userHelper
 * session is started, each save opens the editor for the next key in userHelper.getFieldKeys()
 * through setToolbarTitle. Choosing an SAT type arms testScoreHelper so that handler then opens
 * the first score screen of that type. Events arrive only between onStart and onStop, and back
 * stack listeners live from onCreateView to onDestroyView.
 */
package com.fenvalia.student.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amazon.device.messaging.ADM;
import com.bumptech.glide.Glide;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.adapters.ProfileScreenAdapter;
import com.fenvalia.student.analytics.LocalyticsHelper;
import com.fenvalia.student.api.bodies.CustomApiUserPostBody;
import com.fenvalia.student.coordinators.LoginCoordinator;
import com.fenvalia.student.events.PinnedSchoolsUpdatesEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.UserAlreadyLinkedEvent;
import com.fenvalia.student.events.UserFieldUpdatedEvent;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.MockLocationHelper;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.TestScoreHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.User;
import com.fenvalia.student.model.base.TestScoreObject;
import com.fenvalia.student.utils.AnalyticsConstants;
import com.fenvalia.student.utils.Constants;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class ProfileFragment extends BaseFragment {
    /** False once the user has linked a social account. */
    private boolean anonymousUser = true;

    /**
     * Static, so every instance shares it. It is false while a school search opened from here is
     * in front, which makes onStop skip the completion markers, and onResume and each test row
     * click set it back to true.
     */
    public static boolean goingHome = true;
    /**
     * Also static and set outside this class. The help-shift back stack listener leaves one
     * breadcrumb when it is true and then clears it.
     */
    public static boolean helpShiftPending = false;
    @Inject
    SchooldApiHelper apiHelper;
    @Inject
    EventBus bus;
    @Inject
    LocationHelper locationHelper;
    @Inject
    LoginCoordinator loginCoordinator;
    @Inject
    MockLocationHelper mockLocationHelper;
    /**
     * Both lists are created in onCreateView and handed out by UserInfoPagerAdapter as its pages,
     * with academicsList at position 0 and aboutList at position 1.
     */
    RecyclerView aboutList;
    RecyclerView academicsList;
    @Inject
    PopupWidgetUtils popups;
    @Inject
    PreferencesHelper prefs;
    /**
     * Layout state of aboutList, saved on each About row click and restored at the end of
     * refreshHeader so the list keeps its place after an edit.
     */
    Parcelable scrollState;
    @Inject
    ScreenManager screenManager;
    @Inject
    TestScoreHelper testScoreHelper;
    /**
     * Both list adapters are created by the first refreshHeader that finds a user, and after that
     * only their items are replaced.
     */
    ProfileScreenAdapter testValuesAdapter;
    @Inject
    UserHelper userHelper;
    /**
     * Built in onCreateView before the first refreshHeader, which passes it to the About adapter.
     */
    private View.OnClickListener aboutClickListener;
    private ProfileScreenAdapter aboutAdapter;
    /**
     * Tab to open first, where 0 leaves the pager on Academics. initialField, when set, opens its
     * editor as soon as the view is built.
     */
    private int initialPage;
    private String initialField;
    private TabLayout tabLayout;
    /**
     * Set by PinnedSchoolsUpdatesEvent, and makes onStop fetch the pinned schools again.
     */
    private boolean schoolsUpdated = false;
    private View rootView;
    private ViewPager viewPager;
    User user;
    /**
     * Times of the last About and Academics row taps, used to ignore taps that come less than 1000
     * ms after the previous one.
     */
    long lastTabClickTime = 0;
    long lastTestClickTime = 0;

    /**
     * Built in onCreateView and passed to the Academics adapter by refreshHeader.
     */
    private View.OnClickListener testScoreClickListener;

    /**
     * Analytics event name for the key being reported in the UserFieldUpdatedEvent handler. It is
     * set to empty for unknown keys so that no event is sent.
     */
    private String analyticsEvent;

    private ImageView profileImage;

    private TextView fullNameText;

    /**
     * Prompt to link a social account. refreshHeader hides it once a Facebook or Twitter account
     * is present, and a click starts a Facebook login.
     */
    private RelativeLayout socialLinkLayout;

    /**
     * Both back stack listeners are added to the fragment manager in onCreateView and removed in
     * onDestroyView.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    private FragmentManager.OnBackStackChangedListener helpShiftBackStackListener;


    /**
     * The fragment opens on initialPage and, once its view is created, goes straight to the editor
     * for initialField.
     */
    public static ProfileFragment newInstance(int initialPage, String initialField) {
        ProfileFragment instance = new ProfileFragment();
        instance.initialPage = initialPage;
        instance.initialField = initialField;
        return instance;
    }

    /**
     * Same as newInstance but with no initial field, so no editor opens at start.
     */
    public static ProfileFragment newInstanceAtPage(int initialPage) {
        ProfileFragment instance = new ProfileFragment();
        instance.initialPage = initialPage;
        return instance;
    }

    /**
     * Opens the editor that matches a field key: a text dialog, a single-choice dialog, the school
     * search or an add-score screen. It is also the step that moves a session on to the next field
     * after a save, and the entry point for initialField and for the studentDebt follow-up after
     * the SAT.
     */
    private void setToolbarTitle(String key) {
        FragmentManager fm = getFragmentManager();
        switch (key) {
            case "fullName":
                showTextEditDialog("fullName", getString(R.string.full_name), userHelper.getUser().getFullName());
                break;
            case "e_mail":
                showTextEditDialog("e_mail", getString(R.string.email_address), userHelper.getUser().getEmail());
                break;
            case "gender":
                String title = getString(R.string.gender);
                int defaultChoice = 0;
                // Finds the Constants.genders key whose label matches the user's gender, ignoring
                // case. If none matches, 0 is kept, and after the dialog subtracts one that means
                // no item is preselected.
                for (int i : Constants.genders.keySet()) {
                    if (Constants.genders.get(i).equalsIgnoreCase(user.getGender())) {
                        defaultChoice = i;
                    }
                }
                showSingleChoiceStringDialog(title, Constants.genders.values(), defaultChoice, "gender", userHelper.getUser().getGender());
                break;
            case "parentIncome":
                showSingleChoiceDialog(getString(R.string.income), Constants.householdIncomeRanges.values(), user.getParentalIncome(), "parentIncome", userHelper.getUser().getParentalIncome());
                break;
            case "currentSchool":
                // Clearing goingHome before leaving stops onStop from adding completion markers
                // while the search is in front. Argument 0 is the value the About list uses for
                // its high school row, and 1 the value it uses for its college row.
                goingHome = false;
                ScreenManager.showCurrentSchoolSearch(fm, 0);
                break;
            case "currentCollege":
                goingHome = false;
                ScreenManager.showCurrentSchoolSearch(fm, 1);
                break;
            case "education":
                showSingleChoiceDialog(getString(R.string.education), Constants.educationLevels.values(), user.getEducation(), "education", userHelper.getUser().getEducation());
                break;
            case "studentDebt":
                showSingleChoiceDialog(getString(R.string.debt_dialog), Constants.parentIncomeRanges.values(), user.getStudentDebt(), "studentDebt", userHelper.getUser().getStudentDebt());
                break;
            case "sat":
                // The SAT goes through a version choice first, while the other tests open the
                // add-score screen for a fixed TestScoreHelper.testScoresById entry.
                showTestScoreChoiceDialog(getString(R.string.sat_header), testScoreHelper.getHeaders(), "newSAT");
                break;
            case "gre":
                TestScoreObject greTestScore = TestScoreHelper.testScoresById.get(13);
                ScreenManager.showAddTestScore(fm, getString(R.string.gre_header), greTestScore);
                break;
            case "gpa":
                TestScoreObject gpaTestScore = TestScoreHelper.testScoresById.get(0);
                ScreenManager.showAddTestScore(fm, getString(R.string.gpa_header), gpaTestScore);
                break;
            case "gmat":
                TestScoreObject gmatTestScore = TestScoreHelper.testScoresById.get(12);
                ScreenManager.showAddTestScore(fm, getString(R.string.gmat_header), gmatTestScore);
                break;
            case "act":
                TestScoreObject actTestScore = TestScoreHelper.testScoresById.get(8);
                ScreenManager.showAddTestScore(fm, getString(R.string.act_header), actTestScore);
                break;
            default:
                // An unknown key only logs and shows a generic error toast.
                Timber.d("Not one of the available fields");
                PopupWidgetUtils.showToast(getActivity(), getString(R.string.generic_error));
        }
    }

    /**
     * Builds a one-line text editor prefilled with initialValue, checks the text on OK and saves
     * it through apiHelper.updateUserField, and with a session started it then opens the next
     * field.
     */
    private void showTextEditDialog(final String fieldKey, final String title, final String initialValue) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(title);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final EditText text;
        View dialogContent = wrapWithSlidingLayout(inflater, R.layout.dialog_edit_text, null);
        text = (EditText) dialogContent.findViewById(R.id.edit_text);
        // A null or empty initial value leaves the field blank.
        if(!TextUtils.isEmpty(initialValue))
        text.append(initialValue);

        // Tints the field's underline text_yellow to match the two buttons colored at the end of
        // this method.
        text.getBackground().setColorFilter(getResources().getColor(R.color.text_yellow), PorterDuff.Mode.SRC_ATOP);
        dialog.setView(dialogContent);

        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Nothing to do here; the button gets its own listener after the dialog is shown
            }
        }).setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
        final AlertDialog dialog1 = dialog.create();
        // Asks for the soft keyboard to be visible when the dialog window appears.
        dialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        dialog1.show();

        // getButton returns a button only after show(). Replacing the button's click listener
        // bypasses the dialog's own dismiss-on-click, so the dialog stays open when the text fails
        // the check and closes only through dialog1.dismiss().
        dialog1.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> value = new HashMap<String, Object>();
                // Line breaks are removed, so pasted multi-line text is saved as one line. The
                // Pair records the untouched initialValue as the old value and this cleaned text
                // as the new one.
                String fieldValue = text.getText().toString().replace("\n", "").replace("\r", "");
                value.put(fieldKey, fieldValue);
                HashMap<String, Pair<Object,Object>> old_newValues = new HashMap<>();
                Pair<Object,Object> oldNewValuePair = new Pair<>(initialValue,fieldValue);
                old_newValues.put(fieldKey,oldNewValuePair);

                switch (fieldKey) {
                            case "fullName":
                                // fullName must not be empty. Two values compared with Constants
                                // switch mock location on or off, and the text is still saved as
                                // the name afterwards.
                                if (fieldValue.length() > 0) {
                                    if(fieldValue.equals(Constants.startMockingLocation))
                                    {
                                        mockLocationHelper.enable();
                                    }
                                    else if(fieldValue.equals(Constants.stopMockingLocation))
                                    {
                                        mockLocationHelper.clear();
                                    }
                                    apiHelper.updateUserField(value, "profileFragment",old_newValues);
                                    testScoreHelper.setActive(false);
                                    dialog1.dismiss();
                                    // Next-field chaining: with a session started, the editor for
                                    // the key after this one in userHelper.getFieldKeys() opens.
                                    // If the keys were fullName, e_mail and gender, saving
                                    // fullName would open the e_mail dialog. The last key, or a
                                    // key not in the list, ends the chain.
                                    if (userHelper.isSessionStarted()) {
                                        String currentField = value.keySet().iterator().next();
                                        if (!TextUtils.isEmpty(currentField)) {
                                            int fieldIndex = userHelper.getFieldKeys().indexOf(currentField);
                                            if (fieldIndex >= 0) {
                                                if (fieldIndex + 1 < userHelper.getFieldKeys().size()) {
                                                    String nextField = userHelper.getFieldKeys().get(fieldIndex + 1);
                                                    if (!TextUtils.isEmpty(nextField)) {
                                                        setToolbarTitle(nextField);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {

                                    Toast toast = Toast.makeText(getActivity(), "This field is required", Toast.LENGTH_LONG);
                                    toast.show();
                                }
                                break;
                            case "e_mail":
                                testScoreHelper.setActive(false);
                                // Text matching Patterns.EMAIL_ADDRESS is saved. Otherwise, while
                                // mockLocationHelper reports a location set, the text is read as
                                // two comma-separated coordinates. For example, "40.7,-74.0" gives
                                // setMockLocation("40.7", "-74.0"), and the same text is also
                                // saved as the email.
                                if (Patterns.EMAIL_ADDRESS.matcher(fieldValue).matches()) {

                                    apiHelper.updateUserField(value, "profileFragment",old_newValues);
                                    dialog1.dismiss();
                                    // Same next-field chaining as after a fullName save.
                                    if (userHelper.isSessionStarted()) {
                                        String currentField = value.keySet().iterator().next();
                                        if (!TextUtils.isEmpty(currentField)) {
                                            int fieldIndex = userHelper.getFieldKeys().indexOf(currentField);
                                            if (fieldIndex >= 0) {
                                                if (fieldIndex + 1 < userHelper.getFieldKeys().size()) {
                                                    String nextField = userHelper.getFieldKeys().get(fieldIndex + 1);
                                                    if (!TextUtils.isEmpty(nextField)) {
                                                        setToolbarTitle(nextField);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (mockLocationHelper.isLocationSet()) {
                                    String[] coordinates = fieldValue.split(",");
                                    // Any count other than two, such as "40.7" or "1,2,3", only
                                    // logs and leaves the dialog open.
                                    if (coordinates == null || coordinates.length != 2) {
                                        Timber.d("Format of the mock location incorrect");
                                    } else {
                                        mockLocationHelper.setMockLocation(coordinates[0], coordinates[1]);
                                        apiHelper.updateUserField(value, "profileFragment",old_newValues);
                                        dialog1.dismiss();
                                        // Same next-field chaining as after a valid email.
                                        if (userHelper.isSessionStarted()) {
                                            String currentField = value.keySet().iterator().next();
                                            if (!TextUtils.isEmpty(currentField)) {
                                                int fieldIndex = userHelper.getFieldKeys().indexOf(currentField);
                                                if (fieldIndex >= 0) {
                                                    if (fieldIndex + 1 < userHelper.getFieldKeys().size()) {
                                                        String nextField = userHelper.getFieldKeys().get(fieldIndex + 1);
                                                        if (!TextUtils.isEmpty(nextField)) {
                                                            setToolbarTitle(nextField);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Text that is not an email, while no mock location is set,
                                    // keeps the dialog open and shows a toast.
                                    Toast toast = Toast.makeText(getActivity(), "Valid email address is required", Toast.LENGTH_LONG);
                                    toast.show();
                                }
                                break;
                            default:
                                // Other keys only require non-empty text, then save and chain like
                                // fullName.
                                if (fieldValue.length() > 0) {
                                    apiHelper.updateUserField(value, "profileFragment",old_newValues);
                                    testScoreHelper.setActive(false);
                                    dialog1.dismiss();
                                    if (userHelper.isSessionStarted()) {
                                        String currentField = value.keySet().iterator().next();
                                        if (!TextUtils.isEmpty(currentField)) {
                                            int fieldIndex = userHelper.getFieldKeys().indexOf(currentField);
                                            if (fieldIndex >= 0) {
                                                if (fieldIndex + 1 < userHelper.getFieldKeys().size()) {
                                                    String nextField = userHelper.getFieldKeys().get(fieldIndex + 1);
                                                    if (!TextUtils.isEmpty(nextField)) {
                                                        setToolbarTitle(nextField);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {

                                    Toast toast = Toast.makeText(getActivity(), "This field is required", Toast.LENGTH_LONG);
                                    toast.show();
                                }
                        }
                    }
                });

        dialog1.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.text_yellow));
        dialog1.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.text_yellow));
    }


    /**
     * Shows numbered options whose stored value is the 1-based position of the chosen item.
     * defaultChoice is that stored value, so it is shifted down to a list index. An income of 3
     * preselects the third item, while 0 preselects nothing because -1 means no selection. Picking
     * the first item saves 1, with initialValue recorded as the old value.
     */
    private void showSingleChoiceDialog(final String title, final Collection collection, int defaultChoice, final String fieldKey, final Integer initialValue) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.SingleChoiceDialogTheme);

        builder.setTitle(title);
        final CharSequence[] items = new CharSequence[collection.size()];
        collection.toArray(items);

        builder.setSingleChoiceItems(items, defaultChoice - 1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int item) {

                HashMap<String, Object> value = new HashMap<String, Object>();
                // An empty fieldKey skips the save, but the dialog still closes.
                if (!TextUtils.isEmpty(fieldKey)) {
                    value.put(fieldKey, item + 1);
                    HashMap<String, Pair<Object,Object>> old_newValues = new HashMap<>();
                    Pair<Object,Object> oldNewValuePair = new Pair<>(initialValue,item+1);
                    old_newValues.put(fieldKey,oldNewValuePair);
                    apiHelper.updateUserField(value, "profileFragment",old_newValues);

                    testScoreHelper.setActive(false);
                }
                // Tapping an item saves and closes at once, because this dialog has no OK button.
                dialog.dismiss();
                // Same next-field chaining as in the text editor.
                if (userHelper.isSessionStarted()) {
                    String currentField = value.keySet().iterator().next();
                    if (!TextUtils.isEmpty(currentField)) {
                        int fieldIndex = userHelper.getFieldKeys().indexOf(currentField);
                        if (fieldIndex >= 0) {
                            if (fieldIndex + 1 < userHelper.getFieldKeys().size()) {
                                String nextField = userHelper.getFieldKeys().get(fieldIndex + 1);
                                if (!TextUtils.isEmpty(nextField)) {
                                    setToolbarTitle(nextField);
                                }
                            }
                        }
                    }
                }
            }
        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Like showSingleChoiceDialog, but it saves the chosen label text itself instead of its
     * position. defaultChoice still counts from 1, so a gender key of 2 preselects the second
     * label.
     */
    private void showSingleChoiceStringDialog(final String title, final Collection collection, int defaultChoice, final String fieldKey, final String initialValue) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.SingleChoiceDialogTheme);

        builder.setTitle(title);
        final CharSequence[] items = new CharSequence[collection.size()];
        collection.toArray(items);

        builder.setSingleChoiceItems(items, defaultChoice - 1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int item) {

                HashMap<String, Object> value = new HashMap<String, Object>();
                value.put(fieldKey, items[item]
                        .toString());
                HashMap<String, Pair<Object,Object>> old_newValues = new HashMap<>();
                Pair<Object,Object> oldNewValuePair = new Pair<>(initialValue,items[item]
                        .toString());
                old_newValues.put(fieldKey,oldNewValuePair);
                apiHelper.updateUserField(value, "profileFragment",old_newValues);

                testScoreHelper.setActive(false);
                dialog.dismiss();
                // Same next-field chaining as the other dialogs.
                if (userHelper.isSessionStarted()) {
                    String currentField = value.keySet().iterator().next();
                    if (!TextUtils.isEmpty(currentField)) {
                        int fieldIndex = userHelper.getFieldKeys().indexOf(currentField);
                        if (fieldIndex >= 0) {
                            if (fieldIndex + 1 < userHelper.getFieldKeys().size()) {
                                String nextField = userHelper.getFieldKeys().get(fieldIndex + 1);
                                if (!TextUtils.isEmpty(nextField)) {
                                    setToolbarTitle(nextField);
                                }
                            }
                        }
                    }
                }
            }
        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Asks which SAT version the user's scores follow. The preselection comes from
     * User.isNewSAT(): true preselects item 0 and false preselects item 1, while null preselects
     * nothing (-1) and leaves testScoreHelper's index unchanged. Picking an item saves newSAT and
     * arms testScoreHelper, so the next handled UserFieldUpdatedEvent opens the first add-score
     * screen for that version.
     */
    private void showTestScoreChoiceDialog(final String title, final Collection collection, final String fieldKey) {
            int defaultChoice = 0;
            int index = -1;
        if (userHelper.getUser().isNewSAT() != null) {
            defaultChoice = (userHelper.getUser().isNewSAT()) ? 0 : 1;
            index = defaultChoice;
            testScoreHelper.setSelectedIndex(index);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.SingleChoiceDialogTheme);

        builder.setTitle(title);
        final CharSequence[] items = new CharSequence[collection.size()];
        collection.toArray(items);

        builder.setSingleChoiceItems(items, index, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int item) {
                HashMap<String, Object> value = new HashMap<String, Object>();
                // -1 marks an unknown value in the analytics Pair, the same default the update
                // handler uses when it reads the Pair back.
                String previousVal = "-1";
                String newVal = "-1";
                HashMap<String, Pair<Object,Object>> old_newValues = new HashMap<>();

                if (!TextUtils.isEmpty(fieldKey)) {
                    if (fieldKey.equals("newSAT")) {
                        // Item 0 is saved as true and reported as post2016, and any other item is
                        // saved as false and reported as pre2016.
                        if (item == 0) {
                            value.put(fieldKey, true);
                            newVal = "post2016";
                        } else {
                            value.put(fieldKey, false);
                            newVal = "pre2016";
                        }
                        // An old value exists only when a version was chosen before, and it is
                        // read from the cached user.
                        if (userHelper.getUser().isNewSAT() != null) {
                            old_newValues.clear();
                            previousVal = (user.isNewSAT()) ? "post2016" : "pre2016";
                        }
                        Pair<Object,Object> oldNewValuePair = new Pair<>(previousVal,newVal);
                        old_newValues.put(fieldKey,oldNewValuePair);
                        apiHelper.updateUserField(value, "profileFragment",old_newValues);
                        // These three values are what the UserFieldUpdatedEvent handler reads to
                        // start at group one (index 0) or group two (index 1).
                        testScoreHelper.setSelectedIndex(item);
                        testScoreHelper.setSelectedName("SAT");
                        testScoreHelper.setActive(true);
                    }
                }
                dialog.cancel();
            }
        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reloads the user and redraws the header, the social link prompt and both lists. It does
     * nothing until user has been set, which onCreateView, onStart and the update handler each do.
     */
    public final void refreshHeader() {

        try {
            if (user != null)
            {
                user = userHelper.refreshUser();
                // The link prompt is hidden once either social account is present, and INVISIBLE
                // keeps its space in the layout.
                if (user.isFacebookAccountPresent() || user.isTwitterAccountPresent())
                    socialLinkLayout.setVisibility(View.INVISIBLE);
                else
                    socialLinkLayout.setVisibility(View.VISIBLE);

                String profileImageUrl = user.getProfileImageUrl();
                String fullName = user.getFullName();

                // Width and height parameters are joined with &, which expects the stored URL to
                // already contain a query. The loaded image is tinted grayish blue, and with no
                // URL a connect icon is shown instead.
                if (profileImageUrl != null) {
                    profileImageUrl += "&width=750&height=500";
                    Glide.with(this).load(profileImageUrl).centerCrop().into(profileImage);
                    profileImage.setColorFilter(getResources().getColor(R.color.grayish_blue));
                } else {
                    profileImage.setImageResource(R.drawable.ic_fb_connect);
                }
                fullNameText.setText(fullName);
                ((BaseActivity) getActivity()).updateHeader(profileImageUrl, fullName);


                // Adapters are built once and then refilled, so the click listeners from
                // onCreateView must exist before the first call that gets this far.
                if (aboutAdapter == null) {
                    aboutAdapter = new ProfileScreenAdapter(getActivity(),
                            user.getAboutInfo(getActivity()), aboutClickListener);
                    aboutList.setAdapter(aboutAdapter);
                } else {
                    aboutAdapter.setItems(user.getAboutInfo(getActivity()));
                    aboutAdapter.notifyDataSetChanged();

                }

                userHelper.updateSatType();

                // Academics rows are built for testScoreHelper's selected SAT index, so they
                // follow the last version chosen in showTestScoreChoiceDialog.
                if (testValuesAdapter == null) {
                    testValuesAdapter = new ProfileScreenAdapter(getActivity(),
                            user.getTestValuesInfo(getActivity(), testScoreHelper.getSelectedIndex()), testScoreClickListener);
                    academicsList.setAdapter(testValuesAdapter);
                } else {
                    testValuesAdapter.setItems(user.getTestValuesInfo(getActivity(), testScoreHelper.getSelectedIndex()));
                    testValuesAdapter.notifyDataSetChanged();
                }

                // Puts aboutList back at the position saved when a row was last clicked.
                aboutList.getLayoutManager().onRestoreInstanceState(scrollState);
                bus.post(new ProgressStopEvent());
            }
        } catch (NullPointerException exception) {
            // A NullPointerException anywhere above, for example from a missing view or activity,
            // is logged and the rest of the refresh is skipped.
            Timber.d("IOException occurs in BaseActivity during refreshHeader - " + exception.getMessage());
        }
    }

    /**
     * Besides the base check, this marks userProfileScreen as the activity's current screen.
     * onResume calls it for that effect and ignores the result.
     */
    @Override
    protected final boolean hasBaseActivity() {
        if (super.hasBaseActivity()) {
            ((BaseActivity) getActivity()).setCurrentScreen("userProfileScreen");
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected final void initContent() {
        // Keeps the static ScreenManager screen name set to userProfileScreen.
        if (!ScreenManager.getCurrentScreen().equals("userProfileScreen")) {
            ScreenManager.setCurrentScreen("userProfileScreen");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The user is loaded first because the customer id call and the later header code need it.
        user = userHelper.refreshUser();
        LocalyticsHelper.setCustomerId(user.getId());
        rootView = wrapWithSlidingLayout(inflater, R.layout.fragment_profile, container);
        setupMenuToolbar(rootView, getResources().getString(R.string.label_own_profile), R.menu.menu_empty, new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        }, bus);

        // On Lollipop and later, the toolbar's top margin is set to the status bar height so that
        // the toolbar sits below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
            params.setMargins(0, getStatusBarHeight(), 0, 0); //substitute parameters for left, top, right, bottom
            toolbar.setLayoutParams(params);
        }

        profileImage = (ImageView) rootView.findViewById(R.id.user_profile_icon);
        fullNameText = (TextView) rootView.findViewById(R.id.user_full_name_text);
        socialLinkLayout = (RelativeLayout) rootView.findViewById(R.id.social_link_layout);

        // Starts a Facebook login only when no Facebook account is linked. On success, the user's
        // session token and the Facebook access token go to loginCoordinator, while errors and
        // cancellation do nothing.
        socialLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!userHelper.getUser().isFacebookAccountPresent()) {
                    // The SDK is initialized and the callback registered on the activity's
                    // CallbackManager before logInWithReadPermissions, so the result can reach
                    // onSuccess.
                    FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
                    LoginManager.getInstance().registerCallback(((BaseActivity) getActivity()).getCallbackManager(), new FacebookCallback() {
                        @Override
                        public final void onError(FacebookException e) {

                        }

                        @Override
                        public final void onCancel() {
                        }

                        @Override
                        public final void onSuccess(Object o) {

                            LoginResult result = (LoginResult) o;
                            loginCoordinator.loginWithFacebookToken(userHelper.getUser().getSessionToken(), result.getAccessToken().getToken());
                        }
                    });
                    LoginManager.getInstance().logInWithReadPermissions(getActivity(), LoginCoordinator.facebookPermissions);
                }

            }
        });

        viewPager = (ViewPager) rootView.findViewById(R.id.user_infoChanged_viepager);
        viewPager.setAdapter(new UserInfoPagerAdapter(this));
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        // Walks the TabLayout's first child, its tab strip, and gives every tab label the Roboto
        // Medium font without all caps. This depends on that internal view layout.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Fonts.getRobotoMedium(getActivity()));
                    ((TextView) tabViewChild).setAllCaps(false);
                }
            }
        }

        // Calling super keeps tab taps switching pages. Tab 0 also sends
        // profileScreenColumnChanged with columnType Academics, and tab 1 sends it with About.
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                HashMap<String, Object> value = new HashMap<String, Object>();
                super.onTabSelected(tab);
                if (tab.getPosition() == 0) {
                    value.put("columnType", "Academics");
                    analyticsManager.trackEventWithAttributes("profileScreenColumnChanged", value);
                }
                if (tab.getPosition() == 1) {
                    value.put("columnType", "About");
                    analyticsManager.trackEventWithAttributes("profileScreenColumnChanged", value);
                }
            }
        });


        aboutList = (RecyclerView) rootView.findViewById(R.id.about_features_list);
        aboutList.setHasFixedSize(true);
        aboutList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Opens the editor for an About row, chosen by comparing the row's label text with string
        // resources. It also starts a userHelper session, so saving that field moves on to the
        // next one.
        aboutClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                scrollState = aboutList.getLayoutManager().onSaveInstanceState();
                // A tap less than 1000 ms after the previous one is dropped, but its time is still
                // recorded, so a run of fast taps stays ignored. Taps at 0, 600 and 1300 ms open
                // an editor only on the first tap.
                if (System.currentTimeMillis() - lastTabClickTime < 1000) {
                    Timber.d("Clicked too fast");
                    lastTabClickTime = System.currentTimeMillis();
                } else {
                    Timber.d("Clicked with normal speed");
                    lastTabClickTime = System.currentTimeMillis();
                    String toolbarTitle = ((TextView) v.findViewById(R.id.label)).getText().toString();
                    userHelper.startSession();
                    if (toolbarTitle.equals(getString(R.string.full_name))) {
                        showTextEditDialog("fullName", toolbarTitle, userHelper.getUser().getFullName());
                    }
                    if (toolbarTitle.equals(getString(R.string.birth_date))) {
                        // The picker starts on today's date, not on the stored birthday.
                        Calendar calendar = Calendar.getInstance();
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);

                        new DatePickerDialog(getActivity(), R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                {
                                    // The date is saved only while the picker view is shown. The
                                    // picker's months start at 0, so March 5, 2001 is saved as
                                    // "3/5/2001". No old/new map is passed, so the update handler
                                    // sends no change event for the birthday.
                                    if (view.isShown()) {
                                        HashMap<String, Object> value = new HashMap<String, Object>();
                                        value.put("birthday", (monthOfYear + 1) + "/" + (dayOfMonth) + "/" + year);
                                        apiHelper.updateUserField(value, "profileFragment",null);
                                        testScoreHelper.setActive(false);
                                    }
                                }
                            }

                        }, year, month, day).show();
                    }
                    if (toolbarTitle.equals(getString(R.string.email_address))) {
                        showTextEditDialog("e_mail", toolbarTitle, userHelper.getUser().getEmail());
                    }
                    if (toolbarTitle.equals(getString(R.string.income))) {
                        showSingleChoiceDialog(toolbarTitle, Constants.householdIncomeRanges.values(), user.getParentalIncome(),
                                "parentIncome", userHelper.getUser().getParentalIncome());
                    }
                    if (toolbarTitle.equals(getString(R.string.debt_dialog))) {
                        showSingleChoiceDialog(toolbarTitle, Constants.parentIncomeRanges.values(), user.getStudentDebt(), "studentDebt",
                                userHelper.getUser().getStudentDebt());
                    }
                    if (toolbarTitle.equals(getString(R.string.education))) {
                        showSingleChoiceDialog(toolbarTitle, Constants.educationLevels.values(), user.getEducation(), "education",
                                userHelper.getUser().getEducation());
                    }
                    if (toolbarTitle.equals(getString(R.string.gender))) {
                        int defaultChoice = 0;
                        for (int i : Constants.genders.keySet()) {
                            if (Constants.genders.get(i).equalsIgnoreCase(user.getGender())) {
                                defaultChoice = i;
                            }
                        }
                        showSingleChoiceStringDialog(toolbarTitle, Constants.genders.values(), defaultChoice, "gender",
                                userHelper.getUser().getGender());
                    }
                    if (toolbarTitle.equals(getString(R.string.current_high_school))) {
                        goingHome = false;
                        ScreenManager.showCurrentSchoolSearch(fm, 0);
                    }
                    if (toolbarTitle.equals(getString(R.string.current_college))) {
                        goingHome = false;
                        ScreenManager.showCurrentSchoolSearch(fm, 1);
                    }
                }
            }
        };


        // Page 0 is already the pager's default, so only other pages are set.
        if (initialPage != 0) {
            viewPager.setCurrentItem(initialPage);
        }

        // Opens the editor for an Academics row, found from the clicked view's adapter position in
        // testValuesAdapter.
        testScoreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getFragmentManager();
                TestScoreObject simpleRecyclerviewItemObject = testValuesAdapter.getItems().get(academicsList.getChildAdapterPosition(v)).getTestScoreObject();
                String toolbarTitle = ((TextView) v.findViewById(R.id.label)).getText().toString();

                // Unlike the school search, leaving for an add-score screen keeps goingHome true.
                goingHome = true;
                if (System.currentTimeMillis() - lastTestClickTime < 1000) {
                    Timber.d("Clicked too fast");
                    lastTestClickTime = System.currentTimeMillis();
                } else {
                    Timber.d("Clicked with normal speed");
                    lastTestClickTime = System.currentTimeMillis();
                    // The SAT header row always asks for the version. An SAT score row asks only
                    // while no version is stored, and otherwise opens its add-score screen like
                    // any other test. A row without a TestScoreObject does nothing.
                    if (toolbarTitle.equals(getString(R.string.sat_header))) {
                        showTestScoreChoiceDialog(getString(R.string.sat_header), testScoreHelper.getHeaders(), "newSAT");
                    } else {
                        if (simpleRecyclerviewItemObject != null) {
                            if (simpleRecyclerviewItemObject.getTestFamily().equals("SAT")) {
                                if (userHelper.getUser().isNewSAT() == null) {
                                    showTestScoreChoiceDialog(getString(R.string.sat_header), testScoreHelper.getHeaders(), "newSAT");
                                } else {
                                    ScreenManager.showAddTestScore(fm, toolbarTitle, simpleRecyclerviewItemObject);
                                }
                            } else {
                                ScreenManager.showAddTestScore(fm, toolbarTitle, simpleRecyclerviewItemObject);
                            }
                        }
                    }
                }
            }
        };

        academicsList = (RecyclerView) rootView.findViewById(R.id.payment_info_list);
        academicsList.setHasFixedSize(true);
        academicsList.setLayoutManager(new LinearLayoutManager(getActivity()));


        // Every back stack change, such as returning from an add-score or school search screen,
        // redraws the header. When userHelper reports the SAT finished, the studentDebt editor
        // opens and the flag is cleared so that this happens only once.
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                refreshHeader();
                if (userHelper.hasCompletedSat()) {
                    setToolbarTitle("studentDebt");
                    userHelper.setHasCompletedSat(false);
                }
            }
        };
        getFragmentManager().addOnBackStackChangedListener(backStackListener);

        // A session starts only when the key is one of userHelper's field keys, so only those keys
        // chain on to the next field after being saved.
        if (!TextUtils.isEmpty(initialField)) {
            if (userHelper.getFieldKeys().contains(initialField)) {
                userHelper.startSession();
            }
            setToolbarTitle(initialField);
        }

        // Consumes helpShiftPending on the next back stack change, leaving the breadcrumb once.
        helpShiftBackStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (helpShiftPending) {
                    HelpShiftHelper.leaveBreadcrumb("userProfileScreen");
                    helpShiftPending = false;
                }
            }
        };
        getFragmentManager().addOnBackStackChangedListener(helpShiftBackStackListener);


        return rootView;
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread while this fragment is
     * registered, which is from onStart to onStop.
     */
    public void onEventMainThread(PinnedSchoolsUpdatesEvent spce) {
        schoolsUpdated = true;
    }

    /**
     * No just closes the dialog, while Merge sets the force flag on the event's login body and
     * sends the login again.
     */
    public void onEventMainThread(final UserAlreadyLinkedEvent usde) {
        popups.showDialog(getActivity(), "Your account is \nalready being used. \nWould you like to merge to it?", "No", "Merge", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popups.dismissDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomApiUserPostBody postBody = usde.getPostBody();
                postBody.makeForceTrue();
                apiHelper.loginUser(true, postBody);
                popups.dismissDialog();
            }
        });
    }

    /**
     * Saves reported with the key addTestScoreFragment are ignored. Otherwise the user is reloaded
     * and redrawn. If there is no error, each entry of the extras map is read as an old/new Pair
     * and reported as a change event, and the same pass handles a newly linked Facebook profile
     * and the armed SAT flow.
     */
    public void onEventMainThread(UserFieldUpdatedEvent ufue) {
        if (!"addTestScoreFragment".equals(ufue.getKey())) {
            user = userHelper.getUser();
            refreshHeader();
            String oldVal = "-1";
            String newVal = "-1";
            String oldValKey="";
            String newValKey="";

            if (ufue.getError() == null) {
                Map extras = ufue.getExtras();
                HashMap<String,Object> originalfields = new HashMap<>();
                if (extras != null) {
                    for (Object s : extras.keySet()) {
                        if(extras.get(s) != null) {
                            // A value missing from the Pair stays at -1.
                            Pair<Object, Object> pair = (Pair)extras.get(s);
                            if (pair != null) {
                                if (pair.first != null) {
                                    oldVal = pair.first.toString();
                                }
                                if (pair.second != null) {
                                    newVal = pair.second.toString();
                                }
                            }
                        }

                        // Each known key picks the old and new attribute names and the event name.
                        // fullName, e_mail and gender also tag the source as Entered, and a valid
                        // new value is copied to the matching Localytics customer or organization
                        // attribute.
                        switch (s.toString()) {
                            case "fullName":
                                oldValKey = "oldUserName";
                                newValKey = "userName";
                                originalfields.put("source","Entered");
                                analyticsEvent="profileScreenFullNameChanged";
                                if(AnalyticsConstants.isValidValue(newVal)) {
                                    LocalyticsHelper.setCustomerFullName(newVal);
                                }
                                break;
                            case "e_mail":
                                oldValKey = "oldEmail";
                                newValKey = "email";
                                originalfields.put("source","Entered");
                                analyticsEvent = "profileScreenEmailChanged";
                                if(AnalyticsConstants.isValidValue(newVal)) {
                                    LocalyticsHelper.setCustomerEmail(newVal);
                                }
                                break;
                            case "gender":
                                oldValKey = "oldGender";
                                newValKey = "gender";
                                originalfields.put("source","Entered");
                                analyticsEvent = "profileScreenGenderChanged";
                                if(AnalyticsConstants.isValidValue(newVal)) {
                                    LocalyticsHelper.setOrganizationAttribute("gender", newVal);
                                }
                                break;
                            case "parentIncome":
                                analyticsEvent = "profileScreenIncomeChanged";
                                // Numeric codes are turned into labels before reporting. A stored
                                // parentIncome of 3 is reported as
                                // Constants.householdIncomeRanges.get(3), while -1 stays -1. An
                                // income change also sets every refresh flag.
                                oldVal = (oldVal != null && !oldVal.equals("-1")) ? Constants.householdIncomeRanges.get(Integer.parseInt(oldVal)):oldVal;
                                newVal = (newVal != null && !newVal.equals("-1")) ? Constants.householdIncomeRanges.get(Integer.parseInt(newVal)) : newVal;
                                if(AnalyticsConstants.isValidValue(newVal)) {
                                    LocalyticsHelper.setOrganizationAttribute("income", newVal);
                                }
                                screenManager.setAllRefreshFlags(true);
                                oldValKey = "oldIncome";
                                newValKey = "income";
                                break;
                            case "studentDebt":
                                analyticsEvent = "profileScreenDebtChanged";
                                // Debt and education values are the 1-based codes saved by
                                // showSingleChoiceDialog, and an unset old value is reported as
                                // -1.
                                oldVal = (oldVal != null && !oldVal.equals("-1")) ? Constants.parentIncomeRanges.get(Integer.parseInt(oldVal)):"-1";
                                newVal = (newVal != null && !newVal.equals("-1")) ? Constants.parentIncomeRanges.get(Integer.parseInt(newVal)) : newVal;
                                if(AnalyticsConstants.isValidValue(newVal)) {
                                    LocalyticsHelper.setOrganizationAttribute("debt", newVal);
                                }
                                oldValKey = "oldDebt";
                                newValKey = "debt";
                                break;
                            case "education":
                                analyticsEvent = "profileScreenEducationChanged";
                                oldVal = (oldVal != null && !oldVal.equals("-1")) ? Constants.educationLevels.get(Integer.parseInt(oldVal)) : "-1";
                                newVal = (newVal != null && !newVal.equals("-1")) ? Constants.educationLevels.get(Integer.parseInt(newVal)) : newVal;
                                if(AnalyticsConstants.isValidValue(newVal)) {
                                    LocalyticsHelper.setOrganizationAttribute("education", newVal);
                                }
                                oldValKey = "oldEducation";
                                newValKey = "education";
                                break;
                            // newSAT values are already the post2016 or pre2016 names set in
                            // showTestScoreChoiceDialog.
                            case "newSAT":
                                analyticsEvent = "profileScreenSatTypeChanged";
                                oldValKey = "previousSatType";
                                newValKey = "satType";
                                break;
                            default:
                                // Unknown keys clear all three names, so the check below logs
                                // instead of sending an event.
                                oldValKey ="";
                                newValKey = "";
                                analyticsEvent = "";
                                Timber.d("Unknown profile field type");
                        }
                        if(oldVal == null)
                            oldVal = "-1";
                        // An event is sent only when all three names are set and the value
                        // changed. Saving gender female over female sends nothing.
                        if(!TextUtils.isEmpty(newValKey) && !TextUtils.isEmpty(oldValKey) && !TextUtils.isEmpty(analyticsEvent)) {
                            if(!oldVal.equals(newVal)) {
                                originalfields.put(oldValKey, oldVal);
                                originalfields.put(newValKey, newVal);
                                analyticsManager.trackEventWithAttributes(analyticsEvent, originalfields);
                            }
                            else
                                Timber.d("Old and new values are same, not sending the event");
                        }
                        else
                            Timber.i("Uh OH! We have a rogue profile value.");

                    }
                }
            }
            // After every handled update, ADM registration starts if the application reports ADM
            // enabled.
            if (StudentApplication.getInstance().isAdmEnabled()) {
                ADM adm = new ADM(getActivity());
                adm.startRegister();
            }

            if (ufue.getFields() != null) {
                // A fb_profile field marks a linked Facebook profile. The user is identified again
                // for analytics, every refresh flag is set and the header is redrawn.
                if (ufue.getFields().containsKey("fb_profile")) {
                    screenManager.setAllRefreshFlags(true);
                    LocalyticsHelper.setCustomerId(userHelper.getUser().getId());
                    analyticsManager.trackEvent("profileScreenFacebookLogin");
                    analyticsManager.trackUserProfile(user);
                    anonymousUser = false;
                    refreshHeader();
                }
            }

            // Continues the SAT flow armed in showTestScoreChoiceDialog. Index 0 starts at the
            // first id of group one and index 1 at the first id of group two, and the add-score
            // screen opens for that test. Any other index leaves testStart at -1 and opens
            // nothing.
            if (testScoreHelper.isActive()) {
                switch (testScoreHelper.getSelectedName()) {
                    case "SAT":
                        Timber.d("Starting the SAT type carousel after selecting a SAT type");
                        int testStart = -1;
                        if (testScoreHelper.getSelectedIndex() == 0) {
                            testStart = testScoreHelper.getGroupOneIds().get(0);
                        } else if (testScoreHelper.getSelectedIndex() == 1) {
                            testStart = testScoreHelper.getGroupTwoIds().get(0);
                        }

                        ArrayList<Integer> testSet = new ArrayList<>();
                        if (testScoreHelper.getSelectedIndex() == 0) {
                            testSet = testScoreHelper.getGroupOneIds();
                        } else if (testScoreHelper.getSelectedIndex() == 1) {
                            testSet = testScoreHelper.getGroupTwoIds();
                        }

                        if (testStart < 0 || (testSet == null || testSet.isEmpty())) {
                            Timber.d("Invalid start position or test set empty");
                        } else {
                            TestScoreObject testScoreStart = TestScoreHelper.testScoresById.get(testStart);
                            if (testScoreStart != null) {
                                ScreenManager.showAddTestScore(getFragmentManager(), testScoreStart.getTestName(),
                                        testScoreStart);
                            }
                        }
                        screenManager.setAllRefreshFlags(true);
                        break;
                    default:
                        Timber.d("Not one of the recognized test families");
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Removing both listeners added in onCreateView stops later back stack changes from
        // reaching this destroyed view. The null checks cover a detached fragment or listeners
        // that were never created.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            if (backStackListener != null) {
                fm.removeOnBackStackChangedListener(backStackListener);
            }
            if (helpShiftBackStackListener != null) {
                fm.removeOnBackStackChangedListener(helpShiftBackStackListener);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on each return, for example after the school search, so the next onStop can add
        // completion markers again.
        goingHome = true;
        hasBaseActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before the refresh lets update events posted from now on reach this
        // fragment.
        bus.register(this);
        user = userHelper.getUser();
        refreshHeader();
        analyticsManager.trackScreen("userProfileScreen");
        HelpShiftHelper.leaveBreadcrumb("userProfileScreen");


    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here means no events are handled while the fragment is stopped.
        bus.unregister(this);
        if (schoolsUpdated) {
            apiHelper.fetchUserPinnedSchools();
        }
        // Only when some refresh flag is set and the user is not in a school search: "3" is added
        // to the completion set when a score has been added, and "4" when parentalIncome is not 0.
        if (screenManager.needsAnyRefresh() && goingHome) {
            if (userHelper.getUser().isOneScoreAdded()) {
                prefs.addToStringSet("com.fenvalia.student.completionPref", "3");
            }
            if (userHelper.getUser().getParentalIncome() != 0) {
                prefs.addToStringSet("com.fenvalia.student.completionPref", "4");
            }
        } else {
            Timber.d("Refresh status: " + screenManager.needsAnyRefresh());
            Timber.d("goingHome: " + goingHome);
        }
    }

    /**
     * Pager with two fixed pages that reuses the existing RecyclerViews instead of inflating new
     * ones. getCount is 2, so positions are only 0 and 1.
     */
    class UserInfoPagerAdapter extends PagerAdapter {

        private ProfileFragment fragment;

        public UserInfoPagerAdapter(ProfileFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            RecyclerView currentView = null;
            switch (position) {
                case 0:
                    currentView = academicsList;
                    break;
                case 1:
                    currentView = aboutList;
                    break;
            }
            return currentView;
        }

        @Override
        public final boolean isViewFromObject(View arg0, Object arg1) {
            // A page matches its view by identity, because instantiateItem returns the view
            // itself.
            return arg0 == (arg1);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Titles come from the fragment's string resources, and any other position would show
            // this fallback text.
            String title = "unknown tab";
            switch (position) {
                case 0:
                    title = fragment.getString(R.string.label_academics_capital);
                    break;
                case 1:
                    title = fragment.getString(R.string.label_about_capital);
                    break;
            }
            return title;
        }

        @Override
        public final int getCount() {
            return 2;
        }

    }
}
