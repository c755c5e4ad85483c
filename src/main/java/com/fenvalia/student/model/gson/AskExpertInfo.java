/*
 * Gson target holding an id and a category string, each null when its JSON key is absent.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class AskExpertInfo
{
    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "category")
    private String category;

    public String getCategory()
    {
        return category;
    }

    public String getId()
    {
        return id;
    }
}
