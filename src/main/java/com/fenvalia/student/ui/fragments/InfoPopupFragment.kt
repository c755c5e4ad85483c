/*
 * A configurable dialog: callers set its public fields before showing it, and onViewCreated
 * applies them to the inflated layout through initializeTextViews. It then wires the close icon
 * and approve button, which notify the optional listener and dismiss. Each field drives one view:
 * the title, the body from a callback or a string id, an optional sub text, and the approve
 * button's text, visibility and content description, plus the close icon's visibility.
 */
package com.fenvalia.student.ui.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.me.baseAndroid.view.makeGone
import com.fenvalia.student.R

class InfoPopupFragment : DialogFragment() {

    /**
     * 0 means no title, and the title view is hidden.
     */
    var mTitleTextResId = 0
    var mBodyTextResId = R.string.popup_default_text
    var mApproveButtonTextResId: Int = R.string.popup_default_approve
    /**
     * -1 leaves the button's content description as the layout defines it.
     */
    var mApproveButtonContentDescriptionResId: Int = -1
    var mApproveButtonVisible: Boolean = true
    var mCloseButtonVisible: Boolean = true
    var subButtonTextResId: Int? = null
    var subButtonClickListener: (() -> Unit)? = null
    /**
     * When set, this callback fills the body view itself and mBodyTextResId is ignored.
     */
    var mBodySpannable: ((TextView) -> Unit)? = null

    var mPopupListener: InfoPopupListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_info_popup, container, false)
        // Transparent window background and no title bar for the dialog.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeTextViews()
        // Both handlers call the listener before dismiss; with no listener set, they only dismiss.
        this.view!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            mPopupListener?.onPopupCancelled()
            dismiss()
        }
        this.view!!.findViewById<Button>(R.id.btn_approve).setOnClickListener {
            mPopupListener?.onPopupApproved()
            dismiss()
        }
    }

    private fun initializeTextViews() {
        executeTitleInflation()
        executeBodyInflation()
        executeSubTextInflation()
        executeApproveTextInflation()
        executeCloseButtonVisibility()
    }

    private fun executeCloseButtonVisibility() {
        // INVISIBLE keeps the icon's space in the layout, while the approve button uses GONE and
        // gives its space up.
        view!!.findViewById<ImageView>(R.id.iv_close).visibility = if (mCloseButtonVisible) View.VISIBLE else View.INVISIBLE
    }

    private fun executeApproveTextInflation() {
        view!!.findViewById<Button>(R.id.btn_approve).visibility = if (mApproveButtonVisible) View.VISIBLE else View.GONE
        view!!.findViewById<Button>(R.id.btn_approve).setText(mApproveButtonTextResId)
        if (mApproveButtonContentDescriptionResId != -1) {
            view!!.findViewById<Button>(R.id.btn_approve).contentDescription = getString(mApproveButtonContentDescriptionResId)
        }
    }

    private fun executeSubTextInflation() {
        // With no id set, the sub text view keeps the state the layout gives it and gets no click
        // listener.
        subButtonTextResId?.let { subTextId ->
            view!!.findViewById<TextView>(R.id.tv_sub_text).setText(subTextId)
            view!!.findViewById<TextView>(R.id.tv_sub_text).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_sub_text).setOnClickListener { subButtonClickListener?.invoke() }
        }
    }

    private fun executeBodyInflation() {
        // If mBodySpannable is null, the safe call yields null and the Elvis branch sets
        // mBodyTextResId; otherwise invoke returns Unit, which is not null, so setText is skipped.
        mBodySpannable?.invoke(view!!.findViewById<TextView>(R.id.tv_body_text))
            ?: view!!.findViewById<TextView>(R.id.tv_body_text).setText(mBodyTextResId)
    }

    private fun executeTitleInflation() {
        if (mTitleTextResId == 0)
            view!!.findViewById<TextView>(R.id.tv_title_text).makeGone()
        else
            view!!.findViewById<TextView>(R.id.tv_title_text).setText(mTitleTextResId)
    }
}
