/*
 * Builds every map once, in the static initializer at class load, and wraps each in an
 * unmodifiable view, so callers can read but not change them. The choice maps are LinkedHashMaps,
 * so iterating them yields keys 0, 1, 2 and on in dialog order, while uriTypeNames and
 * stateAbbreviations are plain HashMaps whose iteration order is not defined. The URI getters join
 * the fixed app-indexing prefix with one path segment, and getConfiguredString reads its value
 * from string resources through the given Context.
 */
package com.fenvalia.student.utils;

import android.content.Context;
import android.net.Uri;

import com.fenvalia.student.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values shared by the older screens: the profile choice lists (keys are the values stored on the user and the
 * positions in the choice dialogs, so the maps keep insertion order), US state abbreviations by state name, the
 * school-list type names sent as parentType, the app-indexing URIs, and the push and analytics keys.
 */
public final class Constants {
    public static final String startMockingLocation = "#startmocklocation";
    public static final String stopMockingLocation = "#stopmocklocation";
    /** Preferences key: the user chose "never ask again" on the system location prompt. */
    public static final String alwaysDeniedSystemPrompt = "alwaysDeniedSystemPrompt";

    public static final Map<Integer, String> genders;
    public static final Map<Integer, String> educationLevels;
    public static final Map<Integer, String> householdIncomeRanges;
    public static final Map<Integer, String> parentIncomeRanges;
    public static final Map<Integer, String> studentDebtRanges;
    /** School-list types (SchoolsFragment.listType) to the name sent as parentType. */
    public static final Map<Integer, String> uriTypeNames;
    /** US state and territory names to their postal abbreviations. */
    public static final Map<String, String> stateAbbreviations;
    /** Card icon names to bundled drawable names; icons not listed are loaded from their URL. */
    public static final Map<String, String> analyticsKeys;

    /** Deep links (schoold://app/...) as App Indexing URIs: android-app://package/scheme/host/path. */
    private static final String APP_URI = "android-app://com.fenvalia.student/schoold/app/";
    private static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    static {
        // Keys are the stored values and the dialog positions, so a user whose stored gender is 2
        // shows as "Other".
        Map<Integer, String> map = new LinkedHashMap<>();
        map.put(0, "Male");
        map.put(1, "Female");
        map.put(2, "Other");
        map.put(3, "Prefer not to say");
        genders = Collections.unmodifiableMap(map);

        // A fresh LinkedHashMap is needed here: unmodifiableMap is a view of the map it wraps, so
        // clearing and refilling the previous one would also change genders.
        map = new LinkedHashMap<>();
        map.put(0, "High school student");
        map.put(1, "High school graduate");
        map.put(2, "Some college");
        map.put(3, "Associate's degree");
        map.put(4, "Bachelor's degree");
        map.put(5, "Graduate degree");
        educationLevels = Collections.unmodifiableMap(map);

        map = new LinkedHashMap<>();
        map.put(0, "Prefer not to say");
        map.put(1, "Less than $30,000");
        map.put(2, "$30,000 - $48,000");
        map.put(3, "$48,000 - $75,000");
        map.put(4, "$75,000 - $110,000");
        map.put(5, "More than $110,000");
        householdIncomeRanges = Collections.unmodifiableMap(map);
        // Both fields point at the same map instance, so household and parent income share keys 0
        // to 5 and their labels; key 3 reads "$48,000 - $75,000" from either.
        parentIncomeRanges = householdIncomeRanges;

        // The debt scale differs from the income scale from key 1 on: here 1 means "No debt",
        // while in the income maps it is the lowest bracket.
        map = new LinkedHashMap<>();
        map.put(0, "Prefer not to say");
        map.put(1, "No debt");
        map.put(2, "Less than $10,000");
        map.put(3, "$10,000 - $25,000");
        map.put(4, "$25,000 - $50,000");
        map.put(5, "More than $50,000");
        studentDebtRanges = Collections.unmodifiableMap(map);

        // Unlike the choice maps this is a HashMap, so iterating it gives no defined order; a
        // lookup for key 4 returns "major", and any key outside 0 to 7 returns null.
        map = new HashMap<>();
        map.put(0, "location");
        map.put(1, "search");
        map.put(2, "curated");
        map.put(3, "occupation");
        map.put(4, "major");
        map.put(5, "csa");
        map.put(6, "state");
        map.put(7, "country");
        uriTypeNames = Collections.unmodifiableMap(map);

        // Keys must match the full name exactly, case included: "New York" gives "NY", while "new
        // york" or "NY" gives null. The 52 entries are the 50 states plus the District of Columbia
        // and Puerto Rico.
        Map<String, String> states = new HashMap<>();
        states.put("Alabama", "AL");
        states.put("Alaska", "AK");
        states.put("Arizona", "AZ");
        states.put("Arkansas", "AR");
        states.put("California", "CA");
        states.put("Colorado", "CO");
        states.put("Connecticut", "CT");
        states.put("Delaware", "DE");
        states.put("District of Columbia", "DC");
        states.put("Florida", "FL");
        states.put("Georgia", "GA");
        states.put("Hawaii", "HI");
        states.put("Idaho", "ID");
        states.put("Illinois", "IL");
        states.put("Indiana", "IN");
        states.put("Iowa", "IA");
        states.put("Kansas", "KS");
        states.put("Kentucky", "KY");
        states.put("Louisiana", "LA");
        states.put("Maine", "ME");
        states.put("Maryland", "MD");
        states.put("Massachusetts", "MA");
        states.put("Michigan", "MI");
        states.put("Minnesota", "MN");
        states.put("Mississippi", "MS");
        states.put("Missouri", "MO");
        states.put("Montana", "MT");
        states.put("Nebraska", "NE");
        states.put("Nevada", "NV");
        states.put("New Hampshire", "NH");
        states.put("New Jersey", "NJ");
        states.put("New Mexico", "NM");
        states.put("New York", "NY");
        states.put("North Carolina", "NC");
        states.put("North Dakota", "ND");
        states.put("Ohio", "OH");
        states.put("Oklahoma", "OK");
        states.put("Oregon", "OR");
        states.put("Pennsylvania", "PA");
        states.put("Rhode Island", "RI");
        states.put("South Carolina", "SC");
        states.put("South Dakota", "SD");
        states.put("Tennessee", "TN");
        states.put("Texas", "TX");
        states.put("Utah", "UT");
        states.put("Vermont", "VT");
        states.put("Virginia", "VA");
        states.put("Washington", "WA");
        states.put("West Virginia", "WV");
        states.put("Wisconsin", "WI");
        states.put("Wyoming", "WY");
        states.put("Puerto Rico", "PR");
        stateAbbreviations = Collections.unmodifiableMap(states);

        analyticsKeys = Collections.unmodifiableMap(new HashMap<String, String>());
    }

    /**
     * The private constructor keeps the class from being instantiated; it holds only static
     * members.
     */
    private Constants() {
    }

    public static Uri getSchoolsUri() {
        return Uri.parse(APP_URI + "schools");
    }

    public static Uri getMajorsUri() {
        return Uri.parse(APP_URI + "majors");
    }

    public static Uri getCuratedUri() {
        return Uri.parse(APP_URI + "curated");
    }

    public static Uri getOccupationsUri() {
        return Uri.parse(APP_URI + "occupations");
    }

    public static Uri getLocationsUri() {
        return Uri.parse(APP_URI + "locations");
    }

    public static String getSenderId() {
        return GCM_SENDER_ID;
    }

    /** The Localytics app key of this build. */
    public static String getConfiguredString(Context context) {
        // Read through the given Context on each call, so the value follows the build's resources.
        return context.getString(R.string.localytics_app_key);
    }
}
