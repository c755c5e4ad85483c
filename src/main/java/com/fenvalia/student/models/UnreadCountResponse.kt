package com.fenvalia.student.models

import com.google.gson.annotations.SerializedName

/**
 * The number of unread notifications, in data[0].
 */
class UnreadCountResponse {

    @SerializedName("data")
    var unreadCountArrayList: List<UnreadCount> = listOf()

    class UnreadCount {
        @SerializedName("unread_count")
        var unreadCount: Int = 0
    }
}
