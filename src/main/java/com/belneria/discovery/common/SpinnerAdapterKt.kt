package com.belneria.discovery.common

import android.widget.Spinner

/**
 * Shrinks the spinner width by one pixel and reapplies its layout params.
 */
fun Spinner.resize() {
    layoutParams.run {
        // Each call takes one more pixel off the width. Reassigning layoutParams makes the spinner
        // lay itself out again.
        width -= 1
        layoutParams = this
    }
}
