package com.me.baseAndroid.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.me.baseAndroid.view.onTextChanged
import org.aviran.cookiebar2.CookieBar

/**
 * Base of every activity: shows [layoutId] in onCreate, before the subclass's own onCreate code.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
    }

    fun hideKeyboard() {
        val view = currentFocus ?: window?.decorView ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(view: View) {
        view.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Removes the cookie bar shown over this activity, if any.
     */
    fun hideCookieBar() {
        CookieBar.dismiss(this)
    }

    /**
     * Calls [block] with the new text after every change.
     */
    fun EditText.afterTextChanged(block: (String) -> Unit) = onTextChanged(block)
}
