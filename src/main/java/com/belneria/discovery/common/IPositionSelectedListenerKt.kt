/*
 * Installs a selection listener on an adapter view that forwards a position only after the first
 * selection event has been dropped, and only when it differs from the last forwarded position.
 */
package com.belneria.discovery.common

import android.view.View
import android.widget.Adapter
import android.widget.AdapterView

fun <T : Adapter> AdapterView<T>.setOnUniquePositionSelected(callback: (position: Int) -> Unit) {
    onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        private var lastSelected: Int = Int.MIN_VALUE
        private var firedBefore = false
        override fun onNothingSelected(parent: AdapterView<*>?) { }
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // Ignores the first selection event and repeated selections of the same position
            if (firedBefore && lastSelected != position) {
                lastSelected = position
                callback(position)
            } else {
                // The dropped first position is not stored in lastSelected, so choosing that same
                // position later still fires the callback.
                firedBefore = true
            }
        }
    }
}
