/*
 * Gson model holding a name with its full and short descriptions.
 */
package com.belneria.emsiassessment.emsi

import com.google.gson.annotations.SerializedName

data class Attributes (

	@SerializedName("description") val description : String,
	@SerializedName("short-description") val shortDescription : String,
	@SerializedName("name") val name : String
)
