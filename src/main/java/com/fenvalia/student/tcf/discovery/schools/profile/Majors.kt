/*
 * Gson-mapped entry holding a title and the Degrees list read from the "degrees" array.
 */
package com.fenvalia.student.tcf.discovery.schools.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Majors(
        @SerializedName("title")
        val title: String,
        @SerializedName("degrees")
        val degrees: List<Degrees>
) : Serializable
