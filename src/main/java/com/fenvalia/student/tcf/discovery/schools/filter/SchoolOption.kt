/*
 * One filter definition parsed by Gson: QueryableFilter reads label and ordered_options, while
 * FilterWrapper.searchSchools scans options for state and major text matches.
 */
package com.fenvalia.student.tcf.discovery.schools.filter

import com.google.gson.annotations.SerializedName

class SchoolOption(
    @SerializedName("label") val label: String,
    @SerializedName("options") val options: HashMap<String, String>,
    @SerializedName("ordered_options") val ordered_options: List<HashMap<String, String>>,
    @SerializedName("range") val range: Range,
    @SerializedName("type") val type: String
)
