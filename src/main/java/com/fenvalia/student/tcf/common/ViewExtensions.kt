/*
 * Extension helpers for Android views, activities and contexts: selection state for tag and
 * checkbox groups, Glide-based circular image loading, link and Custom Tab launching, keyword
 * highlighting with clickable spans, and forcing the soft keyboard. The paired get/mark functions
 * for tags and checkboxes exchange one Boolean per child in child order, so a list read by one can
 * be handed back to the other to restore the same views. Each function is independent, with no
 * state shared between calls.
 */
package com.fenvalia.student.tcf.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fenvalia.student.R

fun Spinner.resize() {
    // Re-assigning the params forces the spinner to lay itself out again
    layoutParams = layoutParams.apply { width = width - 1 }
}

/**
 * Sets the view's selected flag and its colours together, so getSelectedTags reads back the state
 * this last applied: white text on the accent colour when selected, main text on a light grey when
 * not.
 */
fun TagView.markSelectedTags(isSelected: Boolean) {
    this.isSelected = isSelected
    if (isSelected) {
        setTagTextColor(Color.WHITE)
        setTagBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent))
    } else {
        setTagTextColor(ContextCompat.getColor(context, R.color.main_text))
        setTagBackgroundColor(ContextCompat.getColor(context, R.color.color_F0F0F0))
    }
}

/**
 * Any child that is not a TagView counts as false, so the list always has exactly childCount
 * entries in child order.
 */
fun TagContainerLayout.getSelectedTags(): List<Boolean> = children.map { (it as? TagView)?.isSelected ?: false }.toList()

fun TagContainerLayout.markSelectedTags(isSelected: List<Boolean>) {
    // A list of the wrong length is ignored entirely rather than applied in part, e.g. three flags
    // for four tags changes nothing.
    if (isSelected.size != childCount) return
    isSelected.forEachIndexed { index, selected ->
        getTagView(index).markSelectedTags(selected)
    }
}

fun ViewGroup.markSelectedCheckBoxs(isSelected: List<Boolean>) {
    if (isSelected.size != childCount) return
    // Children that are not Checkable are skipped, but they still use up their index, matching
    // getSelectedCheckBoxs.
    isSelected.forEachIndexed { index, checked ->
        (getChildAt(index) as? Checkable)?.isChecked = checked
    }
}

fun ViewGroup.getSelectedCheckBoxs(): List<Boolean> = children.map { (it as? Checkable)?.isChecked ?: false }.toList()

fun ImageView.setCircleImageWithUrl(url: String?, defaultImgId: Int, errorImgId: Int) {
    val options = RequestOptions()
        .error(errorImgId)
        .placeholder(defaultImgId)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))

    // Glide ties the request to this view, so a later load into the same view replaces this one.
    Glide.with(this).load(url).apply(options).into(this)
}


fun setCircleImageWithUrl(context: Context, item: MenuItem, url: String?, defaultImgId: Int) {
    val options = RequestOptions()
        .error(defaultImgId)
        .placeholder(defaultImgId)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))

    // Loads as a raw Bitmap because a MenuItem is not a Glide target; the icon is replaced only
    // when a bitmap arrives, otherwise the item keeps its current icon.
    Glide.with(context).asBitmap().load(url).apply(options).into(object : CustomTarget<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) {
            // do nothing
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            item.icon = BitmapDrawable(context.resources, resource)
        }
    })
}

/**
 * Only clickability and text colour change; the enabled state is left as it is.
 */
fun TextView.enableAsRedButton(enable: Boolean) {
    this.isClickable = enable
    this.setTextColor(
        ContextCompat.getColor(context, if (enable) R.color.color_F36A6C else R.color.sub_text)
    )
}

fun createCheckBox(activity: Activity?): CheckBox {
    // Inflates with no parent, so the root's layout_ attributes in the checkbox layout are not
    // applied.
    return activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE).let { inflater ->
        (inflater as LayoutInflater).inflate(R.layout.layout_checkbox_item, null) as CheckBox
    }
}

fun Activity.makeStatusBarFullyTransperant() {
    // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so content draws
    // beneath the status bar.
    window.setFlags(
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
    )
}

fun Activity.startUrlIntent(url: String?) {
    // Any failure to launch, such as no app handling the URI, is caught and ignored.
    try {
        this.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    } catch (e: Exception) {
    }
}

/**
 * Passes the fragment's context, which is null when detached; the Context? overload then returns
 * without doing anything.
 */
fun Fragment.startChromeTab(url: String?) = context.startChromeTab(url)
fun Context?.startChromeTab(url: String?) {
    if (this == null || url.isNullOrBlank()) {
        return
    }
    // Opens the URL in a Custom Tab with an accent-coloured toolbar, the page title and a share
    // entry.
    CustomTabsIntent.Builder()
        .setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent))
        .addDefaultShareMenuItem()
        .setShowTitle(true)
        .build().launchUrl(this, Uri.parse(url))
}

fun TextView.highLightKeyword(
    text: String, keywords: List<String>, startIndex: Int = 0, makeBold: Boolean = true,
    color: Int? = null, onClicks: List<() -> Unit>? = null, isUnderLine: Boolean = false, ignoreCase: Boolean = true, linkColor: Int = Color.BLUE
) {
    // Only the first match of each keyword at or after startIndex is styled. The click handler
    // index counts only keywords that were found, e.g. keywords [a, b, c] with b absent gives a
    // onClicks[0] and c onClicks[1].
    val wordToSpan = SpannableString(text)
    var counter = 0
    var isValid = false
    keywords.forEach { keyword ->
        val keywordIndex = text.indexOf(keyword, startIndex, ignoreCase)
        if (keywordIndex != -1) {
            if (makeBold)
                wordToSpan.setSpan(
                    StyleSpan(Typeface.BOLD),
                    keywordIndex,
                    keywordIndex + keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            if (color != null)
                wordToSpan.setSpan(
                    ForegroundColorSpan(color),
                    keywordIndex,
                    keywordIndex + keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            if (onClicks != null)
                wordToSpan.setSpan(object : ClickableSpan() {
                    // Captured when the span is created, so each span keeps its own position in
                    // found order.
                    val current: Int = counter++
                    override fun onClick(view: View) {
                        // getOrNull means a span with no matching handler does nothing when
                        // tapped.
                        onClicks.getOrNull(current)?.invoke()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // The super call applies the default link styling first, then underline
                        // and colour are overridden with the caller's choices.
                        super.updateDrawState(ds)
                        ds.isUnderlineText = isUnderLine
                        ds.color = linkColor
                    }
                },
                    keywordIndex,
                    keywordIndex + keyword.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            isValid = true
        }
    }
    // When no keyword matched, plain text is set, with no spans.
    if (isValid)
        setText(wordToSpan, TextView.BufferType.SPANNABLE)
    else
        setText(text)
    // ClickableSpans receive taps only through LinkMovementMethod; it is installed whenever
    // onClicks is given, even if no keyword matched.
    onClicks?.let {
        movementMethod = LinkMovementMethod.getInstance()
        isClickable = true
    }
}

/**
 * To show forced keyboard
 * */
fun EditText.showForcedKeyboard() {
    val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE)
            as InputMethodManager?;
    inputMethodManager?.let {
        // toggleSoftInput flips visibility, so this hides the keyboard if it is already showing;
        // SHOW_FORCED keeps it up until it is hidden explicitly.
        it.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
