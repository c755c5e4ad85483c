/*
 * Holds a single non-null value of type Components.
 */
package com.fenvalia.student.tcf.model

class ZipCodeResponse(
    val components: Components
)
