/*
 * Gson model of the filters object, where each field maps one JSON key to a SchoolOption, except
 * school_fees, which uses School_fees with only a label, range and type. The SerializedName values
 * must match the JSON keys exactly, so "campus_activitie" cannot be respelled in the annotation
 * alone.
 */
package com.fenvalia.student.tcf.discovery.schools.filter

import com.google.gson.annotations.SerializedName

class Filters(
    @SerializedName("acceptance_rate") val acceptance_rate: SchoolOption,
    @SerializedName("act_composite") val act_composite: SchoolOption,
    @SerializedName("gpa") val gpa: SchoolOption,
    @SerializedName("major") val major: SchoolOption,
    @SerializedName("region") val region: SchoolOption,
    @SerializedName("sat_math") val sat_math: SchoolOption,
    @SerializedName("sat_reading") val sat_reading: SchoolOption,
    @SerializedName("school_fees") val school_fees: School_fees,
    @SerializedName("school_setting") val school_setting: SchoolOption,
    @SerializedName("campus_activitie") val campus_activitie: SchoolOption,
    @SerializedName("student_service") val student_service: SchoolOption,
    @SerializedName("school_size") val school_size: SchoolOption,
    @SerializedName("school_type") val school_type: SchoolOption,
    @SerializedName("state") val state: SchoolOption
)
