/*
 * Holds the title, analytics key, field, key and image strings for one school type.
 */
package com.fenvalia.student.tcf.model

class SchoolType(
    val title: String,
    val analyticsKey: String,
    val field: String,
    val key: String,
    val img: String,
)
