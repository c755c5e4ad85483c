/*
 * Sends analytics to Localytics through LocalyticsHelper and, after each tracked screen or event,
 * asks FacebookAdsHelper for an ad unit keyed by that screen or event, posting a ShowAdEvent with
 * its placement id on the default EventBus when one is found. The four tracking methods differ
 * mainly in how they build the ad lookup key: the bare name, name plus subtype with a fallback to
 * the bare name, or name plus one attribute value for two specific event names. trackUserProfile
 * turns each filled User field into a change event plus a customer or organization profile value.
 * Because those events go through trackEventWithAttributes, they can also trigger ads.
 * initLocalytics is static and only picks the SDK key before setup.
 */
package com.fenvalia.student.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.localytics.android.Localytics;
import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.events.ShowAdEvent;
import com.fenvalia.student.helpers.FacebookAdsHelper;
import com.fenvalia.student.model.FacebookData;
import com.fenvalia.student.model.User;
import com.fenvalia.student.model.gson.AdUnit;
import com.fenvalia.student.utils.Constants;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager {
    /**
     * Process-wide default bus; ShowAdEvent posts reach whatever subscribers are currently
     * registered on it.
     */
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Source of ad units keyed by event or screen id; every tracking method calls it, so it must
     * not be null.
     */
    private FacebookAdsHelper facebookAdsHelper;

    public AnalyticsManager(FacebookAdsHelper facebookAdsHelper) {
        this.facebookAdsHelper = facebookAdsHelper;
    }

    /**
     * Looks up an ad unit by the exact event id and posts a ShowAdEvent only when the unit exists
     * and has a non-empty placement id. A missing key or a blank placement posts nothing. Used by
     * trackScreen and trackEvent.
     */
    private void showAdForEvent(String eventID) {
        String ad_id = "";
        AdUnit adUnit = facebookAdsHelper.getAdUnit(eventID);
        boolean showAd = adUnit != null && !TextUtils.isEmpty(adUnit.getPlacementId());
        if (showAd) {
            ad_id = adUnit.getPlacementId();
        }

        if (!TextUtils.isEmpty(ad_id)) {
            eventBus.post(new ShowAdEvent(ad_id));
        }
    }

    /**
     * Uses the Amazon-specific string resource as the app key when isAdmEnabled reports true on
     * the application instance. Otherwise it uses the key from Constants.getConfiguredString.
     * Either way, the key goes to setupLocalytics.
     */
    public static void initLocalytics(Context context) {
        if (StudentApplication.getInstance().isAdmEnabled()) {
            LocalyticsHelper.setupLocalytics(context, context.getString(R.string.localytics_app_key_for_amazon));
        } else {
            LocalyticsHelper.setupLocalytics(context, Constants.getConfiguredString(context));
        }
    }

    /**
     * A null user does nothing. Otherwise each non-empty field is reported on its own, as one
     * change event plus one Localytics profile value. Every event's "old" or "previous" attribute
     * is always sent as "-1".
     */
    public final void trackUserProfile(User user) {
        if (user != null) {
            FacebookData facebookData = null;
            // First and last names come only from the Facebook data and are set separately; a
            // blank one is skipped.
            if (user.getFacebook() != null) {
                facebookData = user.getFacebook();

                String first_name = facebookData.getFirstName();
                if (!TextUtils.isEmpty(first_name)) {
                    LocalyticsHelper.setCustomerFirstName(first_name);
                }

                String last_name = facebookData.getLastName();
                if (!TextUtils.isEmpty(last_name)) {
                    LocalyticsHelper.setCustomerLastName(last_name);
                }
            }

            Map<String, String> attributes = new HashMap<>();

            if (!TextUtils.isEmpty(user.getFullName())) {
                attributes.put("userName", user.getFullName());
                attributes.put("oldUserName", "-1");

                // The source is Facebook first, then Twitter, otherwise Entered. After it is
                // reported, the matching flag is reset through User's static setter.
                if (user.isFullNameFromFacebook()) {
                    attributes.put("source", "Facebook");
                    User.setIsFullNameFromFacebook(false);
                } else if (user.isFullNameFromTwitter()) {
                    attributes.put("source", "Twitter");
                    User.setIsFullNameFromTwitter(false);
                } else {
                    attributes.put("source", "Entered");
                }

                trackEventWithAttributes("profileScreenFullNameChanged", attributes);
                Localytics.setCustomerFullName(user.getFullName());
            }

            // Gender has no source tracking and is always reported as Entered.
            if (!TextUtils.isEmpty(user.getGender())) {
                attributes = new HashMap<>();
                attributes.put("gender", user.getGender());
                attributes.put("oldGender", "-1");
                attributes.put("source", "Entered");
                trackEventWithAttributes("profileScreenGenderChanged", attributes);
                LocalyticsHelper.setOrganizationAttribute("gender", user.getGender());
            }

            if (!TextUtils.isEmpty(user.getEmail())) {
                attributes = new HashMap<>();
                attributes.put("email", user.getEmail());
                attributes.put("oldEmail", "-1");
                // Email distinguishes only Facebook from Entered and resets the Facebook flag once
                // reported.
                if (user.isEmailFromFacebook()) {
                    attributes.put("source", "Facebook");
                    User.setIsEmailFromFacebook(false);
                } else {
                    attributes.put("source", "Entered");
                }
                trackEventWithAttributes("profileScreenEmailChanged", attributes);
                Localytics.setCustomerEmail(user.getEmail());
            }

            if (!TextUtils.isEmpty(user.getHighSchool())) {
                attributes = new HashMap<>();
                attributes.put("userHighSchool", user.getHighSchool());
                attributes.put("userOldHighSchool", "-1");
                trackEventWithAttributes("profileScreenCurrentHighSchoolChanged", attributes);
                LocalyticsHelper.setOrganizationAttribute("userHighSchool", user.getHighSchool());
            }

            if (!TextUtils.isEmpty(user.getUserCollege())) {
                attributes = new HashMap<>();
                attributes.put("userCollege", user.getUserCollege());
                attributes.put("userOldCollege", "-1");
                trackEventWithAttributes("profileScreenCurrentCollegeChanged", attributes);
                LocalyticsHelper.setOrganizationAttribute("userCollege", user.getUserCollege());
            }

            // Income, education and debt are integer codes where 0 means unset. A non-zero code is
            // turned into a label through a Constants lookup, and that label is what both the
            // event and the organization attribute carry.
            if (user.getParentalIncome() != 0) {
                attributes = new HashMap<>();
                attributes.put("income", Constants.householdIncomeRanges.get(user.getParentalIncome()));
                attributes.put("oldIncome", "-1");
                trackEventWithAttributes("profileScreenIncomeChanged", attributes);
                LocalyticsHelper.setOrganizationAttribute("income", Constants.householdIncomeRanges.get(user.getParentalIncome()));
            }

            if (user.getEducation() != 0) {
                attributes = new HashMap<>();
                attributes.put("education", Constants.educationLevels.get(user.getEducation()));
                attributes.put("oldEducation", "-1");
                trackEventWithAttributes("profileScreenEducationChanged", attributes);
                LocalyticsHelper.setOrganizationAttribute("education", Constants.educationLevels.get(user.getEducation()));
            }

            if (user.getStudentDebt() != 0) {
                attributes = new HashMap<>();
                attributes.put("debt", Constants.parentIncomeRanges.get(user.getStudentDebt()));
                attributes.put("oldDebt", "-1");
                trackEventWithAttributes("profileScreenDebtChanged", attributes);
                LocalyticsHelper.setOrganizationAttribute("debt", Constants.parentIncomeRanges.get(user.getStudentDebt()));
            }

            if (!TextUtils.isEmpty(user.getGpaTestScore())) {
                attributes = new HashMap<>();
                attributes.put("gpa", user.getGpaTestScore());
                attributes.put("oldGpa", "-1");
                trackEventWithAttributes("profileScreenGpaChanged", attributes);
                // GPA is stored in hundredths so it fits a long attribute: "3.75" becomes
                // BigDecimal 3.75, moved two places to 375. longValue drops any digits past the
                // second decimal. A non-numeric value throws NumberFormatException after the gpa
                // event is already tagged, and no later fields are reported.
                double gpaTestScore = Double.parseDouble(user.getGpaTestScore());
                LocalyticsHelper.setOrganizationLongAttribute("gpa100", BigDecimal.valueOf(gpaTestScore).movePointRight(2).longValue());
            }
            if (!TextUtils.isEmpty(user.getSatWritingTestScore())) {
                attributes = new HashMap<>();
                attributes.put("satWriting", user.getSatWritingTestScore());
                attributes.put("oldSatWriting", "-1");
                trackEventWithAttributes("profileScreenSatWritingChanged", attributes);
                // From here on, most scores must parse as whole numbers. Long.parseLong throws
                // NumberFormatException on anything else, such as "650.5". By then the event for
                // that field has already been sent, and the remaining fields are skipped.
                long writingScore = Long.parseLong(user.getSatWritingTestScore());
                LocalyticsHelper.setOrganizationLongAttribute("satWriting", writingScore);
            }

            if (!TextUtils.isEmpty(user.getSatReadingTestScore())) {
                attributes = new HashMap<>();
                attributes.put("satReading", user.getSatReadingTestScore());
                attributes.put("oldSatReading", "-1");
                trackEventWithAttributes("profileScreenSatReadingChanged", attributes);
                long writingScore = Long.parseLong(user.getSatReadingTestScore());
                LocalyticsHelper.setOrganizationLongAttribute("satReading", writingScore);
            }

            if (!TextUtils.isEmpty(user.getSatMathTestScore())) {
                attributes = new HashMap<>();
                attributes.put("satMath", user.getSatMathTestScore());
                attributes.put("oldSatMath", "-1");
                trackEventWithAttributes("profileScreenSatMathChanged", attributes);
                long writingScore = Long.parseLong(user.getSatMathTestScore());
                LocalyticsHelper.setOrganizationLongAttribute("satMath", writingScore);
            }

            /**
             * SAT 2016
             */

            if (!TextUtils.isEmpty(user.getNewSATMathScore())) {
                // These events name the prior-value attribute with a "previous" prefix instead of
                // "old"; the value is still "-1".
                attributes = new HashMap<>();
                attributes.put("sat2016Math", user.getNewSATMathScore());
                attributes.put("previousSat2016Math", "-1");
                trackEventWithAttributes("profileScreenSat2016MathChanged", attributes);
                long writingScore = Long.parseLong(user.getNewSATMathScore());
                LocalyticsHelper.setOrganizationLongAttribute("sat2016Math", writingScore);
            }

            if (!TextUtils.isEmpty(user.getNewSATERWScore())) {
                attributes = new HashMap<>();
                attributes.put("sat2016ERW", user.getNewSATERWScore());
                attributes.put("previousSat2016ERW", "-1");
                trackEventWithAttributes("profileScreenSat2016ERWChanged", attributes);
                long writingScore = Long.parseLong(user.getNewSATERWScore());
                LocalyticsHelper.setOrganizationLongAttribute("sat2016ERW", writingScore);
            }

            if (!TextUtils.isEmpty(user.getNewSATReadingScore())) {
                attributes = new HashMap<>();
                attributes.put("sat2016Reading", user.getNewSATReadingScore());
                attributes.put("previousSat2016Reading", "-1");
                trackEventWithAttributes("profileScreenSat2016ReadingChanged", attributes);
                long writingScore = Long.parseLong(user.getNewSATReadingScore());
                LocalyticsHelper.setOrganizationLongAttribute("sat2016Reading", writingScore);
            }

            if (!TextUtils.isEmpty(user.getNewSATWritingAndLanguageScore())) {
                attributes = new HashMap<>();
                attributes.put("sat2016Writing", user.getNewSATWritingAndLanguageScore());
                attributes.put("previousSat2016Writing", "-1");
                trackEventWithAttributes("profileScreenSat2016WritingChanged", attributes);
                long writingScore = Long.parseLong(user.getNewSATWritingAndLanguageScore());
                LocalyticsHelper.setOrganizationLongAttribute("sat2016Writing", writingScore);
            }

            if (!TextUtils.isEmpty(user.getActEnglishTestScore())) {
                attributes = new HashMap<>();
                attributes.put("actEnglish", user.getActEnglishTestScore());
                attributes.put("oldActEnglish", "-1");
                trackEventWithAttributes("profileScreenActEnglishChanged", attributes);
                long writingScore = Long.parseLong(user.getActEnglishTestScore());
                LocalyticsHelper.setOrganizationLongAttribute("actEnglish", writingScore);
            }

            if (!TextUtils.isEmpty(user.getActMathTestScore())) {
                attributes = new HashMap<>();
                attributes.put("actMath", user.getActMathTestScore());
                attributes.put("oldActMath", "-1");
                trackEventWithAttributes("profileScreenActMathChanged", attributes);
                long writingScore = Long.parseLong(user.getActMathTestScore());
                LocalyticsHelper.setOrganizationLongAttribute("actMath", writingScore);
            }

            if (!TextUtils.isEmpty(user.getActScienceTestScore())) {
                attributes = new HashMap<>();
                attributes.put("actScience", user.getActScienceTestScore());
                attributes.put("oldActScience", "-1");
                trackEventWithAttributes("profileScreenActScienceChanged", attributes);
                long writingScore = Long.parseLong(user.getActScienceTestScore());
                LocalyticsHelper.setOrganizationLongAttribute("actScience", writingScore);
            }

            if (!TextUtils.isEmpty(user.getActReadingTestScore())) {
                attributes = new HashMap<>();
                attributes.put("actReading", user.getActReadingTestScore());
                attributes.put("oldActReading", "-1");
                trackEventWithAttributes("profileScreenActReadingChanged", attributes);
                long writingScore = Long.parseLong(user.getActReadingTestScore());
                LocalyticsHelper.setOrganizationLongAttribute("actReading", writingScore);
            }

            if (!TextUtils.isEmpty(user.getGmatTestScore())) {
                attributes = new HashMap<>();
                attributes.put("gmat", user.getGmatTestScore());
                attributes.put("oldGmat", "-1");
                trackEventWithAttributes("profileScreenGmatChanged", attributes);
                long writingScore = Long.parseLong(user.getGmatTestScore());
                LocalyticsHelper.setOrganizationLongAttribute("gmat", writingScore);
            }

            if (!TextUtils.isEmpty(user.getGreAnalytical())) {
                attributes = new HashMap<>();
                attributes.put("greAnalytical", user.getGreAnalytical());
                attributes.put("oldGreAnalytical", "-1");
                trackEventWithAttributes("profileScreenGreAnalyticalChanged", attributes);
                double gpaTestScore = Double.parseDouble(user.getGreAnalytical());
                // GRE analytical is stored in tenths: "4.5" times 10 gives 45. The cast truncates
                // toward zero, so any fraction finer than tenths is lost.
                LocalyticsHelper.setOrganizationLongAttribute("greAnalytical10", (long) (gpaTestScore * 10));
            }

            if (!TextUtils.isEmpty(user.getGreQuantitative())) {
                attributes = new HashMap<>();
                attributes.put("greQuantitative", user.getGreQuantitative());
                attributes.put("oldGreQuantitative", "-1");
                trackEventWithAttributes("profileScreenGreQuantitativeChanged", attributes);
                long writingScore = Long.parseLong(user.getGreQuantitative());
                LocalyticsHelper.setOrganizationLongAttribute("greQuantitative", writingScore);
            }

            if (!TextUtils.isEmpty(user.getGreVerbal())) {
                attributes = new HashMap<>();
                attributes.put("greVerbal", user.getGreVerbal());
                attributes.put("oldGreVerbal", "-1");
                trackEventWithAttributes("profileScreenGreVerbalChanged", attributes);
                long writingScore = Long.parseLong(user.getGreVerbal());
                LocalyticsHelper.setOrganizationLongAttribute("greVerbal", writingScore);
            }
        }
    }

    /**
     * Tags the screen, then may show an ad keyed by the bare screen name.
     */
    public final void trackScreen(String screen_name) {
        LocalyticsHelper.tagScreen(screen_name);
        showAdForEvent(screen_name);
    }

    /**
     * Tags the screen and looks for an ad under the key "screen,subtype", for example
     * "search,map". It falls back to the bare screen name only when no unit exists for the
     * combined key. A combined-key unit with a blank placement blocks the fallback, so nothing is
     * shown.
     */
    public final void trackScreenWithSubtype(String screen_name, String subtype) {
        LocalyticsHelper.tagScreen(screen_name);
        String eventID = screen_name + "," + subtype;
        String ad_id = "";
        AdUnit adUnit = facebookAdsHelper.getAdUnit(eventID);
        boolean showAd = adUnit != null && !TextUtils.isEmpty(adUnit.getPlacementId());
        if (showAd) {
            ad_id = adUnit.getPlacementId();
        } else if (adUnit == null) {
            // Look for event w/o subtype
            AdUnit tempUnit = facebookAdsHelper.getAdUnit(screen_name);
            showAd = tempUnit != null && !TextUtils.isEmpty(tempUnit.getPlacementId());
            if (showAd) {
                ad_id = tempUnit.getPlacementId();
            }
        }

        if (!TextUtils.isEmpty(ad_id)) {
            eventBus.post(new ShowAdEvent(ad_id));
        }
    }

    /**
     * Tags the event with its attributes, then resolves an ad key. For navigationItemSelect and
     * schoolListLanded, the key is the event name joined by a comma to the value of
     * menuItemSelection or schoolListType. If that attribute is absent, no lookup happens at all.
     * Every other event is looked up by its name alone.
     */
    public final void trackEventWithAttributes(String eventName, Map attributes) {
        LocalyticsHelper.tagEventWithAttributes(eventName, attributes);
        String ad_id = "";
        String eventID;
        AdUnit adUnit;
        boolean showAd;
        switch (eventName) {
            case "navigationItemSelect":
                if (attributes.containsKey("menuItemSelection")) {
                    // The attribute value is an Object and is turned into text by concatenation,
                    // so menuItemSelection "settings" gives "navigationItemSelect,settings".
                    eventID = eventName + "," + attributes.get("menuItemSelection");
                    adUnit = facebookAdsHelper.getAdUnit(eventID);
                    // Only the unit's existence is checked here. A null or empty placement is
                    // filtered out by the isEmpty check before posting.
                    showAd = adUnit != null;
                    if (showAd) {
                        ad_id = adUnit.getPlacementId();
                    }
                }
                break;
            case "schoolListLanded":
                if (attributes.containsKey("schoolListType")) {
                    eventID = eventName + "," + attributes.get("schoolListType");
                    adUnit = facebookAdsHelper.getAdUnit(eventID);
                    showAd = adUnit != null;
                    if (showAd) {
                        ad_id = adUnit.getPlacementId();
                    }
                }
                break;
            default:
                adUnit = facebookAdsHelper.getAdUnit(eventName);
                showAd = adUnit != null;
                if (showAd) {
                    ad_id = adUnit.getPlacementId();
                }
        }

        if (!TextUtils.isEmpty(ad_id)) {
            eventBus.post(new ShowAdEvent(ad_id));
        }
    }

    /**
     * Tags a plain event, then may show an ad keyed by its name.
     */
    public final void trackEvent(String event) {
        LocalyticsHelper.tagEvent(event);
        showAdForEvent(event);
    }
}
