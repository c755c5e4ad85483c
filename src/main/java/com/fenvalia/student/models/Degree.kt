package com.fenvalia.student.models

import com.google.gson.annotations.SerializedName

/**
 * @property associates Boolean
 * @property bachelors Boolean
 * @property certificate Boolean
 * @property doctoral Boolean
 * @property masters Boolean
 * @property title String
 */
class Degree(
    @SerializedName("associates")
    val associates: Boolean,

    @SerializedName("bachelors")
    val bachelors: Boolean,

    @SerializedName("certificate")
    val certificate: Boolean,

    @SerializedName("doctoral")
    val doctoral: Boolean,

    @SerializedName("masters")
    val masters: Boolean,

    @SerializedName("title")
    val title: String
)
