package com.belneria.discovery.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.belneria.discovery.R

/**
 * A small information popup (the "select state" info): the text given with setContent and an OK
 * button that closes it. The text is kept in the arguments, so a recreated popup shows it again.
 */
class MiniPopupFragment : DialogFragment() {

    fun setContent(text: String) {
        arguments = (arguments ?: Bundle()).apply { putString(CONTENT, text) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.discovery_layout_mini_popup, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_popup_content).text = arguments?.getString(CONTENT).orEmpty()
        view.findViewById<TextView>(R.id.tv_popup_close).setOnClickListener { dismiss() }
    }

    private companion object {
        const val CONTENT = "content"
    }
}
