/*
 * Gson target for ad conditions: the name of the initial trigger event, and a time interval that
 * reads 0 when its key is missing.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class AdConditions
{
    @SerializedName(value = "initialTrigger")
    String initialEventName;

    @SerializedName(value = "timeInterval")
    int interval;

    public String getInitialEventName()
    {
        return initialEventName;
    }

    public int getInterval()
    {
        return interval;
    }
}
