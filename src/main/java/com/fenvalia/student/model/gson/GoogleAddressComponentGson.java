package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a Google geocode/place "address_components" list: its long and short names and its types
 * (for example "administrative_area_level_1", "country").
 */
public class GoogleAddressComponentGson
{
    @SerializedName(value = "long_name")
    private String longName;

    @SerializedName(value = "short_name")
    private String shortName;

    @SerializedName(value = "types")
    private String[] types;

    public String getLongName()
    {
        return longName;
    }

    public String getShortName()
    {
        return shortName;
    }

    public String[] getTypes()
    {
        return types != null ? types : new String[0];
    }
}
