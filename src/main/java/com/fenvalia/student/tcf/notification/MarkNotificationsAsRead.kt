/*
 * Gson request body naming one page of notifications, and its page size, to mark as read.
 */
package com.fenvalia.student.tcf.notification

import com.google.gson.annotations.SerializedName

class MarkNotificationsAsRead (

    @SerializedName("per_page")
    var perPage: Int,

    var page: Int
)
