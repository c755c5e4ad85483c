/*
 * Gson model for one career category, holding its name, image URL, id, onet_codes strings and a
 * nested list of Pathway objects; Gson fills the fields by reflection, so a key missing from the
 * JSON can leave a non-null field null.
 */
package com.fenvalia.student.models.response

import com.google.gson.annotations.SerializedName

class CareerCategory(
    @SerializedName("pathways")
    var pathways: ArrayList<Pathway>,
    @SerializedName("name")
    var name: String,
    @SerializedName("image_url")
    var imageUrl: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("onet_codes")
    var onet_codes: List<String>
)
