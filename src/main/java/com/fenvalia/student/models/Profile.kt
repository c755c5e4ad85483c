/*
 * Carries a birth date that Gson reads from the birthdate key, kept as a raw string.
 */
package com.fenvalia.student.models

import com.google.gson.annotations.SerializedName

class Profile {
    @SerializedName("birthdate")
    var birthDate : String? = null
}
