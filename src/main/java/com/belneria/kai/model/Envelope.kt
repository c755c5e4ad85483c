/*
 * Gson-mapped message frame bundling an event, a topic, a ref number and a PushItem payload.
 */
package com.belneria.kai.model

import com.google.gson.annotations.SerializedName

class Envelope {

    @SerializedName("event")
    var event: String? = null

    @SerializedName("payload")
    var payload: PushItem? = null

    @SerializedName("ref")
    var ref: Int = 0

    @SerializedName("topic")
    var topic: String? = null
}
