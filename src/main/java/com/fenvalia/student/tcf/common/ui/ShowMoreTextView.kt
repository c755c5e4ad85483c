/*
 * Shows tv_text collapsed to a set number of lines, with a gradient and a show-more control, and
 * expands it to the full text on demand. Collapsing goes through onShowLessClick, which caps
 * maxLines and calls addShowMore to register a layout listener. That listener waits for the text
 * to be laid out, rebuilds it from the first showingLine lines and removes itself. onShowMoreClick
 * restores mainText and lifts the cap. Both paths write the shared SaveState.isCollapse flag,
 * which setShowingLine reads to choose its branch.
 */
package com.fenvalia.student.tcf.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.fenvalia.student.R
import kotlinx.android.synthetic.main.layout_see_more_textview.view.*

class ShowMoreTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {
    // Number of lines kept while collapsed; init sets it to 1, and setShowingLine is the only
    // other place that changes it.
    private var showingLine = 0
    // Full untruncated text that is restored on expand; it is captured after inflation and again
    // on the first layout callback.
    private var mainText: String? = null
    // Lets mainText be captured only on the first layout callback, so the truncated text written
    // later never replaces it.
    private var isAlreadySet : Boolean = false

    init {
        LinearLayout.inflate(context, R.layout.layout_see_more_textview, this)
        tv_show_less.setOnClickListener { onShowLessClick() }
        tv_show_more.setOnClickListener { onShowMoreClick() }
        showingLine = 1
    }

    private fun addShowMore() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val text = tv_text.text.toString()
                if(!isAlreadySet){
                    mainText = tv_text.text.toString()
                    isAlreadySet= true
                }
                // Example: with showingLine 2 and lineCount 5, the loop joins the text up to
                // getLineEnd(0) and then up to getLineEnd(1), which gives exactly the first two
                // laid-out lines.
                if (showingLine < tv_text.lineCount) {
                    var lineEndIndex = 0
                    var str : String = ""
                    // Collect the text of the first showingLine lines
                    for (i in 0 until showingLine) {
                        val lineEnd = tv_text.layout.getLineEnd(i)
                        str += text.substring(lineEndIndex, lineEnd)
                        lineEndIndex = lineEnd
                    }
                    // This registers a fresh listener; once the truncated text lays out, that
                    // listener sees the text differs from mainText, leaves the controls visible
                    // and removes itself.
                    onShowLessClick()
                    SaveState.isCollapse = true
                    tv_text.text = str
                    // Removing the listener here stops it from running again on every later layout
                    // pass.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    // The full text fits in showingLine lines, so nothing is hidden and the expand
                    // controls are removed.
                    if (text == mainText) {
                        v_gradient.visibility = View.GONE
                        tv_show_more.visibility = View.GONE
                    }
                    try {
                        throw Exception("Line Number cannot be exceed total line count")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }

                }
            }
        })
    }

    // Takes the text set in the XML as the initial full text.
    override fun onFinishInflate() {
        super.onFinishInflate()
        mainText = tv_text.text.toString()
    }

    private fun onShowMoreClick() {
        // The line cap is lifted before mainText is restored so the whole text can lay out.
        tv_text.maxLines = Integer.MAX_VALUE
        tv_text.text = mainText
        SaveState.isCollapse = false
        v_gradient.visibility = View.GONE
        tv_show_more.visibility = View.GONE
        tv_show_less.visibility = View.VISIBLE
    }

    // Only caps the lines and switches the controls; the text itself is truncated later, in
    // addShowMore's layout callback.
    private fun onShowLessClick() {
        tv_text.maxLines = showingLine
        addShowMore()
        v_gradient.visibility = View.VISIBLE
        tv_show_more.visibility = View.VISIBLE
        tv_show_less.visibility = View.GONE
    }

    // A value of 0 only logs a stack trace and leaves the state unchanged.
    fun setShowingLine(lineNumber: Int) {
        if (lineNumber != 0) {
            showingLine = lineNumber
            tv_text.maxLines = showingLine
            // Collapsed state only schedules truncation and leaves the control visibilities as
            // they are.
            if(SaveState.isCollapse){
                addShowMore()
            }else{
                tv_text.maxLines = Integer.MAX_VALUE
                // onShowLessClick sets maxLines back to showingLine and shows the collapsed
                // controls.
                onShowLessClick()
            }
        } else {
            try {
                throw Exception("Line Number cannot be 0")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
