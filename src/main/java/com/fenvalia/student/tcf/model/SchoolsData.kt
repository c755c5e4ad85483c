/*
 * Holds one Gson-mapped page of School items together with its Pagination counts.
 */
package com.fenvalia.student.tcf.model

import com.google.gson.annotations.SerializedName
import com.fenvalia.student.models.School

class SchoolsData(
    @SerializedName("items") val items: List<School>,
    @SerializedName("pagination") val pagination: Pagination
)
