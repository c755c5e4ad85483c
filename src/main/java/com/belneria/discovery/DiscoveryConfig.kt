/*
 * Holds the token, base URL, version name and mode flags for discovery.
 */
package com.belneria.discovery

data class DiscoveryConfig(
    val userToken: String,
    val baseUrl: String,
    val versionName: String,
    val debug: Boolean = false,
    val isTCF: Boolean = false
) {
}
