/*
 * Defines the string constants used for analytics tracking. The first group holds keys for event
 * payload fields. The rest hold event names grouped roughly by screen, from session and page views
 * through careers, schools and majors to settings and onboarding. Every field is a public static
 * final String set from a literal, so it is a compile-time constant that Java inlines into each
 * class that reads it, and those classes must be recompiled when a value changes.
 */
package com.fenvalia.student.configs;

public class AnalyticsConstants {

    /*** Payloads ***/
    public static final String PAYLOAD_SOURCE = "source";
    /**
     * A key distinct from PAYLOAD_SOURCE, so a payload can hold both "source" and "media_source"
     * entries side by side.
     */
    public static final  String PAYLOAD_MEDIA_SOURCE = "media_source";
    public static final String PAYLOAD_CAMPAIGN = "campaign";
    public static final String PAYLOAD_VIDEO_ID = "video_id";
    public static final String PAYLOAD_CARD_NAME = "card_name";
    public static final String PAYLOAD_RECOMMENDED_CAREERS = "recommended_careers";
    public static final String PAYLOAD_CAREER_NAME = "career_name";
    /**
     * PAYLOAD_MAJOR_NAME and PAYLOAD_MAJOR are different keys ("major_name" versus "major"), so a
     * reader of a payload must use the same constant the sender used.
     */
    public static final String PAYLOAD_MAJOR_NAME = "major_name";
    public static final String PAYLOAD_MAJOR = "major";
    public static final String PAYLOAD_STATE_NAME = "state_name";
    public static final String PAYLOAD_SCHOOL_ID = "school_id";
    public static final String PAYLOAD_PATH = "path";
    public static final String PAYLOAD_VALUE = "value";
    public static final String PAYLOAD_CAREER_PATHWAY_NAME = "career_pathway_name";
    public static final String PAYLOAD_DISCOVER_CAREERS_CARD = "discover_careers_card";

    /*** Events List ***/
    public static final String USER_ACTION_VISIT = "mobile_visit";
    /**
     * The three session events share a "mobile_" prefix, while the page events after them end in
     * "_page_view" or "_view".
     */
    public static final String USER_ACTION_LOGIN = "mobile_login";
    public static final String USER_ACTION_LOGOUT = "mobile_logout";
    public static final String USER_ACTION_SHOW_PROFILE = "profile_view";
    public static final String USER_ACTION_START_KAI_CHATTING = "kai_chat_page_view";
    public static final String USER_ACTION_SHOW_NOTIFICATIONS = "notifications_page_view";
    public static final String USER_ACTION_SHOW_SETTINGS = "settings_page_view";

    /**
     * Despite the click in the constant name, the string it carries is
     * "discover_careers_page_view", which is a page-view name.
     */
    public static final String DISCOVER_CAREERS_CLICK = "discover_careers_page_view";
    public static final String INTRO_VIDEO_PLAY = "intro_video_play";
    public static final String INTRO_VIDEO_COMPLETE = "intro_video_complete";
    public static final String INTRO_VIDEO_SKIP = "intro_video_skip";
    public static final String IDENTIFY_WORKSTYLE_CLICK = "identify_workstyle_click";
    public static final String EXPLORE_CAREERS_CARD_CLICK = "explore_career_card_click";
    public static final String CAREER_SAVE = "career_save";
    public static final String CAREER_UNSAVE = "career_unsave";
    public static final String ANALYTICS_MY_SCHOOLS_SORT_CLICK = "my_schools_sort_click";
    /**
     * The mixed-case identifiers from here on hold the same kind of lowercase values as the
     * uppercase ones; only the Java names differ in style.
     */
    public static final String School_profile_website_click = "school_profile_website_click";
    public static final String School_profile_save_click = "school_profile_save_click";
    public static final String School_profile_out_state_click = "school_profile_out_state_click";
    public static final String School_profile_photos_click = "school_profile_photos_click";
    public static final String School_profile_in_state_click = "school_profile_in_state_click";
    public static final String School_profile_unsave_click = "school_profile_unsave_click";
    public static final String School_profile_phone_click = "school_profile_phone_click";
    /**
     * Differs from School_profile_unsave_click only by the missing "_click" suffix, so the two
     * strings are separate event names.
     */
    public static final String ANALYTICS_SCHOOL_PROFILE_UNSAVED_CLICK = "school_profile_unsave";
    public static final String ANALYTICS_MAJORS_UNSAVED = "majors_unsave";
    public static final String School_List_view = "school_list_view";
    public static final String Discover_schools_filter_click = "discover_schools_filter_click";
    /**
     * Starts like the filter click event above but ends differently ("filters" versus
     * "filter_click"), so the two remain separate names.
     */
    public static final String Discover_schools_filters = "discover_schools_filters";
    public static final String Discover_schools_browse_card_click = "discover_schools_browse_card_click";
    public static final String School_profile_location_click = "school_profile_location_click";
    public static final String School_profile_view = "school_profile_view";
    public static final String Schools_offer_major_click = "schools_offer_major_click";
    public static final String ANALYTICS_MY_SCHOOLS_VIEW = "my_schools_view";
    public static final String ANALYTICS_MY_CAREERS_VIEW = "my_careers_view";
    public static final String ANALYTICS_MY_MAJORS_VIEW = "my_majors_view";
    public static final String ANALYTICS_RECOMMENDED_MAJORS_CLICK = "recommended_majors_click";
    public static final String ANALYTICS_BROWSE_CAREERS_FOR_MAJORS_CLICK = "browse_careers_for_majors_click";



    /**
     * A separate name from INTRO_VIDEO_PLAY, because "video_play" and "intro_video_play" are
     * different strings.
     */
    public static final String ANALYTICS_VIDEO_PLAY = "video_play";
    public static final String ANALYTICS_COMPLETE_PROFILE = "my_saved_complete_profile_click";
    /**
     * Holds the same value as RETAKE_QUESTIONNAIRE_CLICK below, so events sent through either
     * constant carry an identical name and cannot be told apart by it.
     */
    public static final String ANALYTICS_RETAKE_EMSI = "retake_questionnaire_click";
    public static final String ANALYTICS_BROWSE_MY_SCHOOLS = "my_saved_browse_schools_click";
    public static final String ANALYTICS_BROWSE_MY_CAREERS = "my_saved_browse_careers_click";
    public static final String ANALYTICS_FIND_COLLEGES = "find_colleges_card_click";
    public static final String ANALYTICS_BROWSE_MAJORS = "browse_majors_card_click";
    public static final String CAREER_STATE_SELECTION = "career_state_selection";
    /**
     * Must stay equal to ANALYTICS_RETAKE_EMSI if both are meant as one event; editing only one of
     * them splits the name in two.
     */
    public static final String RETAKE_QUESTIONNAIRE_CLICK = "retake_questionnaire_click";
    public static final String CAREER_CARD_VIEW = "career_card_view";
    public static final String CAREER_PATHWAYS_VIEW = "career_pathways_view";
    public static final String RECOMMENDED_CAREERS_VIEW = "recommended_careers_view";
    /**
     * Pairs with ANALYTICS_MAJORS_UNSAVED ("majors_unsave") above.
     */
    public static final String ANALYTICS_MAJORS_SAVED = "majors_save";


    /**
     * Settings events share a "settings_" prefix and shorten password to "pwd" in the value.
     */
    public static final String ANALYTICS_CHANGE_PASSWORD_CLICK = "settings_change_pwd_click";
    public static final String ANALYTICS_CHANGE_PASSWORD_SAVE = "settings_save_pwd_click";

    /**
     * Onboarding values all begin with "onboard_". All of them end in "_click" except the skip
     * event and the username page view, which ends in "_pageview" with no underscore before
     * "view".
     */
    public static final String ANALYTICS_ONBOARD_CREATE_ACCOUNT_CLICKED = "onboard_birthdate_create_account_click";
    public static final String ANALYTICS_ONBOARD_IDENTIFY_WORKSTYLE_SKIPPED = "onboard_identify_workstyle_skip";
    public static final String ANALYTICS_ONBOARD_IDENTIFY_WORKSTYLE_CLICKED = "onboard_identify_workstyle_click";
    public static final String ANALYTICS_ONBOARD_PASSWORD_SUBMIT_CLICKED = "onboard_password_submit_click";
    public static final String ANALYTICS_ONBOARD_NAME_NEXT_CLICKED = "onboard_name_next_click";
    public static final String ANALYTICS_ONBOARD_USERNAME_SUBMIT_CLICKED = "onboard_username_submit_click";
    public static final String ANALYTICS_ONBOARD_USERNAME_VIEW = "onboard_username_pageview";
    public static final String ANALYTICS_ONBOARD_USERTYPE_SUBMIT_CLICKED = "onboard_user_type_submit_click";
    public static final String ANALYTICS_ONBOARD_EMAIL_SUBMIT_CLICKED = "onboard_email_submit_click";
}
