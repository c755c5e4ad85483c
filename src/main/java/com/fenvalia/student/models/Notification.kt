package com.fenvalia.student.models

import com.google.gson.annotations.SerializedName

/**
 * One notification of the signed-in student; sentAt is "yyyy-MM-dd'T'HH:mm:ss'Z'".
 */
class Notification {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("sent_at")
    var sentAt: String? = null

    @SerializedName("read")
    var isRead: Boolean = false
}
