/*
 * Gson-mapped email and uuid pair returned by the change-email response.
 */
package com.fenvalia.student.models

import com.google.gson.annotations.SerializedName

data class ChangeEmailData(
    @SerializedName("email")
    val email: String,
    @SerializedName("uuid")
    val uuid: String
) {

}
