/*
 * Gson model carrying the uuid of a saved item.
 */
package com.fenvalia.student.tcf.model.response

import com.google.gson.annotations.SerializedName

class SaveItemInfo(
        @SerializedName("uuid")
        val uuid: String)
