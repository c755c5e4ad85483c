/*
 * Holds one favorited school and major pair with its id and CIP code, built either from explicit
 * values or from a Gson JsonObject.
 */
package com.fenvalia.student.model.base;

import com.google.gson.JsonObject;

public class FavoriteSchoolHolder
{
    private String cipcode;
    private int id;
    private String major_name;
    private String school_name;

    public FavoriteSchoolHolder(int id, String cipcode, String school_name, String major_name)
    {
        this.id = id;
        this.cipcode = cipcode;
        this.school_name = school_name;
        this.major_name = major_name;
    }

    /**
     * Reads each key only when it is present. Missing strings stay null, a missing id stays 0, and
     * extra keys are ignored.
     */
    public FavoriteSchoolHolder(JsonObject object)
    {
        if (object.has("school_name"))
            this.school_name = object.get("school_name").getAsString();

        if (object.has("major_name"))
            this.major_name = object.get("major_name").getAsString();

        if (object.has("cipcode"))
            this.cipcode = object.get("cipcode").getAsString();

        if (object.has("id"))
            this.id = object.get("id").getAsInt();
    }

    public String getCipcode()
    {
        return cipcode;
    }

    public int getId()
    {
        return id;
    }

    public String getMajorName()
    {
        return major_name;
    }

    public String getSchoolName()
    {
        return school_name;
    }
}
