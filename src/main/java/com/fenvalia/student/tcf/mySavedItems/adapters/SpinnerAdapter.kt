/*
 * Backs a spinner with a fixed string array: the closed spinner uses layout_spinner_item_selected
 * and the open list uses layout_spinner_item, and both write the string into tv_sort. A
 * convertView handed back is reused instead of inflated again.
 */
package com.fenvalia.student.tcf.mySavedItems.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.fenvalia.student.R

open class SpinnerAdapter(
    private val mContext: Context,
    private val data: Array<String>
) : BaseAdapter() {

    override fun getItem(position: Int): Any {
        return data[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // Inflated with a null parent, so the layout params of the item's root are not applied
        // inside the spinner.
        val view = convertView ?: LayoutInflater.from(mContext)
            .inflate(R.layout.layout_spinner_item_selected, null)
        val sort = data[position]

        (view.findViewById<View>(R.id.tv_sort) as TextView).text = sort

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view =
            convertView ?: LayoutInflater.from(mContext).inflate(R.layout.layout_spinner_item, null)
        val sort = data[position]

        (view.findViewById<View>(R.id.tv_sort) as TextView).text = sort

        return view
    }
}
