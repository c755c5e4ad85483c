/*
 * Plain text message adding base metadata to the shared payload fields.
 */
package com.belneria.kai.model

import com.google.gson.annotations.SerializedName

class ChatText : ChatPayload() {

    @SerializedName("metadata")
    var metaData: BaseMetadata? = null
}
