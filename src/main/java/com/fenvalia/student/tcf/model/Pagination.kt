/*
 * Holds the Gson-mapped paging counts: the current page, the number of items per page, the total
 * item count and the total page count.
 */
package com.fenvalia.student.tcf.model

import com.google.gson.annotations.SerializedName

class Pagination(
    @SerializedName("current_page") val current_page: Int,
    @SerializedName("per_page") val per_page: Int,
    @SerializedName("total_items") val total_items: Int,
    @SerializedName("total_pages") val total_pages: Int
)
