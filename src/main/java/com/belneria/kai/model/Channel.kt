/*
 * Gson-mapped channel state holding its envelope, socket and topic; each makeRef call raises the
 * ref counter by one.
 */
package com.belneria.kai.model

import com.google.gson.annotations.SerializedName

class Channel {

    @SerializedName("envelope")
    var envelope: Envelope? = null

    @SerializedName("ref")
    var ref: Int = 0

    @SerializedName("socket")
    var socket: Socket? = null

    @SerializedName("topic")
    var topic: String? = null

    fun makeRef() {
        ref += 1
    }
}
