/*
 * Gson model of a pathway whose id is read from either an "id" or a "uuid" JSON field.
 */
package com.belneria.discovery.model.response

import com.google.gson.annotations.SerializedName

class Pathway(
    @SerializedName("name") var name: String,
    @SerializedName(value = "id", alternate = ["uuid"]) var id: String,
    @SerializedName("description") var description: String
)
