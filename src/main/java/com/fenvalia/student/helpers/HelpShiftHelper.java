/*
 * Feeds the Helpshift support SDK: static methods leave breadcrumbs and set the user identifier,
 * and buildConversationConfig assembles the configuration map for a support conversation from the
 * current user. That map holds custom metadata with profile fields and test scores, the access
 * point and pinned schools, plus lowercase tags derived from the user, the install time, the
 * country and the school state held on the instance. setSchoolName and setVbSchool must be called
 * before building for their tags to appear; reset clears both. Building also passes the user's
 * name and email to Helpshift Core.
 */
package com.fenvalia.student.helpers;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.helpshift.Core;
import com.helpshift.support.Support;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.model.User;
import com.fenvalia.student.model.base.FavoriteSchoolHolder;
import com.fenvalia.student.utils.Constants;
import com.fenvalia.student.utils.HelpshiftConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class HelpShiftHelper {

    private UserHelper userHelper;

    private boolean vbSchool = false;

    private String schoolName;

    private PreferencesHelper preferencesHelper;

    public HelpShiftHelper(UserHelper userHelper, PreferencesHelper preferencesHelper) {
        this.preferencesHelper = preferencesHelper;
        this.userHelper = userHelper;
    }

    /**
     * Joins source and breadcrumb with a dash, sends the result to Helpshift and logs it.
     */
    public static void leaveBreadcrumbWithSource(String source, String breadcrumb) {
        Support.leaveBreadCrumb(source + " - " + breadcrumb);
        Timber.d("Breadcrumb : " + source + " - " + breadcrumb);
    }

    /**
     * Only sets the Helpshift user identifier to the given tag.
     */
    public static void showSupportSection(String tag) {
        Support.setUserIdentifier(tag);
    }

    public static void leaveBreadcrumb(String breadcrumb) {
        Support.leaveBreadCrumb(breadcrumb);
        Timber.d("Breadcrumb : " + breadcrumb);
    }

    /**
     * Commas become periods, so a school named North Hill, Campus turns into the tag text north
     * hill. campus.
     */
    private static String replaceCommas(String text) {
        return text.replaceAll(",", ".");
    }

    public final void reset() {
        vbSchool = false;
        schoolName = null;
    }

    public final void setSchoolName(String name) {
        schoolName = name;
    }

    public final void setVbSchool(boolean boo) {
        vbSchool = boo;
    }

    /**
     * Reads the current user from UserHelper, so a user must be available before this is called.
     */
    public final HashMap buildConversationConfig(String base, String prefillText) {
        User user = userHelper.getUser();
        // Custom metadata
        HashMap customMetaData = new HashMap();
        customMetaData.put("full_name", user.getFullName());
        customMetaData.put("gender", user.getGender());
        customMetaData.put("email", user.getEmail());
        customMetaData.put("parental_income", Constants.householdIncomeRanges.get(user.getParentalIncome()));
        customMetaData.put("education_level", Constants.educationLevels.get(user.getEducation()));
        customMetaData.put("student_debt", Constants.parentIncomeRanges.get(user.getStudentDebt()));
        customMetaData.put("college_attend", user.getUserCollege());
        customMetaData.put("high_school_attend", user.getHighSchool());
        customMetaData.put("gpa", user.getGpaTestScore());
        // A null isNewSAT gives an empty string; otherwise the value is New SAT or Old SAT.
        customMetaData.put("sat_type_selected", user.isNewSAT() != null ? user.isNewSAT() ? "New SAT" : "Old SAT" : "");
        customMetaData.put("old_sat_reading", user.getSatReadingTestScore());
        customMetaData.put("old_sat_math", user.getSatMathTestScore());
        customMetaData.put("old_sat_writing", user.getSatWritingTestScore());
        customMetaData.put("new_sat_math", user.getNewSATMathScore());
        customMetaData.put("new_sat_reading", user.getNewSATReadingScore());
        customMetaData.put("new_sat_writing", user.getNewSATWritingAndLanguageScore());
        customMetaData.put("new_sat_erw", user.getNewSATERWScore());
        customMetaData.put("act_english", user.getActEnglishTestScore());
        customMetaData.put("act_math", user.getActMathTestScore());
        customMetaData.put("act_reading", user.getActReadingTestScore());
        customMetaData.put("act_science", user.getActScienceTestScore());
        customMetaData.put("gmat", user.getGmatTestScore());
        customMetaData.put("gre_verbal", user.getGreVerbal());
        customMetaData.put("gre_quantitative", user.getGreQuantitative());
        customMetaData.put("gre_writing", user.getGreAnalytical());
        customMetaData.put("access_point", base);
        customMetaData.put("pinned_schools", User.getMySchoolsMetadata());

        // Scholarship entries are merged last, so a key matching one set above replaces it.
        if (user.getScholarshipData() != null) {
            customMetaData.putAll(user.getScholarshipData());
        }

        Timber.d("Printing the preFill text : " + prefillText);
        Timber.d("Printing the access point text : " + base);

        HashMap configMap = new HashMap();
        // The prefill text is always kept in the metadata but is set in the top-level config only
        // when it is non-empty.
        customMetaData.put("conversationPrefillText", prefillText);
        if (!TextUtils.isEmpty(prefillText)) {
            configMap.put("conversationPrefillText", prefillText);
        }

        HashMap<Integer, FavoriteSchoolHolder> ss = User.getMySchools();
        List<String> tagsToSend = new ArrayList<>();

        // The engaged user tag needs more than one pinned school plus a GPA, a name, an email and
        // an education level other than -1.
        if (ss != null && ss.size() > 1) {
            if (!TextUtils.isEmpty(user.getGpaTestScore()) && !TextUtils.isEmpty(user.getFullName()) && !TextUtils.isEmpty(user.getEmail()) && user.getEducation() != -1) {
                tagsToSend.add("engaged user");
            }
        }

        // Check for new user tag to be added
        Long date = System.currentTimeMillis();
        Long currentInstallTime = preferencesHelper.getLong("installTime");
        // Milliseconds are divided by 86,400,000 and truncated, so an install 2.9 days ago counts
        // as 2 days and still gets the new user tag.
        int daysBetweenTwoDates = (int) ((date - currentInstallTime) / (1000 * 60 * 60 * 24));
        Timber.d("Days since install " + daysBetweenTwoDates);
        if (daysBetweenTwoDates < 3) {
            // Installed less than three days ago
            tagsToSend.add("new user");
        }

        if (!TextUtils.isEmpty(user.getGpaTestScore())) {
            // Rounds to one decimal: a score of 3.456 becomes 34.56, rounds to 35 and divides back
            // to 3.5, giving the tag gpa 3.5. A score that is not a number makes parseFloat throw
            // NumberFormatException out of this method.
            String gpaWithOneDecimal = "gpa " + Math.round(Float.parseFloat(user.getGpaTestScore()) * 10.0F) / 10.0F;
            tagsToSend.add(gpaWithOneDecimal);
        }

        // Without a user country, fall back to the SIM country.
        String country = User.getUserCountry();
        if (TextUtils.isEmpty(country)) {
            final TelephonyManager tm = (TelephonyManager) StudentApplication.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            country = tm.getSimCountryIso();
            Timber.d("Location was null, getting sim country : " + country);
        }

        if (!TextUtils.isEmpty(country)) {
            // A country of US gives the tag country us.
            String lowerCountry = ("country " + country.toLowerCase()).toLowerCase();
            tagsToSend.add(lowerCountry);
        }

        if (!TextUtils.isEmpty(schoolName)) {
            tagsToSend.add(("school " + schoolName).toLowerCase());
        }

        if (vbSchool) {
            tagsToSend.add("vb school");
        }

        // Only income codes above zero get a tag, while education codes from zero upward do, and
        // only when the level has a non-empty name.
        if (user.getParentalIncome() > 0) {
            tagsToSend.add(HelpshiftConstants.incomeLabels.get(user.getParentalIncome()));
        }

        if (user.getEducation() >= 0) {
            String education = Constants.educationLevels.get(user.getEducation());
            if (!TextUtils.isEmpty(education)) {
                tagsToSend.add(("education " + education).toLowerCase());
            }
        }

        if (!TextUtils.isEmpty(user.getHighSchool())) {
            tagsToSend.add(("high school " + replaceCommas(user.getHighSchool())).toLowerCase());
        }

        if (!TextUtils.isEmpty(user.getUserCollege())) {
            tagsToSend.add(("college " + replaceCommas(user.getUserCollege())).toLowerCase());
        }

        // The hs-tags entry is added only when at least one tag was collected.
        String[] stringArray = tagsToSend.toArray(new String[tagsToSend.size()]);

        if (tagsToSend.size() > 0) {
            Timber.d("List of tags" + Arrays.toString(stringArray));
            customMetaData.put("hs-tags", stringArray);
        }

        configMap.put("hs-custom-metadata", customMetaData);
        configMap.put("gotoConversationAfterContactUs", true);
        // Helpshift Core receives the name and email as a side effect of building, before the map
        // is returned.
        Core.setNameAndEmail(user.getFullName(), user.getEmail());
        return configMap;
    }
}
