/*
 * Gson-mapped video metadata that Media reads for its service check and passes through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order (thumbnail_url, service,
 * video_id), or values land in the wrong fields.
 */
package com.fenvalia.student.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @property thumbnail_url String?   optional
 * @property service String?         optional
 * @property video_id String?        optional
 */
class Metadata(
    @SerializedName("thumbnail_url")
    val thumbnail_url: String?,

    @SerializedName("service")
    val service: String?,

    @SerializedName("video_id")
    val video_id: String?
) : Parcelable {

    /**
     * Null fields come back as null, since writeString accepts null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(thumbnail_url)
        parcel.writeString(service)
        parcel.writeString(video_id)
    }

    /**
     * Media calls createFromParcel directly after reading a presence flag of 1.
     */
    companion object CREATOR : Parcelable.Creator<Metadata> {
        override fun createFromParcel(source: Parcel): Metadata {
            return Metadata(source)
        }

        override fun newArray(size: Int): Array<Metadata?> {
            return arrayOfNulls(size)
        }
    }
}
