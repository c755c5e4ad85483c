/*
 * Gson-mapped change-email reply whose "data" array holds ChangeEmailData entries.
 */
package com.fenvalia.student.models

import com.google.gson.annotations.SerializedName

data class ChangeEmailResponse(
    @SerializedName("data")
    val data: ArrayList<ChangeEmailData>
) : BaseResponse() {
}
