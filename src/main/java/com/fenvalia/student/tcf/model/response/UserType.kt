/*
 * Gson model where JSON "value" fills name and "id" fills id, both nullable.
 */
package com.fenvalia.student.tcf.model.response

import com.google.gson.annotations.SerializedName

class UserType(
        @SerializedName("value")
        val name: String? = null,
        @SerializedName("id")
        val id: String? = null)
