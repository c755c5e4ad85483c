/*
 * Shows a simple result screen with an image, a main title, an optional subtitle, an optional
 * button and an optional toolbar title, all given as resource ids. newInstance copies its
 * arguments into the public fields. onCreated then passes those fields to bind, which writes them
 * into the layout. bind calls requireView, so it must run only once the fragment's view exists.
 */
package com.fenvalia.student.tcf.common

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.ToolbarView
import com.me.baseAndroid.view.makeGone
import com.fenvalia.student.R

open class InfoFragment : ToolbarNavFragment() {
    override val layoutId: Int = R.layout.info_fragment
    var imgResource: Int = R.drawable.ic_change_password_success
    var mainTitle: Int = R.string.blank
    var subTitle: Int? = null
    var toolbarTitle: Int? = null
    var btnTitle: Int? = null
    /**
     * Receives this fragment when the button is pressed; when null, the button falls back to
     * onDismiss.
     */
    var onBtnClick: ((ToolbarNavFragment) -> Unit)? = null
    var btnContentDescription: Int? = null

    companion object {
        fun newInstance(
            mainTitle: Int,
            subTitle: Int? = null,
            btnTitle: Int? = null,
            toolbarTitle: Int? = null,
            onBtnClick: ((ToolbarNavFragment) -> Unit)? = null,
            imgResource: Int = R.drawable.ic_change_password_success,
            btnContentDescription: Int? = null
        ): InfoFragment {
            // The values live only in fields of this instance, not in fragment arguments. A
            // fragment recreated by the system through its no-argument constructor therefore
            // starts from the field defaults.
            return InfoFragment().also { fragment ->
                fragment.imgResource = imgResource
                fragment.mainTitle = mainTitle
                fragment.subTitle = subTitle
                fragment.toolbarTitle = toolbarTitle
                fragment.onBtnClick = onBtnClick
                fragment.btnTitle = btnTitle
                fragment.btnContentDescription = btnContentDescription
            }
        }
    }

    /**
     * Left empty, so becoming visible does not rebind; the content is set once in onCreated.
     */
    override fun onVisible() {}

    override fun onCreated() {
        super.onCreated()
        // Reads the fields at this moment, so later changes to them show only if bind is called
        // again.
        bind(mainTitle, subTitle, btnTitle, toolbarTitle, imgResource, btnContentDescription)
    }

    /**
     * Default button action when onBtnClick is null; subclasses may override it to leave the
     * screen another way.
     */
    open fun onDismiss() {
        activity?.onBackPressed()
    }


    /**
     * The parameters shadow the fields, and bind can be called again with new values. Each
     * optional view is hidden on null and made visible otherwise, so a later call can undo an
     * earlier hide.
     */
    fun bind(
        mainTitle: Int,
        subTitle: Int? = null,
        btnTitle: Int? = null,
        toolbarTitle: Int? = null,
        imgResource: Int = R.drawable.ic_change_password_success,
        btnContentDescription: Int? = null
    ) {
        requireView().findViewById<TextView>(R.id.tv_mainTitle).setText(mainTitle)
        if (subTitle == null) {
            requireView().findViewById<TextView>(R.id.tv_subTitle).makeGone()
        } else {
            requireView().findViewById<TextView>(R.id.tv_subTitle).setText(subTitle)
            requireView().findViewById<TextView>(R.id.tv_subTitle).visibility = View.VISIBLE
        }
        if (btnTitle == null) {
            requireView().findViewById<Button>(R.id.btn).makeGone()
        } else {
            requireView().findViewById<Button>(R.id.btn).setText(btnTitle)
            requireView().findViewById<Button>(R.id.btn).visibility = View.VISIBLE
            // The listener reads the onBtnClick field at click time, so setting that field after
            // bind still takes effect.
            requireView().findViewById<Button>(R.id.btn).setOnClickListener {
                if (onBtnClick != null) {
                    onBtnClick?.invoke(this)
                } else {
                    onDismiss()
                }
            }
        }
        if (toolbarTitle == null) {
            // A null title clears any earlier toolbar title instead of keeping it.
            requireView().findViewById<ToolbarView>(R.id.toolbar).setTitle("")
        } else {
            requireView().findViewById<ToolbarView>(R.id.toolbar).setTitle(getString(toolbarTitle))
        }
        requireView().findViewById<ImageView>(R.id.iv_logo).setImageResource(imgResource)

        // With null, a description set by an earlier bind call stays on the button.
        if (btnContentDescription != null) {
            requireView().findViewById<Button>(R.id.btn).contentDescription = getString(btnContentDescription)
        }
    }
}
