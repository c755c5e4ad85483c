/*
 * Key paired with a nullable Double; data class gives value equality.
 */
package com.fenvalia.student.models

data class KeyValuePair(val key: String, val value: Double?)
