/*
 * Gson target for one ad unit, mapping JSON "id", "subType" and "action" to placement id, sub type
 * and event name. The event name can be replaced later through its setter.
 */
package com.fenvalia.student.model.gson;

import com.google.gson.annotations.SerializedName;

public class AdUnit
{
    @SerializedName(value = "id")
    String placementId;

    @SerializedName(value = "subType")
    String subType;

    @SerializedName(value = "action")
    String eventName;

    public String getEventName()
    {
        return eventName;
    }

    public String getPlacementId()
    {
        return placementId;
    }

    public String getSubType()
    {
        return subType;
    }

    public void setEventName(String eventName)
    {
        this.eventName = eventName;
    }
}
