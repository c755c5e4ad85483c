package com.fenvalia.student.models

import com.google.gson.annotations.SerializedName

/**
 * An error answer of the API (parsed from the error body), or one made on the device when the
 * server could not be reached (code 900).
 */
class NetworkError {

    @SerializedName("message")
    var message: String? = null

    @SerializedName("code")
    var code: Int = 0
}
