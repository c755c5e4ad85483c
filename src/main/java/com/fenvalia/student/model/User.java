/*
 * Holds a student's profile and test scores, and builds screen rows and score arrays from them.
 * The JSON constructor fills per-instance fields, the get/is methods derive values from them, and
 * the update methods copy blanks in from social profiles and return the changed fields keyed for
 * posting back. Static fields are shared by every User instance: location, country, state, API
 * token, name/email provenance flags, and the favorite schools. Favorite changes are staged with
 * manageMySchools, read merged through getMySchools, and applied by updateSavedSchools and
 * updateRemovedSchools; setMySchools replaces the committed set and drops whatever is staged.
 */
package com.fenvalia.student.model;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.localytics.android.Localytics;
import com.fenvalia.student.helpers.TestScoreHelper;
import com.fenvalia.student.model.base.FavoriteSchoolHolder;
import com.fenvalia.student.model.gson.School;
import com.fenvalia.student.utils.Constants;
import com.fenvalia.student.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Instance fields belong to one parsed profile, but the static fields are one copy per process, so
 * building a second User from JSON that has a location replaces the location every other instance
 * sees.
 */
public class User {

    /**
     * Written both by setUserLocation and by the JSON constructor whenever the payload has a
     * "userLocation" array.
     */
    public static Location userLocation;
    /**
     * Stays null until setUserCountry is called, and isForeign reads it without a null check, so
     * the setter has to run first.
     */
    private static String userCountry;

    /**
     * Static, so setSchooldApiToken on any instance changes the token that every instance returns.
     */
    private static String schooldApiToken;
    private static String userState;
    private static ArrayList<String> mySchoolsIpeds = new ArrayList<>();

    private String sessionToken, id, username, createdAt;
    private AuthData authData;
    private FacebookData facebookData;
    private TwitterData twitterData;
    private String fullName, email, gender;
    /**
     * Used as a lookup key into Constants.parentIncomeRanges by getAboutInfo; it stays 0 when the
     * JSON has no "parentIncome".
     */
    private int parentalIncome = 0;
    private int studentDebt;
    /**
     * Starts at -1 until "education" arrives from JSON, and is then used as a lookup key into
     * Constants.educationLevels.
     */
    private int education = -1;
    private String birthday, selectedMajor;
    private String currentSchool, currentSchoolID, currentCollege, currentCollegeID;
    /**
     * Scores are kept as the strings the server sent; only getACTScore and getGreScores parse
     * them, with Double.parseDouble.
     */
    private String gpaTestScore;

    private String satReadingTestScore;

    private String satMathTestScore;

    private String satWritingTestScore;
    private String actEnglishTestScore;
    private String actMathTestScore;
    private String actReadingTestScore;
    private String actScienceTestScore;
    private String gmatTestScore;
    private String greVerbal;
    private String greQuantitative;
    private String greAnalytical;
    private String greWriting;

    private String newSATMathScore;

    private String newSATERWScore;

    private String newSATReadingScore;

    private String newSATWritingAndLanguageScore;

    /**
     * Three states: null means no SAT format has been chosen, true means new, false means old;
     * getSATScore branches on all three.
     */
    private Boolean isNewSAT = null;

    private HashMap<String, String> scholarshipData;
    /**
     * Committed favorite schools, keyed by FavoriteSchoolHolder.getId().
     */
    private static Map<Integer, FavoriteSchoolHolder> myFavorites = new HashMap<>();

    /**
     * Staged additions. After manageMySchools runs, a key is never in this map and
     * myFavoritesToRemove at once.
     */
    private static Map<Integer, FavoriteSchoolHolder> myFavoritesToSave = new HashMap<>();
    /**
     * Staged removals; manageMySchools only puts a key here when it is already committed in
     * myFavorites.
     */
    private static Map<Integer, FavoriteSchoolHolder> myFavoritesToRemove = new HashMap<>();

    /**
     * Provenance flags are static, so once updateFacebookData or updateTwitterData sets one, it
     * stays set for every instance until a setter resets it.
     */
    private static boolean isFullNameFromFacebook = false;
    private static boolean isFullNameFromTwitter = false;
    private static boolean isEmailFromFacebook = false;
    private static boolean isDobFromFacebook = false;

    public User() {
    }

    /**
     * Each key is read only when it is present and not JSON null, so a missing key leaves the
     * field's default (null, 0, or -1 for education).
     */
    public User(JsonObject jsonObject) {
        if (jsonObject.has("sessionToken") && !(jsonObject.get("sessionToken") instanceof JsonNull)) {
            sessionToken = jsonObject.get("sessionToken").getAsString();
        }
        if (jsonObject.has("objectId") && !(jsonObject.get("objectId") instanceof JsonNull)) {
            id = jsonObject.get("objectId").getAsString();
        }
        // Read after "objectId", so when both keys are present the "id" value is the one kept.
        if (jsonObject.has("id") && !(jsonObject.get("id") instanceof JsonNull)) {
            id = jsonObject.get("id").getAsString();
        }
        if (jsonObject.has("username") && !(jsonObject.get("username") instanceof JsonNull)) {
            username = jsonObject.get("username").getAsString();
        }
        if (jsonObject.has("createdAt") && !(jsonObject.get("createdAt") instanceof JsonNull)) {
            createdAt = jsonObject.get("createdAt").getAsString();
        }

        if (jsonObject.has("authData") && !(jsonObject.get("authData") instanceof JsonNull)) {
            authData = new AuthData(jsonObject.get("authData").getAsJsonObject());
        }

        if (jsonObject.has("fb_profile") && !(jsonObject.get("fb_profile") instanceof JsonNull)) {
            facebookData = new FacebookData(jsonObject.get("fb_profile").getAsJsonObject());
        }

        if (jsonObject.has("twitter_profile") && !(jsonObject.get("twitter_profile") instanceof JsonNull)) {
            twitterData = new TwitterData(jsonObject.getAsJsonObject("twitter_profile"));
        }

        // stored as [longitude, latitude]
        if (jsonObject.has("userLocation") && !(jsonObject.get("userLocation") instanceof JsonNull)) {
            // The array is ordered [longitude, latitude]; for example [-73.9, 40.7] gives latitude
            // 40.7 and longitude -73.9. The result goes into the static field, not into the
            // instance.
            Location location = new Location("");
            location.setLatitude(jsonObject.get("userLocation").getAsJsonArray().get(1).getAsDouble());
            location.setLongitude(jsonObject.get("userLocation").getAsJsonArray().get(0).getAsDouble());
            userLocation = location;
        }

        if (jsonObject.has("fullName") && !(jsonObject.get("fullName") instanceof JsonNull)) {
            fullName = jsonObject.get("fullName").getAsString();
        }
        // The server key is "e_mail", and updateFacebookData posts the email back under that same
        // key.
        if (jsonObject.has("e_mail") && !(jsonObject.get("e_mail") instanceof JsonNull)) {
            email = jsonObject.get("e_mail").getAsString();
        }
        if (jsonObject.has("gender") && !(jsonObject.get("gender") instanceof JsonNull)) {
            gender = jsonObject.get("gender").getAsString();
        }
        // The server key is "parentIncome" while the field is parentalIncome; getAsInt requires a
        // numeric value.
        if (jsonObject.has("parentIncome") && !(jsonObject.get("parentIncome") instanceof JsonNull)) {
            parentalIncome = jsonObject.get("parentIncome").getAsInt();
        }
        if (jsonObject.has("education") && !(jsonObject.get("education") instanceof JsonNull)) {
            education = jsonObject.get("education").getAsInt();
        }
        if (jsonObject.has("studentDebt") && !(jsonObject.get("studentDebt") instanceof JsonNull)) {
            studentDebt = jsonObject.get("studentDebt").getAsInt();
        }
        if (jsonObject.has("birthday") && !(jsonObject.get("birthday") instanceof JsonNull)) {
            birthday = jsonObject.get("birthday").getAsString();
        }
        if (jsonObject.has("selected_major") && !(jsonObject.get("selected_major") instanceof JsonNull)) {
            selectedMajor = jsonObject.get("selected_major").getAsString();
        }
        if (jsonObject.has("currentSchool") && !(jsonObject.get("currentSchool") instanceof JsonNull)) {
            currentSchool = jsonObject.get("currentSchool").getAsString();
        }
        if (jsonObject.has("currentSchoolID") && !(jsonObject.get("currentSchoolID") instanceof JsonNull)) {
            currentSchoolID = jsonObject.get("currentSchoolID").getAsString();
        }
        if (jsonObject.has("currentCollege") && !(jsonObject.get("currentCollege") instanceof JsonNull)) {
            currentCollege = jsonObject.get("currentCollege").getAsString();
        }
        if (jsonObject.has("currentCollegeID") && !(jsonObject.get("currentCollegeID") instanceof JsonNull)) {
            currentCollegeID = jsonObject.get("currentCollegeID").getAsString();
        }
        if (jsonObject.has("gpa") && !(jsonObject.get("gpa") instanceof JsonNull)) {
            gpaTestScore = jsonObject.get("gpa").getAsString();
        }
        if (jsonObject.has("sat_reading") && !(jsonObject.get("sat_reading") instanceof JsonNull)) {
            satReadingTestScore = jsonObject.get("sat_reading").getAsString();
        }
        if (jsonObject.has("sat_math") && !(jsonObject.get("sat_math") instanceof JsonNull)) {
            satMathTestScore = jsonObject.get("sat_math").getAsString();
        }
        if (jsonObject.has("sat_writing") && !(jsonObject.get("sat_writing") instanceof JsonNull)) {
            satWritingTestScore = jsonObject.get("sat_writing").getAsString();
        }
        if (jsonObject.has("act_english") && !(jsonObject.get("act_english") instanceof JsonNull)) {
            actEnglishTestScore = jsonObject.get("act_english").getAsString();
        }
        if (jsonObject.has("act_math") && !(jsonObject.get("act_math") instanceof JsonNull)) {
            actMathTestScore = jsonObject.get("act_math").getAsString();
        }
        if (jsonObject.has("act_reading") && !(jsonObject.get("act_reading") instanceof JsonNull)) {
            actReadingTestScore = jsonObject.get("act_reading").getAsString();
        }
        if (jsonObject.has("act_science") && !(jsonObject.get("act_science") instanceof JsonNull)) {
            actScienceTestScore = jsonObject.get("act_science").getAsString();
        }
        if (jsonObject.has("gmat") && !(jsonObject.get("gmat") instanceof JsonNull)) {
            gmatTestScore = jsonObject.get("gmat").getAsString();
        }
        if (jsonObject.has("gre_verbal") && !(jsonObject.get("gre_verbal") instanceof JsonNull)) {
            greVerbal = jsonObject.get("gre_verbal").getAsString();
        }
        if (jsonObject.has("gre_quantitative") && !(jsonObject.get("gre_quantitative") instanceof JsonNull)) {
            greQuantitative = jsonObject.get("gre_quantitative").getAsString();
        }
        if (jsonObject.has("gre_analytical") && !(jsonObject.get("gre_analytical") instanceof JsonNull)) {
            greAnalytical = jsonObject.get("gre_analytical").getAsString();
        }

        if (jsonObject.has("gre_writing") && !(jsonObject.get("gre_writing") instanceof JsonNull)) {
            greWriting = jsonObject.get("gre_writing").getAsString();
        }

        // New-format SAT keys all start with "sat_new_", while the old format uses "sat_reading",
        // "sat_math" and "sat_writing".
        if (jsonObject.has("sat_new_math") && !(jsonObject.get("sat_new_math") instanceof JsonNull)) {
            newSATMathScore = jsonObject.get("sat_new_math").getAsString();
        }
        if (jsonObject.has("sat_new_reading_writing") && !(jsonObject.get("sat_new_reading_writing") instanceof JsonNull)) {
            newSATERWScore = jsonObject.get("sat_new_reading_writing").getAsString();
        }
        if (jsonObject.has("sat_new_reading") && !(jsonObject.get("sat_new_reading") instanceof JsonNull)) {
            newSATReadingScore = jsonObject.get("sat_new_reading").getAsString();
        }
        if (jsonObject.has("sat_new_writing_language") && !(jsonObject.get("sat_new_writing_language") instanceof JsonNull)) {
            newSATWritingAndLanguageScore = jsonObject.get("sat_new_writing_language").getAsString();
        }
        // Only assigned when the key is present and not null; otherwise isNewSAT stays null, which
        // getSATScore treats as no choice made.
        if (jsonObject.has("newSAT") && !(jsonObject.get("newSAT") instanceof JsonNull)) {
            isNewSAT = jsonObject.get("newSAT").getAsBoolean();
        }


    }

    /**
     * Reads the merged view from getMySchools, so staged saves appear and staged removals do not.
     * Each entry adds "name,major; " with "None" for an empty major, and the trailing "; " is
     * kept. For example, A with major Math and B with no major gives "A,Math; B,None; ". Entry
     * order follows HashMap iteration.
     */
    public static String getMySchoolsMetadata() {
        Map<Integer, FavoriteSchoolHolder> mySchools = getMySchools();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, FavoriteSchoolHolder> entry : mySchools.entrySet()) {
            String major = !TextUtils.isEmpty(entry.getValue().getMajorName()) ? entry.getValue().getMajorName() : "None";
            sb.append(entry.getValue().getSchoolName()).append(",").append(major).append("; ");
        }
        Timber.d("Printing my schools with majors : " + sb.toString());
        return sb.toString();
    }

    /**
     * Returns the live static map, so a caller that edits it changes what the next commit removes.
     */
    public static Map<Integer, FavoriteSchoolHolder> getMySchoolsToRemove() {
        return myFavoritesToRemove;
    }

    /**
     * Returns the current live map, but updateSavedSchools later swaps in a new map, so a
     * reference held from before a commit stops tracking staged saves.
     */
    public static Map<Integer, FavoriteSchoolHolder> getMySchoolsToSave() {
        return myFavoritesToSave;
    }

    /**
     * blankIndex 0 adds a header row and four new-SAT rows, 1 adds a header row and three old-SAT
     * rows, and any other value adds nothing. Before each row is built, the score is written into
     * the shared TestScoreHelper entry, so the entry and the row carry the same value. The passed
     * list is changed in place and also returned.
     */
    private List<SimpleRecyclerviewItemObject> addAppropriateSATItems(Context context, List<SimpleRecyclerviewItemObject> resultData, int blankIndex) {
        //new SAT
        if (blankIndex == 0) {
            // The header row uses the seven-argument constructor with a string title and subtitle;
            // the old-SAT branch differs only in the subtitle string.
            resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837966), null, context.getString(2131165700), context.getString(2131165644), 2131689733, 2131689554, null));

            // New-format scores go into entries 5, 7, 4 and 6, and rows are added in that order:
            // math, ERW, reading, writing-and-language.
            TestScoreHelper.testScoresById.get(5).setCurrentSavedScore(newSATMathScore);
            resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(5), newSATMathScore, 2131689733, 2131689554));
            TestScoreHelper.testScoresById.get(7).setCurrentSavedScore(newSATERWScore);
            resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(7), newSATERWScore, 2131689733, 2131689554));
            TestScoreHelper.testScoresById.get(4).setCurrentSavedScore(newSATReadingScore);
            resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(4), newSATReadingScore, 2131689733, 2131689554));
            TestScoreHelper.testScoresById.get(6).setCurrentSavedScore(newSATWritingAndLanguageScore);
            resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(6), newSATWritingAndLanguageScore, 2131689733, 2131689554));
        }
        //old SAT
        else if (blankIndex == 1) {
            resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837966), null, context.getString(2131165700), context.getString(2131165660), 2131689733, 2131689554, null));

            // Old-format scores go into entries 1, 3 and 2, and rows are added in that order:
            // reading, math, writing.
            TestScoreHelper.testScoresById.get(1).setCurrentSavedScore(satReadingTestScore);
            resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(1), satReadingTestScore, 2131689733, 2131689554));
            TestScoreHelper.testScoresById.get(3).setCurrentSavedScore(satMathTestScore);
            resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(3), satMathTestScore, 2131689733, 2131689554));
            TestScoreHelper.testScoresById.get(2).setCurrentSavedScore(satWritingTestScore);
            resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(2), satWritingTestScore, 2131689733, 2131689554));
        }
        return resultData;
    }

    /**
     * Any value other than exactly "US" counts as foreign, and the comparison is case-sensitive,
     * so "us" returns true.
     */
    public static boolean isForeign() {
        if (userCountry.equals("US")) {
            return false;
        } else {
            return true;
        }
    }

    public static Location getUserLocation() {
        return userLocation;
    }

    public void clearScholarshipData() {
        scholarshipData = null;
    }

    /**
     * Applies staged removals by removing through myFavorites' key-set view, then empties the
     * staging map.
     */
    public static void updateRemovedSchools() {
        myFavorites.keySet().removeAll(myFavoritesToRemove.keySet());
        myFavoritesToRemove.clear();
    }

    /**
     * Applies staged saves, then replaces the staging map with a new one instead of clearing it.
     */
    public static void updateSavedSchools() {
        myFavorites.putAll(myFavoritesToSave);
        myFavoritesToSave = new HashMap<Integer, FavoriteSchoolHolder>();
    }

    private String[] addNewSATsToArray() {

        // Only math, reading and writing-and-language go to TestScoreHelper.convertSatScores; the
        // ERW score is not passed.
        return TestScoreHelper.convertSatScores(getNewSATMathScore(), getNewSATReadingScore(), getNewSATWritingAndLanguageScore());

    }

    /**
     * Fixed order math, reading, writing, with "-1" for any missing score; math "600" with the
     * rest null gives ["600", "-1", "-1"].
     */
    private String[] addOldSATsToArray() {
        String[] scores = new String[3];
        scores[0] = getSatMathTestScore() == null ? "-1" : getSatMathTestScore();
        scores[1] = getSatReadingTestScore() == null ? "-1" : getSatReadingTestScore();
        scores[2] = getSatWritingTestScore() == null ? "-1" : getSatWritingTestScore();
        return scores;
    }

    public String getHighSchool() {
        return currentSchool;
    }

    public FacebookData getFacebook() {
        return facebookData;
    }

    /**
     * Uses the Facebook image when its URL is non-null, falls back to Twitter, and returns null
     * when neither has one.
     */
    public String getProfileImageUrl() {
        String profileImageUrl = null;
        if (getFacebook() != null && getFacebook().getProfileImageUrl() != null) {
            profileImageUrl = getFacebook().getProfileImageUrl();
        } else if (getTwitter() != null && getTwitter().getProfileImageUrl() != null) {
            profileImageUrl = getTwitter().getProfileImageUrl();
        }

        return profileImageUrl;
    }

    public TwitterData getTwitter() {
        return twitterData;
    }

    public boolean isTwitterAccountPresent() {
        // Checks only the linked auth entry, not the fetched profile, so it can be true while
        // getTwitter() returns null.
        return (authData != null && authData.getTwitterAuthData() != null) ? true : false;
    }

    public boolean isFacebookAccountPresent() {
        return (authData != null && authData.getFacebookAuthData() != null) ? true : false;
    }

    public String getUserCollege() {
        return currentCollege;
    }

    /**
     * Fills only fields that are still null from the Facebook profile, sets the matching static
     * provenance flag, and records each filled field under its server key. The map is empty when
     * nothing was filled, so callers can skip posting. A filled email is also passed to
     * Localytics.
     */
    public HashMap<String, Object> updateFacebookData() {
        HashMap<String, Object> postData = new HashMap<>();
        if (fullName == null && getFacebook() != null && getFacebook().getName() != null) {
            isFullNameFromFacebook = true;
            fullName = getFacebook().getName();
            postData.put("fullName", fullName);
        }
        if (email == null && getFacebook() != null && getFacebook().getEmail() != null) {
            isEmailFromFacebook = true;
            email = getFacebook().getEmail();
            Localytics.setCustomerEmail(email);
            postData.put("e_mail", email);
        }
        if (birthday == null && getFacebook() != null && getFacebook().getBirthday() != null) {
            isDobFromFacebook = true;
            birthday = getFacebook().getBirthday();
            postData.put("birthday", birthday);
        }
        if (gender == null && getFacebook() != null && getFacebook().getGender() != null) {
            // Defaults to the Constants.genders entry keyed 3, then scans every entry and compares
            // it case-insensitively with the profile's value. The stored value is the map's own
            // spelling, and when several entries match, the last one iterated wins.
            gender = Constants.genders.get(3);
            for (Integer key : Constants.genders.keySet()) {
                if (Constants.genders.get(key).equalsIgnoreCase(getFacebook().getGender())) {
                    gender = Constants.genders.get(key);
                }
            }
            postData.put("gender", gender);
        }
        return postData;
    }

    /**
     * Only fullName can be filled here, from the screen name, and only when it is still null.
     */
    public HashMap<String, Object> updateTwitterData() {
        HashMap<String, Object> postData = new HashMap<>();
        if (fullName == null && getTwitter() != null && getTwitter().getScreenName() != null) {
            isFullNameFromTwitter = true;
            fullName = getTwitter().getScreenName();
            postData.put("fullName", fullName);
        }
        return postData;
    }

    /**
     * Returns null only when all four ACT scores are missing. Otherwise the order is English,
     * math, reading, science, with -1 for each gap; math "28" alone gives [-1, 28, -1, -1]. A
     * non-numeric string makes parseDouble throw NumberFormatException.
     */
    public double[] getACTScore() {
        double[] actScore;
        if (actReadingTestScore == null && actEnglishTestScore == null && actMathTestScore == null && actScienceTestScore == null) {
            return null;
        } else {
            actScore = new double[4];
            actScore[0] = Double.parseDouble(actEnglishTestScore == null ? "-1" : actEnglishTestScore);
            actScore[1] = Double.parseDouble(actMathTestScore == null ? "-1" : actMathTestScore);
            actScore[2] = Double.parseDouble(actReadingTestScore == null ? "-1" : actReadingTestScore);
            actScore[3] = Double.parseDouble(actScienceTestScore == null ? "-1" : actScienceTestScore);
        }
        return actScore;
    }

    /**
     * Order is verbal, quantitative, analytical, and greWriting is left out. Verbal "155" alone
     * gives [155, -1, -1], and all three missing gives null.
     */
    public double[] getGreScores() {
        double[] greScore;
        if (greVerbal == null && greQuantitative == null && greAnalytical == null) {
            return null;
        } else {
            greScore = new double[3];
            greScore[0] = Double.parseDouble(greVerbal == null ? "-1" : greVerbal);
            greScore[1] = Double.parseDouble(greQuantitative == null ? "-1" : greQuantitative);
            greScore[2] = Double.parseDouble(greAnalytical == null ? "-1" : greAnalytical);
        }
        return greScore;
    }

    /**
     * Returns the boxed Boolean, which may be null, so callers have to null-check before unboxing,
     * as getSATScore does.
     */
    public Boolean isNewSAT() {
        return isNewSAT;
    }

    public boolean isOneOldSATScoreEntered() {
        if (satMathTestScore != null || satReadingTestScore != null || satWritingTestScore != null) {
            return true;
        }
        return false;
    }

    public boolean isOneNewSATScoreEntered() {
        // Unlike the checks in getSATScore, this also counts the ERW score, so ERW alone returns
        // true.
        if (newSATMathScore != null || newSATReadingScore != null || newSATWritingAndLanguageScore != null || newSATERWScore != null) {
            return true;
        }
        return false;
    }

    /**
     * True if any stored score is present, including GPA; greWriting is the only score field not
     * checked.
     */
    public boolean isOneScoreAdded() {
        if (satMathTestScore != null || satReadingTestScore != null || satWritingTestScore != null ||
                newSATReadingScore != null || newSATWritingAndLanguageScore != null || newSATERWScore != null || newSATMathScore != null ||
                actEnglishTestScore != null || actMathTestScore != null || actReadingTestScore != null ||
                actScienceTestScore != null || gmatTestScore != null || gpaTestScore != null ||
                greAnalytical != null || greQuantitative != null || greVerbal != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when no SAT score exists. With no format chosen, or new chosen, it converts new
     * scores only if math, reading or writing-and-language is present, so ERW alone or old scores
     * alone give null. With old chosen, it returns the old array when any old score exists.
     */
    public String[] getSATScore() {

        String[] satScores = null;

        if (isOneOldSATScoreEntered() || isOneNewSATScoreEntered()) {
            //If user didn't pick which sat it is -> the SAT score is new by default
            if (isNewSAT() == null) {
                Timber.d("User selection is null");
                int countBefore = TestScoreHelper.testCount;
                if (getNewSATMathScore() != null || getNewSATReadingScore() != null || getNewSATWritingAndLanguageScore() != null) {
                    satScores = addNewSATsToArray();
                }
                Timber.d("Default selection made for the user is new SAT with scores : " + Arrays.toString(satScores));
                int countAfter = TestScoreHelper.testCount;
            }
            //If they picked new
            else if (isNewSAT()) {
                // Only the scores that go into the array qualify.
                if (getNewSATMathScore() != null || getNewSATReadingScore() != null || getNewSATWritingAndLanguageScore() != null) {
                    satScores = addNewSATsToArray();
                }
            }
            //If they picked old, use the old scores if at least one is entered
            else if (isOneOldSATScoreEntered()) {
                satScores = addOldSATsToArray();

            }
        }
        return satScores;
    }

    public String getEmail() {
        return email;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Builds eight rows in a fixed order: name, gender, email, parent income, education, school,
     * college, student debt. The three integer fields are shown through their Constants lookup
     * maps instead of as raw numbers.
     */
    public List<SimpleRecyclerviewItemObject> getAboutInfo(Context context) {
        List<SimpleRecyclerviewItemObject> resultData = new ArrayList<>();

        //about me / fill in info
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837953), null, context.getString(2131165557), fullName, 2131689733, 2131689554, ""));
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837955), null, context.getString(2131165562), gender, 2131689733, 2131689554, ""));
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837949), null, context.getString(2131165548), email, 2131689733, 2131689554, ""));
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837957), null, context.getString(2131165672), Constants.parentIncomeRanges.get(parentalIncome), 2131689733, 2131689554, ""));
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837948), null, context.getString(2131165547), Constants.educationLevels.get(education), 2131689733, 2131689554, ""));
        // School and college names go through StringUtils.keepFirstItem before display, while the
        // stored fields stay unchanged.
        String currentSchoolShort = StringUtils.keepFirstItem(currentSchool, 2131165537);
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837946), null, context.getString(2131165537), currentSchoolShort, 2131689733, 2131689554, ""));
        // This local variable shadows the field of the same name, so the field is read explicitly
        // through this.currentCollege.
        String currentCollege = StringUtils.keepFirstItem(this.currentCollege, 2131165535);
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837945), null, context.getString(2131165535), currentCollege, 2131689733, 2131689554, ""));

        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837947), null, context.getString(2131165755), Constants.studentDebtRanges.get(studentDebt), 2131689733, 2131689554, ""));

        return resultData;

    }

    /**
     * newSatSelectIndex -1 means no format chosen. In that case only old SAT scores with no new
     * SAT score select the old-SAT rows; otherwise the new-SAT rows are selected. Values other than -1, 0
     * and 1 add no SAT rows. Like addAppropriateSATItems, this writes each score into the shared
     * TestScoreHelper entries.
     */
    public List<SimpleRecyclerviewItemObject> getTestValuesInfo(Context context, int newSatSelectIndex) {
        List<SimpleRecyclerviewItemObject> resultData = new ArrayList<>();

        //GPA
        TestScoreHelper.testScoresById.get(0).setCurrentSavedScore(gpaTestScore);
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(0), gpaTestScore, 2131689733, 2131689554));

        //SAT
        if (newSatSelectIndex == -1) {
            // With no format chosen, old math alone shows the old rows; old plus any new score, or
            // no SAT score at all, shows the new rows.
            if (isOneOldSATScoreEntered() && !isOneNewSATScoreEntered()) {
                addAppropriateSATItems(context, resultData, 1);
            } else {
                addAppropriateSATItems(context, resultData, 0);
            }
        } else if (newSatSelectIndex == 0) {
            addAppropriateSATItems(context, resultData, 0);
        } else if (newSatSelectIndex == 1) {
            addAppropriateSATItems(context, resultData, 1);
        }

        //ACT
        TestScoreHelper.testScoresById.get(8).setCurrentSavedScore(actEnglishTestScore);
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(8), actEnglishTestScore, 2131689733, 2131689554));
        TestScoreHelper.testScoresById.get(9).setCurrentSavedScore(actMathTestScore);
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(9), actMathTestScore, 2131689733, 2131689554));
        TestScoreHelper.testScoresById.get(10).setCurrentSavedScore(actReadingTestScore);
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(10), actReadingTestScore, 2131689733, 2131689554));
        TestScoreHelper.testScoresById.get(11).setCurrentSavedScore(actScienceTestScore);
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(11), actScienceTestScore, 2131689733, 2131689554));

        //GMAT
        TestScoreHelper.testScoresById.get(12).setCurrentSavedScore(gmatTestScore);
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(12), gmatTestScore, 2131689733, 2131689554));
        //GRE
        TestScoreHelper.testScoresById.get(13).setCurrentSavedScore(getGreVerbal());
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(13), getGreVerbal(), 2131689733, 2131689554));
        TestScoreHelper.testScoresById.get(14).setCurrentSavedScore(getGreQuantitative());
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(14), getGreQuantitative(), 2131689733, 2131689554));
        TestScoreHelper.testScoresById.get(15).setCurrentSavedScore(getGreAnalytical());
        resultData.add(new SimpleRecyclerviewItemObject(ContextCompat.getDrawable(context, 2130837965), null, TestScoreHelper.testScoresById.get(15), getGreAnalytical(), 2131689733, 2131689554));


        return resultData;
    }

    /**
     * Adopts the passed map itself as the committed set, so later commits change the caller's map.
     * Staged saves and removals are dropped.
     */
    public static void setMySchools(HashMap<Integer, FavoriteSchoolHolder> mySchools) {
        myFavorites = mySchools;
        myFavoritesToRemove.clear();
        myFavoritesToSave.clear();
    }

    /**
     * Returns a new merged map: committed entries, minus staged removals, plus staged saves, in
     * that order. For example, committed {1,2}, removal {2} and save {3} give {1,3}. Changing the
     * result does not touch the static maps.
     */
    public static HashMap<Integer, FavoriteSchoolHolder> getMySchools() {
        HashMap<Integer, FavoriteSchoolHolder> hashMap = new HashMap<Integer, FavoriteSchoolHolder>();
        hashMap.putAll(myFavorites);
        hashMap.keySet().removeAll(myFavoritesToRemove.keySet());
        hashMap.putAll(myFavoritesToSave);
        return hashMap;
    }


    public static String getUserCountry() {
        return userCountry;
    }

    public static String getUserState() {
        return userState;
    }

    /**
     * Stages a save or unsave against the committed set. Unsaving committed school 5 puts it in
     * the removal map; saving it again takes it back out and does not add it to the save map,
     * because it is already committed, so the net change is nothing.
     */
    public static void manageMySchools(boolean isSaved, FavoriteSchoolHolder holder) {
        int key = holder.getId();
        if (isSaved) {
            myFavoritesToRemove.remove(key);
            if (!myFavorites.containsKey(key)) {
                myFavoritesToSave.put(key, holder);
            }
        } else {
            if (myFavorites.containsKey(key)) {
                myFavoritesToRemove.put(key, holder);
            }
            myFavoritesToSave.remove(key);
        }
    }

    /**
     * Takes the school out of the committed set and both staging maps at once, with no separate
     * commit step.
     */
    public static void removeSchoolFromMySchools(int schoolId) {
        myFavorites.remove(schoolId);
        myFavoritesToSave.remove(schoolId);
        myFavoritesToRemove.remove(schoolId);
    }

    public static boolean isUserInState(Geocoder coder, School doc, boolean compareStateAbrToDocString) {
        boolean isUserInstate = false;
        // Returns false without comparing when the user's state has not been set.
        if (getUserState() != null) {
            // Compares the school's address state with the value Constants.stateAbbreviations
            // holds for the user's state, using exact, case-sensitive equals.
            isUserInstate = doc.getAddressState().equals(Constants.stateAbbreviations.get(getUserState()));
        } else {
            Timber.d("User's state is null, cant determine in state/out of state");
        }
        return isUserInstate;
    }

    public static void setUserLocation(Location userLocation) {
        User.userLocation = userLocation;
    }

    public static void setUserCountry(String userCountry) {
        User.userCountry = userCountry;
    }

    public static void setUserState(String userState) {
        User.userState = userState;
    }

    /**
     * Static setters let the provenance flags be reset or restored without a User instance.
     */
    public static void setIsEmailFromFacebook(boolean isEmailFromFacebook) {
        User.isEmailFromFacebook = isEmailFromFacebook;
    }

    public static void setIsFullNameFromFacebook(boolean isFullNameFromFacebook) {
        User.isFullNameFromFacebook = isFullNameFromFacebook;
    }

    public static void setIsFullNameFromTwitter(boolean isFullNameFromTwitter) {
        User.isFullNameFromTwitter = isFullNameFromTwitter;
    }

    /**
     * Instance getter over a static flag, so every User instance returns the same value.
     */
    public boolean isEmailFromFacebook() {
        return isEmailFromFacebook;
    }

    public boolean isFullNameFromFacebook() {
        return isFullNameFromFacebook;
    }

    public boolean isFullNameFromTwitter() {
        return isFullNameFromTwitter;
    }

    public String getSchooldApiToken() {
        return schooldApiToken;
    }

    /**
     * Instance method that writes the static token, changing it for all instances.
     */
    public void setSchooldApiToken(String schooldApiToken) {
        User.schooldApiToken = schooldApiToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getId() {
        return id;
    }

    public int getParentalIncome() {
        return parentalIncome;
    }

    public int getStudentDebt() {
        return studentDebt;
    }

    public int getEducation() {
        return education;
    }

    public String getSelectedMajor() {
        return selectedMajor;
    }

    public void setSelectedMajor(String selectedMajor) {
        this.selectedMajor = selectedMajor;
    }

    public void setCurrentSchool(String currentSchool) {
        this.currentSchool = currentSchool;
    }

    public void setCurrentSchoolID(String currentSchoolID) {
        this.currentSchoolID = currentSchoolID;
    }

    public void setCurrentCollege(String currentCollege) {
        this.currentCollege = currentCollege;
    }

    public void setCurrentCollegeID(String currentCollegeID) {
        this.currentCollegeID = currentCollegeID;
    }

    public void setFacebookData(FacebookData facebookData) {
        this.facebookData = facebookData;
    }

    public void setTwitterData(TwitterData twitterData) {
        this.twitterData = twitterData;
    }

    public String getGpaTestScore() {
        return gpaTestScore;
    }

    public String getSatReadingTestScore() {
        return satReadingTestScore;
    }

    public String getSatMathTestScore() {
        return satMathTestScore;
    }

    public String getSatWritingTestScore() {
        return satWritingTestScore;
    }

    public String getActEnglishTestScore() {
        return actEnglishTestScore;
    }

    public String getActMathTestScore() {
        return actMathTestScore;
    }

    public String getActReadingTestScore() {
        return actReadingTestScore;
    }

    public String getActScienceTestScore() {
        return actScienceTestScore;
    }

    public String getGmatTestScore() {
        return gmatTestScore;
    }

    public String getGreVerbal() {
        return greVerbal;
    }

    public String getGreQuantitative() {
        return greQuantitative;
    }

    public String getGreAnalytical() {
        return greAnalytical;
    }

    public String getNewSATMathScore() {
        return newSATMathScore;
    }

    public String getNewSATERWScore() {
        return newSATERWScore;
    }

    public String getNewSATReadingScore() {
        return newSATReadingScore;
    }

    public String getNewSATWritingAndLanguageScore() {
        return newSATWritingAndLanguageScore;
    }

    /**
     * Returns the stored map itself; it is null before setScholarshipData is called and after
     * clearScholarshipData.
     */
    public HashMap<String, String> getScholarshipData() {
        return scholarshipData;
    }

    public void setScholarshipData(HashMap<String, String> scholarshipData) {
        this.scholarshipData = scholarshipData;
    }
}
