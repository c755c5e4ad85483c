/*
 * Gson body that sends the schoolTermStart value under the "original_term_intent" JSON key.
 */
package com.fenvalia.student.models.request

import com.google.gson.annotations.SerializedName

class SchoolTermBody(
    @SerializedName("original_term_intent") private val schoolTermStart: String
)
