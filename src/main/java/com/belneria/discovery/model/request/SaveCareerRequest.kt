/*
 * Gson body for the TCF save call, embedding the whole Career as metadata; type defaults to
 * "career".
 */
package com.belneria.discovery.model.request

import com.google.gson.annotations.SerializedName
import com.belneria.discovery.model.response.Career

class SaveCareerRequest(@SerializedName("value") val value: String, @SerializedName("metadata") val metadata: Career, @SerializedName("type") val type: String = "career")
