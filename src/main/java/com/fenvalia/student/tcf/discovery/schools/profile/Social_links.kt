/*
 * Holds one social link read by Gson from the type and slang JSON keys.
 */
package com.fenvalia.student.tcf.discovery.schools.profile

import com.google.gson.annotations.SerializedName

class Social_links(
    @SerializedName("type")
    val type: String,
    @SerializedName("slang")
    val slang: String

)
