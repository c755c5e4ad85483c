package com.me.baseAndroid.nav

import com.me.baseAndroid.R
import com.me.baseAndroid.view.ToolbarView

/**
 * A screen with a [ToolbarView] (id `toolbar`) whose left button calls [onToolbarLeftButtonClick].
 */
abstract class ToolbarNavFragment : NavFragment() {

    override fun onCreated() {
        view?.findViewById<ToolbarView>(R.id.toolbar)?.setOnLeftButtonClickListener {
            onToolbarLeftButtonClick()
        }
    }

    /** By default the toolbar's left button goes back. */
    open fun onToolbarLeftButtonClick() {
        activity?.onBackPressed()
    }
}
