package com.fenvalia.student.tcf.common

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.annotation.StringRes
import com.fenvalia.student.R

/**
 * A modal spinner with a message (e.g. "Logging you in…"), shown while a form's request runs.
 * It cannot be dismissed by the user; the screen cancels it when loading ends.
 */
class LoadingDialog(activity: Activity, @StringRes private val message: Int) : Dialog(activity) {

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loading_dialog)
        findViewById<TextView>(R.id.tv_loading_message).setText(message)
    }
}
