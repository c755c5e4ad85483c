package com.me.baseAndroid.nav

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The navigator of a screen stack, implemented by the navigation activities.
 */
interface INav {

    /** Shows [fragment] on top of the stack; [args] become its arguments. */
    fun navigate(fragment: Fragment, args: Bundle? = null)

    /** Switches to tab [tabIndex]; with [clearTab] that tab is first taken back to its root. */
    fun navigate(tabIndex: Int, clearTab: Boolean = false)

    /** Pops the top screen, or with [clearAllTop] every screen above the root. */
    fun dismiss(clearAllTop: Boolean = false)

    /** Replaces the top screen with [fragment]. */
    fun dismissThenNavigate(fragment: Fragment, args: Bundle? = null)
}
