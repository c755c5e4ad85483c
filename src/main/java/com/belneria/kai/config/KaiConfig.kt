/*
 * Immutable settings for a user token, service URLs, an Embedly key and a version name. Debug
 * defaults to false.
 */
package com.belneria.kai.config

data class KaiConfig(
    val userToken: String,
    val chatInfoBaseUrl: String,
    val chatHistoryBaseUrl: String,
    val EmbedlyBaseUrl: String,
    val EmbedlyKey: String,
    val NonEmbedlyStartingUrl: String,
    val kaiEndpoint: String,
    val versionName: String,
    val debug: Boolean = false
)
