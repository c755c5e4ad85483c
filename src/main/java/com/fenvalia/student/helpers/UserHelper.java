/*
 * Keeps the signed-in user, whose JSON is kept in preferences under one key, along with session,
 * location and notification flags and SAT/ACT completion flags. saveUser writes the raw JSON and
 * then caches the parsed User. getUser falls back to parsing the stored JSON when nothing is
 * cached, and refreshUser re-parses that JSON and caches the result. Each constructor call
 * registers itself as the static instance that getInstance returns. The score checks read fields
 * of the User, and updateSatType copies the SAT type into TestScoreHelper's selected index.
 */
package com.fenvalia.student.helpers;

import android.text.TextUtils;

import com.fenvalia.student.model.User;

import java.util.ArrayList;

public class UserHelper {
    /**
     * Replaced by every constructor call, so the last UserHelper built is the one getInstance
     * returns.
     */
    private static UserHelper instance;

    private PreferencesHelper preferences;
    private TestScoreHelper testScoreHelper;
    private User user;
    private String location;
    private boolean sessionStarted = false;
    private ArrayList<String> fieldKeys = new ArrayList<>();

    private boolean hasCompletedSat = false;
    private boolean hasCompletedAct = false;

    public UserHelper(PreferencesHelper preferences, TestScoreHelper testScoreHelper) {
        this.preferences = preferences;
        this.testScoreHelper = testScoreHelper;
        instance = this;


        fieldKeys.add("fullName");
        fieldKeys.add("gender");
        fieldKeys.add("e_mail");
        fieldKeys.add("parentIncome");
        fieldKeys.add("education");
        fieldKeys.add("currentSchool");
        fieldKeys.add("currentCollege");
        fieldKeys.add("studentDebt");

    }

    /**
     * Returns null until a UserHelper has been constructed.
     */
    public static UserHelper getInstance() {
        if (instance != null) {
            return instance;
        } else {
            return null;
        }
    }


    /**
     * The raw string is saved first and then parsed and cached, so getUser can return it without
     * reading preferences again.
     */
    public final void saveUser(String result) {
        this.preferences.putString("user_object_prefs_key", result);
        this.user = new User(SchooldApiHelper.PARSER.parse(result).getAsJsonObject());
    }

    public final void setNotificationAllowed(boolean isAllowed) {
        this.preferences.putBoolean("is_notification_allowed", isAllowed);
    }

    // Parses the stored user when none is held yet, without keeping the result.
    public final User getUser() {
        String userJson = this.preferences.getString("user_object_prefs_key");

        // With no cached user, each call parses the stored JSON again and returns a new User
        // without caching it. Once a user is cached, the stored string is ignored even if it has
        // changed.
        if (this.user == null && !TextUtils.isEmpty(userJson)) {
            return new User(SchooldApiHelper.PARSER.parse(userJson).getAsJsonObject());
        } else {
            return this.user;
        }

    }

    public final void setLocation(String s) {
        this.location = s;
    }

    public final void setLocationAllowed(boolean isAllowed) {
        this.preferences.putBoolean("is_location_aloowed", isAllowed);
    }

    /**
     * Replaces the cache from storage. When nothing is stored, it keeps and returns the old cached
     * user, which may be null.
     */
    public final User refreshUser() {
        String userJson = this.preferences.getString("user_object_prefs_key");
        if (!TextUtils.isEmpty(userJson)) {
            this.user = new User(SchooldApiHelper.PARSER.parse(userJson).getAsJsonObject());
            return this.user;
        } else {
            return this.user;
        }
    }

    public final void setHasCompletedSat(boolean isComplted) {
        this.hasCompletedSat = isComplted;
    }

    public final String getApiToken() {
        // Calls getUser twice, so with no cached user the stored JSON is parsed twice.
        return this.getUser() == null ? null : this.getUser().getSchooldApiToken();
    }

    public final void setHasCompletedAct(boolean isCompleted) {
        this.hasCompletedAct = isCompleted;
    }

    public final boolean isLocationAllowed() {
        return this.preferences.getBooleanDefaultTrue("is_location_aloowed");
    }

    public final boolean isNotificationAllowed() {
        return this.preferences.getBooleanDefaultTrue("is_notification_allowed");
    }

    /**
     * Needs a user, either cached or stored. Assigning the result of getUser caches a user parsed
     * from storage.
     */
    public final boolean hasAnySatScore() {
        this.user = this.getUser();
        // If isNewSAT is null, either the old-SAT or new-SAT entered flag is enough. If it is
        // true, any of the three new-SAT section scores must be non-null. If it is false, only the
        // old-SAT flag counts.
        boolean hasAnySat = user.isNewSAT() == null ? user.isOneOldSATScoreEntered() || user.isOneNewSATScoreEntered() : user.isNewSAT() ? user.getNewSATMathScore() != null || user.getNewSATReadingScore() != null || user.getNewSATWritingAndLanguageScore() != null : user.isOneOldSATScoreEntered();

        // An ACT or GPA score alone also makes this true.
        return hasAnySat || user.getACTScore() != null || user.getGpaTestScore() != null;
    }


    public final boolean hasGradTestScore() {
        // Reads only the cached user, so some earlier call must have loaded it.
        return this.user.getGmatTestScore() != null || this.user.getGreScores() != null;
    }

    public final void updateSatType() {
        this.user = this.getUser();
        // When the SAT type is unknown (null), the selected index is left unchanged.
        if (user.isNewSAT() != null){
            if(user.isNewSAT()){
                testScoreHelper.setSelectedIndex(0);
            }else{
                testScoreHelper.setSelectedIndex(1);
            }
        }
    }

    public final ArrayList<String> getFieldKeys() {
        return this.fieldKeys;
    }

    public final boolean isSessionStarted() {
        return this.sessionStarted;
    }

    public final void startSession() {
        this.sessionStarted = true;
    }

    public final boolean hasCompletedSat() {
        return this.hasCompletedSat;
    }

    public final boolean hasCompletedAct() {
        return this.hasCompletedAct;
    }

    public final String getLocation() {
        return this.location;
    }

}
