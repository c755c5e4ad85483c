package com.me.baseAndroid.network

/**
 * Envelope of the server's list responses: the payload sits in `data`.
 */
open class BaseNetworkResponse<T> {
    var data: T? = null
}
