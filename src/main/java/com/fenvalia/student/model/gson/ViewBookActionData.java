/*
 * Gson model of a view-book action, holding a type string and a parameters object parsed as
 * ActionParameters.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class ViewBookActionData {
    @SerializedName(value = "parameters")
    private ActionParameters actionParameters;

    @SerializedName(value = "type")
    private String type;

    public ActionParameters getActionParameters() {
        return actionParameters;
    }

    public String getType() {
        return type;
    }
}
