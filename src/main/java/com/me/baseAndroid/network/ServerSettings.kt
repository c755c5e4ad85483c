package com.me.baseAndroid.network

/**
 * The one setting that points every server URL at another host. When the Java system property
 * `tcf.server` is set (for example "http://127.0.0.1:8080"), [url] swaps the scheme://host[:port]
 * part of a URL for it and keeps the path; otherwise URLs are returned unchanged. WebSocket URLs
 * (ws/wss) go to the same server, with http(s) swapped for ws(s).
 */
object ServerSettings {

    const val PROPERTY = "tcf.server"

    private val HTTP = Regex("^http(?=s?://)", RegexOption.IGNORE_CASE)

    private val ORIGIN = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*")

    fun url(url: String): String {
        val server = System.getProperty(PROPERTY)?.trim()?.trimEnd('/')
        if (server.isNullOrEmpty()) return url
        val origin = ORIGIN.find(url) ?: return url
        val target = if (url.startsWith("ws", ignoreCase = true)) server.replaceFirst(HTTP, "ws") else server
        return target + url.substring(origin.range.last + 1)
    }
}
