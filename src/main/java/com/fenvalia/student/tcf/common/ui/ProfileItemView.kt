/*
 * A clickable row that shows a title from a string resource and an optional marker. bind sets the
 * title, the click handler for the whole row and the marker, then returns the view so a caller can
 * add it straight to a parent.
 */
package com.fenvalia.student.tcf.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.me.baseAndroid.view.makeInvisible
import com.me.baseAndroid.view.makeVisible
import com.fenvalia.student.R
import kotlinx.android.synthetic.main.layout_profile_item.view.*

class ProfileItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {
    init{
        inflate(context, R.layout.layout_profile_item, this)
    }

    fun bind(title: Int, showMissingMark: Boolean = false, onClick: () -> Unit): View {
        tv_title.setText(title)
        setOnClickListener{
            onClick()
        }
        showMissingMark(showMissingMark)
        return this
    }

    // Can be called after bind to toggle only the marker.
    fun showMissingMark(showMissingMark:Boolean = false){
        if (showMissingMark){
            iv_circle.makeVisible()
        }else{
            iv_circle.makeInvisible()
        }
    }

}
