/*
 * Gson body that serializes one private string as "tcf_sat_type"; Gson reads the field despite its
 * private visibility.
 */
package com.fenvalia.student.models.request

import com.google.gson.annotations.SerializedName

class SatTypeBody(
    @SerializedName("tcf_sat_type") private val tcfSatType: String
)
