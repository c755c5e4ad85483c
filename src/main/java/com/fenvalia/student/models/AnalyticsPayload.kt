package com.fenvalia.student.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One analytics event: its name and data, sent as the JSON body of POST events. It is Parcelable
 * because Utils.fireAnalytics hands it to AnalyticsBroadcastReceiver inside an Intent.
 */
class AnalyticsPayload(
    @SerializedName("event_name")
    var eventName: String?,
    @SerializedName("payload")
    var payload: HashMap<*, *>?
) : Parcelable {

    @SerializedName("appflyer_id")
    var appflyer_id: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventName)
        parcel.writeSerializable(payload)
        parcel.writeString(appflyer_id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AnalyticsPayload> {
        override fun createFromParcel(parcel: Parcel): AnalyticsPayload =
            AnalyticsPayload(parcel.readString(), parcel.readSerializable() as HashMap<*, *>?).apply {
                appflyer_id = parcel.readString()
            }

        override fun newArray(size: Int): Array<AnalyticsPayload?> = arrayOfNulls(size)
    }
}
