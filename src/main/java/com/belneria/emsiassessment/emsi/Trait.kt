/*
 * Gson wrapper holding the attributes object under the attributes key.
 */
package com.belneria.emsiassessment.emsi

import com.google.gson.annotations.SerializedName

data class  Trait (
    @SerializedName("attributes") val attributes: Attributes
)
