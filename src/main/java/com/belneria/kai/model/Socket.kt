/*
 * Holds an OkHttp WebSocket, its connected flag and the channels registered on it; addChannel
 * appends without checking for duplicates.
 */
package com.belneria.kai.model

import com.google.gson.annotations.SerializedName
import okhttp3.WebSocket

class Socket {

    @SerializedName("channels")
    var channels: MutableList<Channel> = ArrayList()

    @SerializedName("isConnected")
    var isConnected: Boolean = false

    @SerializedName("webSocket")
    var webSocket: WebSocket? = null

    fun addChannel(channel: Channel) {
        channels.add(channel)
    }
}
