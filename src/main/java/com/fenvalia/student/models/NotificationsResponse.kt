/*
 * Gson model of a notifications page. The initializers give empty lists and zero page numbers when
 * the answer leaves those fields out.
 */
package com.fenvalia.student.models

import com.google.gson.annotations.SerializedName

/**
 * One page of notifications: data[0] holds the paging and the page's notifications.
 */
class NotificationsResponse {

    @SerializedName("data")
    var notificationData: List<Data> = listOf()

    class Data {
        @SerializedName("pagination")
        var paginationData: PaginationData = PaginationData()

        @SerializedName("notifications")
        var notificationArrayList: ArrayList<Notification> = arrayListOf()
    }

    /**
     * With both numbers absent, currentPage and totalPages read 0.
     */
    class PaginationData {
        @SerializedName("current_page")
        var currentPage: Int = 0

        @SerializedName("total_pages")
        var totalPages: Int = 0
    }
}
