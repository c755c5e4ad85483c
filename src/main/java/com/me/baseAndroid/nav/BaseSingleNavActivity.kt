package com.me.baseAndroid.nav

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.me.baseAndroid.R
import com.me.baseAndroid.base.ConnectifyActivity

/**
 * An activity showing one stack of screens (fragments on the fragment manager's back stack) in
 * its own container layout.
 */
abstract class BaseSingleNavActivity : ConnectifyActivity(), INav {

    override val layoutId: Int
        get() = R.layout.base_arch_module_activity_single_nav

    /** The screen on top of the stack. */
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.base_arch_module_container)

    override fun navigate(fragment: Fragment, args: Bundle?) {
        if (args != null) fragment.arguments = args
        val fm = supportFragmentManager
        val tag = fragment.javaClass.simpleName + (fm.backStackEntryCount + 1)
        fm.beginTransaction()
            .replace(R.id.base_arch_module_container, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
        executePending()
    }

    /** There are no tabs: with [clearTab] the stack goes back to its root, otherwise nothing. */
    override fun navigate(tabIndex: Int, clearTab: Boolean) {
        if (clearTab) dismiss(true)
    }

    /**
     * Pops the top screen (even the last one), or with [clearAllTop] every screen above the root.
     */
    override fun dismiss(clearAllTop: Boolean) {
        val fm = supportFragmentManager
        if (fm.isStateSaved) return
        if (clearAllTop) {
            if (fm.backStackEntryCount > 1) fm.popBackStack(fm.getBackStackEntryAt(0).id, 0)
        } else {
            fm.popBackStack()
        }
        executePending()
    }

    override fun dismissThenNavigate(fragment: Fragment, args: Bundle?) {
        dismiss(false)
        navigate(fragment, args)
    }

    /** Back pops the stack; at its root the activity finishes. */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            dismiss(false)
        } else {
            finish()
        }
    }

    private fun executePending() {
        try {
            supportFragmentManager.executePendingTransactions()
        } catch (e: IllegalStateException) {
            // Called while the fragment manager runs transactions; it will run this one next.
        }
    }
}
