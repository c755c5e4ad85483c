/*
 * Request body that sends a new email together with the current password, serialized as "email"
 * and "current_password".
 */
package com.fenvalia.student.models.request

import com.google.gson.annotations.SerializedName

class ChangeEmailRequest(
    @SerializedName("email") val email: String,
    @SerializedName("current_password") val currentPassword: String
)
