package com.fenvalia.student.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One analytics event as POSTed to `events`: its name, its data, and the sender's AppsFlyer id (set by
 * AnalyticsBroadcastReceiver just before sending). Parcelable, so Utils.fireAnalytics can carry it in an Intent.
 */
class AnalyticsPayload(var event_name: String?, var payload: HashMap<*, *>?) : Parcelable {

    var appflyer_id: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(event_name)
        parcel.writeMap(payload)
        parcel.writeString(appflyer_id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AnalyticsPayload> {
        override fun createFromParcel(parcel: Parcel): AnalyticsPayload {
            val name = parcel.readString()
            val map = HashMap<Any?, Any?>()
            parcel.readMap(map, AnalyticsPayload::class.java.classLoader)
            return AnalyticsPayload(name, map).apply { appflyer_id = parcel.readString() }
        }

        override fun newArray(size: Int): Array<AnalyticsPayload?> = arrayOfNulls(size)
    }
}
