/*
 * Flattens a ScholarshipItemCard, including its optional award and deadline sub-objects, into
 * plain fields for one scholarship card. pageTitle and cardType can also be set separately through
 * their setters.
 */
package com.fenvalia.student.model.base;

import com.fenvalia.student.model.gson.ScholarshipItemCard;

public class ScholarshipCardObject
{
    private String pageTitle;
    private int scholarshipId;
    private String scholarshipName;
    private String sponsorName;
    private String criteria;
    private String url;
    private String studyAreas;
    private boolean isSchoolSpecific;

    private String awardAmount;
    private String awardType;

    private String deadline;

    private int cardType;

    /**
     * A null card leaves every field unchanged. Strings are copied at call time, so AwardInfo or
     * DeadlineInfo processBlankFields must run before this call for its placeholder text to appear
     * here.
     */
    public void attachResult(ScholarshipItemCard scholarshipCard)
    {
        if(scholarshipCard != null) {
            this.scholarshipId = scholarshipCard.getScholarshipId();
            this.scholarshipName = scholarshipCard.getScholarshipName();
            this.sponsorName = scholarshipCard.getSponsorName();
            this.isSchoolSpecific = scholarshipCard.isSchoolSpecific();
            this.criteria = scholarshipCard.getCriteria();
            this.url = scholarshipCard.getApplicationUrl();
            this.isSchoolSpecific = scholarshipCard.isSchoolSpecific();
            this.studyAreas = scholarshipCard.getStudyArea();

            // Every attach resets the card type to 0, overwriting any earlier setCardType value.
            this.cardType = 0;

            // Award and deadline fields stay null when their sub-object is absent.
            if (scholarshipCard.getAwardInfo() != null)
            {
                this.awardAmount = scholarshipCard.getAwardInfo().getAmount();
                this.awardType = scholarshipCard.getAwardInfo().getAwardType();
            }
            if (scholarshipCard.getDeadlineInfo() != null)
            {
                this.deadline = scholarshipCard.getDeadlineInfo().getDeadline();
            }
        }
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getScholarshipName() {
        return scholarshipName;
    }

    public String getCriteria() {
        return criteria;
    }

    public String getAwardAmount() {
        return awardAmount;
    }

    public String getDeadline() {
        return deadline;
    }

    public int getCardType()
    {
        return cardType;
    }

    public void setCardType(int cardType)
    {
        this.cardType = cardType;
    }

    public int getScholarshipId() {
        return scholarshipId;
    }
}
