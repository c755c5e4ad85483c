package com.me.baseAndroid.nav

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.me.baseAndroid.R
import com.me.baseAndroid.base.BaseActivity
import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.view.observe
import com.me.baseAndroid.view.onTextChanged
import org.aviran.cookiebar2.CookieBar

/**
 * A screen of a navigation activity. Its view comes from [buildRootView] (by default [layoutId]
 * inflated); [onCreated] runs once the view exists and [onVisible] each time the screen is shown
 * (after the current event when a pop shows it again).
 * With [shouldSaveState] the view is kept while the screen is off the stack top and reused, and
 * [onCreated] runs only for the first view.
 */
abstract class NavFragment : Fragment() {

    abstract val layoutId: Int

    open val shouldSaveState: Boolean = false

    private var savedRootView: View? = null
    private var reusingRootView = false
    private var shownBefore = false

    /** The navigator hosting this screen, or null. */
    @get:JvmName("iNavOrNull")
    val iNav: INav?
        get() = activity as? INav

    fun getINav(): INav? = iNav

    open fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View =
        inflater.inflate(layoutId, container, false)

    open fun onCreated() {}

    open fun onVisible() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val saved = savedRootView
        if (shouldSaveState && saved != null) {
            (saved.parent as? ViewGroup)?.removeView(saved)
            reusingRootView = true
            return saved
        }
        reusingRootView = false
        return buildRootView(inflater, container).also { if (shouldSaveState) savedRootView = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!reusingRootView) onCreated()
        // Shown again by a pop: a dismiss runs the pop at once, so the screen becomes visible after
        // the dismissing screen has handed back its result, not before.
        if (shownBefore) view.post { if (this.view === view) onVisible() } else onVisible()
        shownBefore = true
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && view != null) onVisible()
    }

    /** Shows every message [vm] fires as a cookie bar. */
    fun listenToMessagesOf(vm: BaseViewModel) {
        observe(vm.info) { showCookieBar(it) }
    }

    fun showCookieBar(@StringRes msg: Int) {
        cookieBar(DEFAULT_DURATION)?.setMessage(msg)?.show()
    }

    fun showCookieBar(msg: String) {
        cookieBar(DEFAULT_DURATION)?.setMessage(msg)?.show()
    }

    /** Shows a cookie bar whose message view [customize] fills in. */
    fun showCookieBar(customize: (TextView) -> Unit, duration: Long = DEFAULT_DURATION) {
        cookieBar(duration)?.setCustomViewInitializer(CookieBar.CustomViewInitializer { view ->
            view.findViewById<TextView>(R.id.tv_message)?.let(customize)
        })?.show()
    }

    private fun cookieBar(duration: Long): CookieBar.Builder? {
        val activity = activity ?: return null
        return CookieBar.build(activity)
            .setCustomView(R.layout.base_arch_module_layout_cookiebar)
            .setDuration(duration)
            .setEnableAutoDismiss(true)
            .setSwipeToDismiss(false)
            .setCookiePosition(Gravity.TOP)
            .setBackgroundColor(R.color.base_arch_module_cookiebar_error_red)
            .setMessageColor(R.color.base_arch_module_cookiebar_text_color)
    }

    fun hideKeyboard() {
        (activity as? BaseActivity)?.hideKeyboard()
    }

    fun showKeyboard(view: View) {
        (activity as? BaseActivity)?.showKeyboard(view)
    }

    fun getStringArgumentDefaultEmpty(key: String): String = arguments?.getString(key) ?: ""

    fun getBooleanArgumentDefault(key: String, default: Boolean): Boolean =
        arguments?.getBoolean(key, default) ?: default

    /** Calls [block] with the new text after every change. */
    fun EditText.afterTextChanged(block: (String) -> Unit) = onTextChanged(block)

    private companion object {
        const val DEFAULT_DURATION = 3000L
    }
}
