/*
 * Shows a short banner at the top of the screen to confirm a saved item, with an optional action
 * button such as undo. The window is made transparent, untitled, undimmed and non-modal, so the
 * screen below stays usable. onStart stretches the banner to the display width. onViewCreated
 * fills the views from the model and schedules the auto-dismiss. Constructor arguments are not
 * restored when the framework recreates the fragment, which is why a missing model closes it at
 * once.
 */
package com.belneria.discovery.careers

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

import com.me.baseAndroid.view.makeGone
import com.belneria.discovery.R
import com.belneria.discovery.model.IDiscoveryPopupSavedItemModel

class DiscoveryPopupSavedItem(
    private val iDiscoveryPopupSavedItemModel: IDiscoveryPopupSavedItemModel? = null,
    @StringRes private val actionButtonContentDesc: Int = R.string.discovery_auto_UndoLink,
    private val onActionClicked: (() -> Unit)? = null
): DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Recreated by the framework (rotation, process restore) without its item: the popup
        // closes instead.
        if (iDiscoveryPopupSavedItemModel == null) {
            dismissAllowingStateLoss()
            return null
        }
        val view = inflater.inflate(R.layout.discovery_layout_pop_up_saved_item, container, false)
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Done here, before the fragment's view becomes the dialog's content, because a window
            // feature can only be requested before content is set.
            requestFeature(Window.FEATURE_NO_TITLE)
            setGravity(Gravity.TOP)
            setWindowAnimations(R.style.discovery_style_pop_up_saved_item_animation)
            // setFlags with the same value as mask turns on just this bit and leaves the others
            // alone. Touches outside the banner go through to the window behind it.
            setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
            // Lets the window also receive an outside-touch event for touches that land beyond it.
            setFlags(
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            )
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return view
    }

    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics()
        // If no activity is attached, the metrics stay at zero and the width passed on is 0.
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val width = metrics.widthPixels
        // Width is set here rather than in onCreateView because the dialog window's layout is
        // applied once the dialog starts.
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Auto-dismiss the popup after two seconds, unless its screen has gone in the meantime
        Handler().postDelayed({
            if (isAdded) dismissAllowingStateLoss()
        }, 2000)
    }

    private fun initView() {
        if (iDiscoveryPopupSavedItemModel == null) return
        // With no action text resource, the button is hidden, but the click listener and
        // description below are still set on it.
        if (iDiscoveryPopupSavedItemModel.savedPopupActionButtonResId == null) {
            requireView().findViewById<TextView>(R.id.tv_action_button).makeGone()
        } else {
            requireView().findViewById<TextView>(R.id.tv_action_button).text =
                iDiscoveryPopupSavedItemModel.savedPopupActionButtonResId?.let { getString(it) }
        }
        requireView().findViewById<TextView>(R.id.tv_message).text =
            iDiscoveryPopupSavedItemModel.savedPopupMessageResId?.let { getString(it) }
        requireView().findViewById<ImageView>(R.id.iv_left_drawable)
            .setImageResource(iDiscoveryPopupSavedItemModel.getSavedPopupLeftDrawableResId())
        // Runs the optional callback first, then closes. With no callback, a tap only dismisses.
        requireView().findViewById<TextView>(R.id.tv_action_button).setOnClickListener {
            onActionClicked?.invoke()
            dismiss()
        }
        // Content description comes from the constructor and defaults to the undo link text,
        // whatever label the button shows.
        requireView().findViewById<TextView>(R.id.tv_action_button).contentDescription = getString(actionButtonContentDesc)
    }
}
