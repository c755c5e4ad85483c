/*
 * Map key under which the notification token is sent in the student update.
 */
package com.fenvalia.student.tcf.domain

const val ANDROID_KEY = "android_key"
