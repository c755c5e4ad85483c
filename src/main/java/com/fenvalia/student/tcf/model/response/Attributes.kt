/*
 * Gson model holding the name read from a JSON "name" field.
 */
package com.fenvalia.student.tcf.model.response

import com.google.gson.annotations.SerializedName

data class Attributes (
        @SerializedName("name")
        val name : String)
