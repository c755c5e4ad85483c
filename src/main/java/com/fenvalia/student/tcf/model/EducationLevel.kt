/*
 * Gson-mapped education level name with its percent value.
 */
package com.fenvalia.student.tcf.model

import com.google.gson.annotations.SerializedName

class EducationLevel(@SerializedName("level") val level: String,
                     @SerializedName("percent") val percent: Float)
