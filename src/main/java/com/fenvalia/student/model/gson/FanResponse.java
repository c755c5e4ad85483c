/*
 * Gson target for an ad configuration response: a list of ad units and the conditions that apply
 * to them, each null when its key is absent.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FanResponse
{
    @SerializedName(value = "ads")
    ArrayList<AdUnit> ads;

    @SerializedName(value = "conditions")
    AdConditions conditions;

    public ArrayList<AdUnit> getAds()
    {
        return ads;
    }

    public AdConditions getConditions()
    {
        return conditions;
    }
}
