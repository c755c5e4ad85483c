/*
 * Null-safe extensions that route analytics events from fragments and activities to
 * Utils.fireAnalytics.
 */
package com.fenvalia.student.tcf.common

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenvalia.student.helpers.Utils

fun Fragment?.fireAnalytics(eventName: String, payload: HashMap<String, String> = HashMap()) {
    // A null fragment, or one not attached to an activity, sends nothing.
    this?.activity?.fireAnalytics(eventName, payload)
}

fun FragmentActivity?.fireAnalytics(eventName: String, payload: HashMap<String, String> = HashMap()) {
    this?.let { Utils.fireAnalytics(this as Context, eventName, payload) }
}
