/*
 * Shows short messages as a CookieBar at the top of the screen, using a custom layout.
 * showDisconnectedAlert is a preset of showCookieBar for connection loss, with its own message and
 * colors.
 */
package com.fenvalia.student.tcf.common

import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.fenvalia.student.R
import org.aviran.cookiebar2.CookieBar

class NetworkUtil {
    companion object {

        fun showCookieBar(
            activity: AppCompatActivity,
            @StringRes message: Int,
            @ColorRes bgResId: Int = R.color.base_arch_module_cookiebar_error_red,
            @ColorRes messageColorResId: Int = R.color.base_arch_module_cookiebar_text_color
        ) {
            // The bar stays 3000 ms and then dismisses itself. Swipe-to-dismiss is off, so it
            // cannot be removed early by swiping. Colors are resource ids and default to the error
            // red background and the shared text color.
            CookieBar.build(activity)
                .setCustomView(R.layout.base_arch_module_layout_cookiebar)
                .setDuration(3000)
                .setEnableAutoDismiss(true)
                .setSwipeToDismiss(false)
                .setCookiePosition(Gravity.TOP)
                .setBackgroundColor(bgResId)
                .setMessageColor(messageColorResId)
                .setMessage(message)
                .show()
        }

        fun showDisconnectedAlert(activity: AppCompatActivity) {
            // Uses a grey background with black text, unlike the red default.
            showCookieBar(
                activity = activity,
                message = R.string.please_check_your_connection_and_try_again,
                bgResId = R.color.base_arch_module_cookiebar_error_grey,
                messageColorResId = R.color.black
            )
        }
    }
}
