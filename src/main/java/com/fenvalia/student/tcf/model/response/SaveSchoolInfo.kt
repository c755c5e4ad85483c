/*
 * Gson model of a saved school with its uuid, category, application status and note, where
 * "application_status" maps to applicationStatus.
 */
package com.fenvalia.student.tcf.model.response

import com.google.gson.annotations.SerializedName

class SaveSchoolInfo(
        @SerializedName("school_uuid")
        val school_uuid: String,
        @SerializedName("category")
        val category: String,
        @SerializedName("application_status")
        val applicationStatus: String,
        @SerializedName("note")
        val note: String)
