package com.fenvalia.student.models

import com.google.gson.annotations.SerializedName

/**
 * @property thumbnail_url String   optional
 * @property mp4_url String         optional
 * @property id String              optional
 * @property title String           optional
 */
class CareerVideo {

    /**
     * The JSON key is "small_thumbnail", not "thumbnail_url".
     */
    @SerializedName("small_thumbnail")
    var thumbnail_url: String? = null

    @SerializedName("mp4_url")
    var mp4_url: String? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("duration")
    var duration: Int? = 0


    /**
     * Returns video duration
     *
     * @return String   duration in seconds formatted as mm:ss
     */
    fun getDurationFormated(): String {

        // A null duration shows as "00:00". For example, 125 gives "02:05", and minutes are not
        // capped, so 3600 gives "60:00".
        return String.format("%02d:%02d", (duration ?: 0).div(60), (duration ?: 0).rem(60))

    }

}
