package com.me.baseAndroid.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

@JvmName("makeGoneOf")
fun makeGone(view: View) = view.makeGone()

@JvmName("makeVisibleOf")
fun makeVisible(view: View) = view.makeVisible()

/** Per owner, the observer that each call site (the block's class) keeps on each LiveData. */
private val observersOf = HashMap<LifecycleOwner, HashMap<Pair<LiveData<*>, Class<*>>, Observer<*>>>()

/**
 * Observes [data] for the life of this owner. A screen calls this each time it is shown: a call
 * from the same place replaces that place's earlier observer, so each change reaches [block] once.
 */
fun <T> LifecycleOwner.observe(data: LiveData<T>, block: (T) -> Unit) {
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
    val observers = observersOf.getOrPut(this) {
        lifecycle.addObserver(LifecycleEventObserver { owner, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                @Suppress("UNCHECKED_CAST")
                observersOf.remove(owner)?.forEach { (key, old) -> (key.first as LiveData<Any?>).removeObserver(old as Observer<Any?>) }
            }
        })
        HashMap()
    }
    val observer = Observer<T> { block(it) }
    @Suppress("UNCHECKED_CAST")
    (observers.put(data to block.javaClass, observer) as Observer<T>?)?.let { data.removeObserver(it) }
    data.observe(this, observer)
}

@JvmName("observeWith")
fun <T> observe(owner: LifecycleOwner, data: LiveData<T>, block: (T) -> Unit) = owner.observe(data, block)

/** A view model shared by every fragment of the host activity. */
fun <T : ViewModel> Fragment.getSharedViewModel(c: Class<T>): T =
    ViewModelProvider(requireActivity()).get(c)

inline fun <reified T : ViewModel> Fragment.getSharedViewModel(): T = getSharedViewModel(T::class.java)

@JvmName("getSharedViewModelOf")
fun <T : ViewModel> getSharedViewModel(f: Fragment, c: Class<T>): T = f.getSharedViewModel(c)

/** A view model of this fragment alone. */
fun <T : ViewModel> Fragment.getPrivateViewModel(c: Class<T>): T = ViewModelProvider(this).get(c)

@JvmName("getPrivateViewModelOf")
fun <T : ViewModel> getPrivateViewModel(f: Fragment, c: Class<T>): T = f.getPrivateViewModel(c)

/** A view model of the activity (the same instance its fragments get as shared). */
fun <T : ViewModel> FragmentActivity.getViewModel(c: Class<T>): T = ViewModelProvider(this).get(c)

inline fun <reified T : ViewModel> FragmentActivity.getViewModel(): T = getViewModel(T::class.java)

@JvmName("getViewModelOf")
fun <T : ViewModel> getViewModel(a: FragmentActivity, c: Class<T>): T = a.getViewModel(c)

/**
 * Calls [block] with the text when the keyboard's done action (or enter) is used.
 */
fun EditText.setOnDoneButtonClicked(block: (String) -> Unit) {
    setOnEditorActionListener { _, actionId, event ->
        val enter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
        if (actionId == EditorInfo.IME_ACTION_DONE || enter) {
            block(text.toString())
            true
        } else {
            false
        }
    }
}

/**
 * Calls [block] with the new text after every change.
 */
internal fun EditText.onTextChanged(block: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            block(s?.toString() ?: "")
        }
    })
}

/**
 * Shows [text] with the first occurrence of [keyword] styled: bold, coloured, and clickable when
 * [onClick] is given (drawn in [linkColor], underlined if [isUnderlined]).
 */
fun TextView.highLightKeyword(
    text: String,
    keyword: String,
    makeBold: Boolean = true,
    color: Int? = null,
    onClick: (() -> Unit)? = null,
    isUnderlined: Boolean = false,
    ignoreCase: Boolean = true,
    linkColor: Int = Color.BLUE
) {
    val span = SpannableString(text)
    val index = if (keyword.isEmpty()) -1 else text.indexOf(keyword, 0, ignoreCase)
    if (index != -1) {
        styleKeyword(span, index, index + keyword.length, makeBold, color)
        if (onClick != null) {
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = isUnderlined
                    ds.color = linkColor
                }
            }, index, index + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setText(span, TextView.BufferType.SPANNABLE)
    } else {
        setText(text)
    }
    if (onClick != null) {
        movementMethod = LinkMovementMethod.getInstance()
        isClickable = true
    }
}

/**
 * Shows [text] with the first occurrence of each of [keywords] in bold.
 */
fun TextView.highLightKeyword(text: String, keywords: List<String>, makeBold: Boolean = true, color: Int? = null) {
    val span = SpannableString(text)
    keywords.filter { it.isNotEmpty() }.forEach { keyword ->
        val index = text.indexOf(keyword, 0, true)
        if (index != -1) styleKeyword(span, index, index + keyword.length, makeBold, color)
    }
    setText(span, TextView.BufferType.SPANNABLE)
}

fun highLightKeyword(tv: TextView, text: String, keyword: String) = tv.highLightKeyword(text, keyword)

private fun styleKeyword(span: SpannableString, start: Int, end: Int, makeBold: Boolean, color: Int?) {
    if (makeBold) span.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    if (color != null) span.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Runs [block] only when [f] is attached to its activity.
 */
@JvmName("executeIfAddedOf")
fun executeIfAdded(f: Fragment?, block: (Fragment) -> Unit) {
    if (f != null && f.isAdded) block(f)
}

fun Fragment.executeIfAdded(block: (Fragment) -> Unit) = executeIfAdded(this, block)

/**
 * A list dialog; [onSelected] gets the index of the chosen item.
 */
fun showDialog(ctx: Context, title: String?, items: Array<String>, onSelected: (Int) -> Unit) {
    AlertDialog.Builder(ctx)
        .apply { if (title != null) setTitle(title) }
        .setItems(items) { dialog, which ->
            dialog.dismiss()
            onSelected(which)
        }
        .show()
}

/**
 * Whether the device has a connected network.
 */
@Suppress("DEPRECATION")
fun isInternetAvailable(ctx: Context?): Boolean {
    val cm = ctx?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(network) ?: return cm.activeNetworkInfo?.isConnected == true
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
    return cm.activeNetworkInfo?.isConnected == true
}

/**
 * The activity this context belongs to, unwrapping context wrappers; null if there is none.
 */
fun Context.activity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
