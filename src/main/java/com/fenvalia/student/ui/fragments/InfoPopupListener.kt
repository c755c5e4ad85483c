package com.fenvalia.student.ui.fragments

/**
 * Callbacks from InfoPopupFragment; each one fires just before the popup dismisses itself.
 */
interface InfoPopupListener {
    /**
     * Triggered when user approves the popup by pressing the approve button.
     */
    fun onPopupApproved()

    /**
     * Triggered when user cancels the popup by pressing the close button.
     */
    fun onPopupCancelled()
}
