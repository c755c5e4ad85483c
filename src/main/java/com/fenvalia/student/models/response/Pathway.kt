/*
 * Gson model for one pathway, with name, id and description strings read from the JSON keys of the
 * same names; CareerCategory holds a list of these.
 */
package com.fenvalia.student.models.response

import com.google.gson.annotations.SerializedName

class Pathway(
    @SerializedName("name")
    var name: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("description")
    var description: String
)
