/*
 * Holds one chat payload mapped from the "payload" key.
 */
package com.belneria.kai.model

import com.google.gson.annotations.SerializedName

class ChatPayloadWrapper {

    @SerializedName("payload")
    @get:SerializedName("status")
    var chatPayload: ChatPayload? = null
}
