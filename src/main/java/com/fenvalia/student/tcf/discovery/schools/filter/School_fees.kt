/*
 * Fee filter definition which, unlike SchoolOption, has only a label, a Range and a type.
 */
package com.fenvalia.student.tcf.discovery.schools.filter

import com.google.gson.annotations.SerializedName

class School_fees(
    @SerializedName("label") val label: String,
    @SerializedName("range") val range: Range,
    @SerializedName("type") val type: String
)
