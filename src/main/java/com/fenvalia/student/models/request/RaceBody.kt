/*
 * Gson body that sends the race value under the "ethnicity" JSON key, not under "race".
 */
package com.fenvalia.student.models.request

import com.google.gson.annotations.SerializedName

class RaceBody(
    @SerializedName("ethnicity") private val race: String
)
