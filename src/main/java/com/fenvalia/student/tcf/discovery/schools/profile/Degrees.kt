/*
 * Holds one entry Gson reads from JSON: a title string plus five boolean flags, each filled from
 * the JSON key named in its annotation.
 */
package com.fenvalia.student.tcf.discovery.schools.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so every property type kept here must also stay serializable.
 */
class Degrees(
        @SerializedName("title")
        val title: String,
        @SerializedName("masters")
        val masters: Boolean,
        @SerializedName("doctoral")
        val doctoral: Boolean,
        @SerializedName("certificate")
        val certificate: Boolean,
        @SerializedName("bachelors")
        val bachelors: Boolean,
        @SerializedName("associates")
        val associates: Boolean
) : Serializable
