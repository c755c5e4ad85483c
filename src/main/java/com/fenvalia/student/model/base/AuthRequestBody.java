/*
 * Holds an id and session pair whose public fields Gson writes and reads under the keys "id" and
 * "session".
 */
package com.fenvalia.student.model.base;

import com.google.gson.annotations.SerializedName;

public class AuthRequestBody
{
    @SerializedName(value = "id")
    public String id;
    @SerializedName(value = "session")
    public String session;

    public AuthRequestBody(String id, String session)
    {
        this.id = id;
        this.session = session;
    }
}
