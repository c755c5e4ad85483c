/*
 * Numeric range parsed from the filter JSON, with min, max and inc values.
 */
package com.fenvalia.student.tcf.discovery.schools.filter

import com.google.gson.annotations.SerializedName

class Range(
    @SerializedName("inc") val inc: Float,
    @SerializedName("max") val max: Float,
    @SerializedName("min") val min: Float
)
