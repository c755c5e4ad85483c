/*
 * Gson model of one scholarship list entry, with nested award, deadline and ask-expert objects
 * parsed from their own keys. After parsing, a caller passes a Context to processBlankFields. That
 * call swaps empty text for a placeholder string resource and hands the same Context on to the
 * award and deadline objects. The getters return fields as they stand, so placeholders only appear
 * once that call has run.
 */
package com.fenvalia.student.model.gson;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fenvalia.student.R;

public class ScholarshipItemCard extends GsonBase {

    @SerializedName(value = "applicationUrl")
    private String applicationUrl;

    @SerializedName(value = "askExpert")
    private AskExpertInfo askExpertInfo;

    @SerializedName(value = "award")
    private AwardInfo awardInfo;

    @SerializedName(value = "criteria")
    private String criteria;

    @SerializedName(value = "deadline")
    private DeadlineInfo deadlineInfo;

    @SerializedName(value = "schoolSpecific")
    private boolean isSchoolSpecific;

    @SerializedName(value = "scholarshipId")
    private int scholarshipId;

    @SerializedName(value = "scholarshipName")
    private String scholarshipName;

    @SerializedName(value = "sponsorName")
    private String sponsorName;

    @SerializedName(value = "studyAreas")
    private String studyArea;

    public String getApplicationUrl() {
        return applicationUrl;
    }

    public AskExpertInfo getAskExpertInfo() {
        return askExpertInfo;
    }

    public AwardInfo getAwardInfo() {
        return awardInfo;
    }

    public String getCriteria() {
        return criteria;
    }

    public DeadlineInfo getDeadlineInfo() {
        return deadlineInfo;
    }

    public int getScholarshipId() {
        return scholarshipId;
    }

    public String getScholarshipName() {
        return scholarshipName;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getStudyArea() {
        return studyArea;
    }

    public boolean isSchoolSpecific() {
        return isSchoolSpecific;
    }

    /**
     * Replaces a null or empty scholarshipName or studyArea with the scholarship_list_item_missing
     * string and keeps non-empty values. awardInfo and deadlineInfo are used without a null check,
     * so the "award" and "deadline" keys must have been present or this throws
     * NullPointerException. A second call changes nothing, because the placeholder is not empty.
     */
    public void processBlankFields(Context context) {
        if (TextUtils.isEmpty(scholarshipName)) {
            scholarshipName = context.getString(R.string.scholarship_list_item_missing);
        }
        awardInfo.processBlankFields(context);
        deadlineInfo.processBlankFields(context);
        if (TextUtils.isEmpty(studyArea)) {
            studyArea = context.getString(R.string.scholarship_list_item_missing);
        }
    }
}
