package com.me.baseAndroid

import android.util.Log

/**
 * Debug logger of the base library. Messages are written to logcat only while debug mode is on.
 */
object AppLogger {

    @Volatile
    private var debug = false

    fun setDebugMode(debug: Boolean) {
        this.debug = debug
    }

    fun d(tag: String, msg: String) {
        if (debug) Log.d(tag, msg)
    }
}
