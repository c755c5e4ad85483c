/*
 * Bottom sheet that shows a title and a body text. The factory sets the two fields directly rather
 * than through arguments. Because of that, they are saved and restored through the instance state
 * bundle so they survive recreation. onViewCreated then binds them to the two text views.
 */
package com.fenvalia.student.tcf.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenvalia.student.R

/**
 * Use the [InfoBottomSheet.newInstance] factory method to
 * create an instance of this fragment.
 */
class InfoBottomSheet : BottomSheetDialogFragment() {

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_TEXT = "text"
        /**
         * The fields are set as plain properties, so after process death they come back only from
         * the saved state below.
         */
        fun newInstance(title: String, text: String) = InfoBottomSheet().apply {
            this.title = title
            this.text = text
        }
    }

    lateinit var title: String
    lateinit var text: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the values saved in onSaveInstanceState; on a fresh start the bundle is null
        // and the factory's values stand.
        savedInstanceState?.getString(KEY_TITLE)?.let { title = it }
        savedInstanceState?.getString(KEY_TEXT)?.let { text = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The checks prevent UninitializedPropertyAccessException when the sheet was created
        // without the factory.
        if (::title.isInitialized) outState.putString(KEY_TITLE, title)
        if (::text.isInitialized) outState.putString(KEY_TEXT, text)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_info_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reading title or text here throws if neither the factory nor a restored state set them.
        requireView().findViewById<TextView>(R.id.tv_title).run {
            this.setText(title)
        }
        requireView().findViewById<TextView>(R.id.tv_text).run {
            this.setText(text)
        }
    }


}
