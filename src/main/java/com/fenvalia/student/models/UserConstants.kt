/*
 * Shared constants for user type ids and SAT type labels used by User.
 */
package com.fenvalia.student.models

const val userTypeIdOther="9"
const val userTypeIdParent="8"
val satTypes = arrayOf("SAT (before March 2016)", "SAT (March 2016 or after)")
const val satTypesBefore="SAT (before March 2016)"
