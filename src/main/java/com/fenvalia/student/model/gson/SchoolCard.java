/*
 * Gson model of a school card. It reads the same blurb, cardType, cipCode, image, id, title and
 * isViewbook keys as HomeScreenCard, without the display flags, plus a nested major parsed as a
 * MajorSearchResultCard. The four public fields can be read or replaced directly. Absent keys
 * leave objects and strings null and isViewbook false.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class SchoolCard extends GsonBase {

    @SerializedName(value = "blurb")
    public String blurb;

    @SerializedName(value = "cardData")
    private CardData cardData;

    @SerializedName(value = "cardType")
    public String cardType;

    @SerializedName(value = "cipCode")
    private String cipCode;

    @SerializedName(value = "image")
    public String image;

    @SerializedName(value = "id")
    private String objectId;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "isViewbook")
    private boolean isViewbook;

    @SerializedName(value = "major")
    private MajorSearchResultCard major;

    /**
     * Returns the object parsed from the cardData key.
     */
    public CardData getAdmissionChances() {
        return cardData;
    }

    public String getBlurb() {
        return blurb;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCipCode() {
        return cipCode;
    }

    public String getImage() {
        return image;
    }

    public String getObjectId() {
        return objectId;
    }

    public MajorSearchResultCard getMajor() {
        return major;
    }

    public String getTitle() {
        return title;
    }

    public boolean isViewbook() {
        return isViewbook;
    }
}
