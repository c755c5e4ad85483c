/*
 * Callback pair reporting a view entering or leaving full screen.
 */
package com.belneria.kai.interfaces

import android.view.View

interface OnFullScreenToggleListener {
    fun onHideFullScreen(view: View)
    fun onShowFullScreen(view: View)
}
