/*
 * Gson model of an app-version check, with updateAvailable and updateRequired flags (the latter
 * stored as mandatory), plus a blurb and a URL. Only blurb and URL have setters, so they alone can
 * be overwritten after parsing.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class VersionObject {
    @SerializedName(value = "blurb")
    private String blurb;

    @SerializedName(value = "updateRequired")
    private boolean mandatory;

    @SerializedName(value = "url")
    private String URL;

    @SerializedName(value = "updateAvailable")
    private boolean updateAvailable;

    public String getBlurb() {
        return blurb;
    }

    public boolean getMandatory() {
        return mandatory;
    }

    public String getURL() {
        return URL;
    }

    public boolean getUpdateAvailable() { return updateAvailable; }

    public void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public void setURL(String url) {
        URL = url;
    }

}
