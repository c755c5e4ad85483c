package com.me.baseAndroid.network

/**
 * Outcome of a failed request (and the body of some plain status responses).
 * [code] is the HTTP status, or 0 when the request never got an answer (no connection, timeout).
 * [message] is the server's message, when it sent one.
 */
open class NetworkResponseStatus(
    var code: Int = 0,
    var message: String? = null
)
