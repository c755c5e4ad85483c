package com.fenvalia.student.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @property featuretag String?     optional
 * @property caption String?        optional
 * @property metadata Metadata      optional
 * @property primary Boolean
 * @property title String?          optional
 * @property type String
 * @property published Boolean
 * @property url String
 */
data class Media(
    @SerializedName("featuretag")
    val featuretag: String?,

    @SerializedName("caption")
    val caption: String?,

    @SerializedName("metadata")
    val metadata: Metadata ?,

    @SerializedName("primary")
    val primary: Boolean,

    @SerializedName("title")
    val title: String?,

    @SerializedName("type")
    val type: String,

    @SerializedName("published")
    val published: Boolean,

    @SerializedName("url")
    val url: String
)  : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly. Booleans come back from 1/0 ints, and the
     * !! on type and url throws if either was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) Metadata.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!) {
    }

    /**
    * Function specified if current media is image
    *
    * @return boolean indicating whether the media is image
    */
    fun isImage(): Boolean {
        // The type check is case-sensitive, and an empty url means the media is not treated as an
        // image.
        return this.type.equals("image") && this.url.length > 0
    }

    /**
     * Function specified if current media is video
     *
     * @return boolean indicating whether the media is video
     */
    fun isVideo(): Boolean {
        return this.type.equals("video") && this.url.length > 0
    }

    /**
     * Function specified if current media is Youtube video
     *
     * @return boolean indicating whether the media is Youtube video
     */
    fun isYoutubeVideo(): Boolean {
        // A null metadata or service gives false rather than throwing.
        return this.isVideo() && this.metadata?.service.equals("youtube")
    }

    /**
     * Function specified if current media is Vimeo video
     *
     * @return boolean indicating whether the media is Vimeo video
     */
    fun isVimeoVideo(): Boolean {
        return this.isVideo() && this.metadata?.service.equals("vimeo")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(featuretag)
            writeString(caption)
            // The 1/0 flag tells the reading constructor whether Metadata data follows. Without
            // it, the reader could not tell an absent Metadata from a present one.
            if(metadata != null){
                writeInt(1)
                metadata.writeToParcel(parcel, 0)
            }else{
                writeInt(0)
            }
            // Booleans are written as 1 or 0 because the read side compares the int with 0.
            writeInt(if(primary) 1 else 0)
            writeString(title)
            writeString(type)
            writeInt(if (published) 1 else 0)
            writeString(url)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires this object to be named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<Media> {
        override fun createFromParcel(source: Parcel): Media {
            return Media(source)
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }


}
