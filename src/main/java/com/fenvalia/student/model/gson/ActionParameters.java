/*
 * Carries the optional parameters of a card action as Gson-mapped strings. Which ones are filled
 * depends on the action. Two checks report whether the id and category pair, or the url, subject
 * and body trio, are all present.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class ActionParameters
{

    @SerializedName(value = "subject")
    private String subjectText;

    @SerializedName(value = "bodyText")
    private String bodyText;

    @SerializedName(value = "url")
    private String URL;


    /**
     * The JSON "id" and "category" keys fill the two helpshift-named fields.
     */
    @SerializedName(value = "id")
    private String helpshiftID;

    @SerializedName(value = "category")
    private String helpshiftCategory;

    @SerializedName(value = "school")
    private String school;

    @SerializedName(value = "major")
    private String major;

    @SerializedName(value = "scholarshipId")
    private String scholarshipId;

    @SerializedName(value = "provider")
    private String provider;

    @SerializedName(value = "screen")
    private String screen;

    @SerializedName(value = "tab")
    private String tab;

    public String getBodyText()
    {
        return bodyText;
    }

    public String getHelpshiftCategory()
    {
        return helpshiftCategory;
    }

    public String getHelpshiftID()
    {
        return helpshiftID;
    }

    public String getMajor()
    {
        return major;
    }

    public String getProvider()
    {
        return provider;
    }

    public String getScholarshipId()
    {
        return scholarshipId;
    }

    public String getSchool()
    {
        return school;
    }

    public String getScreen()
    {
        return screen;
    }

    public String getSubjectText()
    {
        return subjectText;
    }

    public String getTab()
    {
        return tab;
    }

    public String getURL()
    {
        return URL;
    }

    /**
     * True only when both id and category are non-null and non-empty, so an empty string counts
     * the same as a missing key.
     */
    public boolean isHelpShiftDataValid()
    {
        return (helpshiftID != null && !helpshiftID.isEmpty()) && (helpshiftCategory != null && !helpshiftCategory.isEmpty());
    }

    /**
     * Requires url, subject and body to be non-null and non-empty, so any one blank value makes
     * this false.
     */
    public boolean isReferFriendDataValid()
    {
        return (URL != null && !URL.isEmpty()) && (subjectText != null && !subjectText.isEmpty()) && (bodyText != null && !bodyText.isEmpty());
    }
}
