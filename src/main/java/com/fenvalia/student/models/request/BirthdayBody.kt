/*
 * JSON request body that sends one birthdate string under the "birthdate" key; Gson reads the
 * private field by reflection.
 */
package com.fenvalia.student.models.request

import com.google.gson.annotations.SerializedName

class BirthdayBody(
    @SerializedName("birthdate") private val birthdate: String
)
