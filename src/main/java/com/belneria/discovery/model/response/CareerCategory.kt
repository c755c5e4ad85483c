/*
 * Gson model of a category and its pathways; the id is read from either id or uuid, so both
 * payload shapes fit.
 */
package com.belneria.discovery.model.response

import com.google.gson.annotations.SerializedName

class CareerCategory(@SerializedName("pathways") var pathways: ArrayList<Pathway>,
                     @SerializedName("name") var name: String,
                     @SerializedName("image_url") var imageUrl: String,
                     @SerializedName(value = "id", alternate = ["uuid"]) var id: String)
