/*
 * Gathers app-wide constants: date and time patterns, input masks for phone and GPA entry, two
 * string keys, defaults, a thirty-minute duration and a set of int ids for form fields.
 */
package com.fenvalia.student.configs;

public class GeneralConstants {

    /*** Date formats ***/
    public static final String ISO_8601 = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS";
    /**
     * With the date pattern a value reads as a four-digit year, a two-digit month and a two-digit
     * day. TIME_ISO_8601 uses the 0–23 hour, so 2:30 pm becomes "14:30".
     */
    public static final String DATE_ISO_8601 = "yyyy-MM-dd";
    public static final String TIME_ISO_8601 = "HH:mm";
    /**
     * MMMM writes the full month name in the formatter's locale, followed by a 24-hour time.
     */
    public static final String MESSENGER_ISO_8601 = "dd MMMM HH:mm";

    /*** Phone format***/
    public static final String PHONE_US_FORMAT = "{(}[000]{)} [000]{-}[0000]";

    /*** GPA format***/
    public static final String GPA_FORMAT = "[0]{.}[0]";

    /*** Notification key***/
    public static final String NOTIFICATION_KEY = "notification";

    /**
     * The form ids here and in the ACT/SAT block below cover 100 through 124, with each value used
     * once. A new form needs an unused number so that no two forms share an id.
     */
    public static final int BIRTHDAY_FORM = 101;

    public static final int EMAIL_FORM = 100;
    public static final int HIGHSCHOOL_FORM = 120;
    public static final int RACE_FORM = 121;
    public static final int FIRSTGET_FORM = 122;
    public static final int SCHOOLSTART_FORM = 119;
    public static final int ACTIVEMILITARY_FORM = 123;
    public static final int EDUCATIONLEVEL_FORM = 124;
    public static final int MAILINGADDRESS_FORM = 118;
    public static final int GENDER_FORM = 117;
    public static final int LASTNAME_FORM = 116;
    public static final int FIRSTNAME_FORM = 115;
    public static final int SAT_FORM_EVIDENCE = 103;
    public static final int SAT_FORM_NEW_MATHS = 114;
    public static final int GPA_FORM            = 102;


    public static final int PHONE_FORM = 113;

    public static final String ANALYTICS_SOURCE                        = "ANALYTICS_SOURCE";
    public static final String ANALYTICS_EVENT_INTENT_PAYLOAD           = "ANALYTICS_EVENT_INTENT_PAYLOAD";

    public static final String ADDRESS_DEFAULT_COUNTRY = "USA";

    public static final String DEFAULT_PROFILE_IMG_NAME = "ic_default_avatar";
    /**
     * Evaluates to 1,800,000 milliseconds; the L suffix makes the product a long.
     */
    public static final long THIRTY_MINUTES_IN_MILLISECONDS = 1000L * 60 * 30;

    public static final String UNFORMATTED_TIME = "Unformatted time !";

    /*** ACT SAT ***/
    public static final int SAT_FORM_MATHS = 104;
    public static final int SAT_FORM_READING = 105;
    public static final int SAT_FORM_WRITING = 106;
    public static final int SAT_FORM_ESSAY = 107;
    public static final int READING_ACT   = 108;
    public static final int MATHS_ACT   = 109;
    public static final int ENGLISH_ACT   = 110;
    public static final int SCIENCE_ACT   = 111;
    public static final int COMBINED_ACT   = 112;
}
