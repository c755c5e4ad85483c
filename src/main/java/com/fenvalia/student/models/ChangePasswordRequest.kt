package com.fenvalia.student.models

import com.google.gson.annotations.SerializedName

/**
 * Body of PUT students/update-password: the current password, checked by the server, and the new one.
 */
class ChangePasswordRequest(
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("new_password") val newPassword: String
)
