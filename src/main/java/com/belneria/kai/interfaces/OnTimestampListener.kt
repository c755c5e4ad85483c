/*
 * Callback reporting a click on the timestamp at a list position.
 */
package com.belneria.kai.interfaces

interface OnTimestampListener {
    fun onTimestampClicked(position: Int)
}
