/*
 * Bundles assessment settings; only the token, base URL and version name have no default.
 */
package com.belneria.emsiassessment

import com.belneria.emsiassessment.emsi.Question

data class EmsiConfig(
    val userToken: String,
    val baseUrl: String,
    val versionName: String,
    val debug: Boolean = false,
    val questionToUse: List<Question>? = null,
    val ratio: Float = 12.5f
)
