/*
 * Gson model of one home-screen card. Gson fills each field from the JSON key named in its
 * annotation, and the getters return the values unchanged. Blurb, cardType, image and title are
 * also public fields, so callers can read or overwrite them directly. A missing key leaves a
 * string or object field null and a boolean flag false.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class HomeScreenCard extends GsonBase {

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

    /**
     * Each display flag is returned as parsed, and nothing here checks it against whether the
     * blurb, title or text is actually present.
     */
    @SerializedName(value = "displayBlurb")
    private boolean displayBlurb;

    @SerializedName(value = "displayButton")
    private boolean displayButton;

    @SerializedName(value = "displayText")
    private boolean displayText;

    @SerializedName(value = "displayTitle")
    private boolean displayTitle;

    public String getBlurb() {
        return blurb;
    }

    public CardData getCardData() {
        return cardData;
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

    public String getTitle() {
        return title;
    }

    public boolean isDisplayBlurb() {
        return displayBlurb;
    }

    public boolean isDisplayButton() {
        return displayButton;
    }

    public boolean isDisplayText() {
        return displayText;
    }

    public boolean isDisplayTitle() {
        return displayTitle;
    }

    public boolean isViewbook() {
        return isViewbook;
    }
}
