/*
 * Holds contact-channel permission flags that Gson fills from matching JSON keys; each flag starts
 * false until a key sets it.
 */
package com.fenvalia.student.models

import com.google.gson.annotations.SerializedName

class Permissions {
    @SerializedName("call")
    var call : Boolean = false

    @SerializedName("contact")
    var contact : Boolean = false

    @SerializedName("email")
    var email: Boolean = false

    @SerializedName("notification")
    var notification : Boolean = false

    @SerializedName("sms")
    var sms: Boolean = false
}
