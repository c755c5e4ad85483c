/*
 * Backs a spinner with a fixed string array, using one layout for the selected item and another
 * for dropdown rows, each writing the string into the same text view id.
 */
package com.belneria.discovery.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.belneria.discovery.R

/**
 * Custom adapter for popup sort options items
 */
open class SpinnerAdapter(private val mContext: Context, private val data: Array<String>) : BaseAdapter() {
    override fun getCount(): Int = data.size

    override fun getItem(position: Int): Any = data[position]

    /**
     * Every item reports id 0, so ids cannot tell items apart.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, _viewToBeRecycled: View?, parent: ViewGroup): View {
        // Reuses the recycled view when one is passed; otherwise it inflates with no parent, so
        // the layout root's own layout params are not applied.
        val view = _viewToBeRecycled ?: LayoutInflater.from(mContext).inflate(R.layout.discovery_layout_spinner_item_selected, null)
        data[position].run {
            view.findViewById<TextView>(R.id.tv_sort).text = this
        }
        return view
    }

    override fun getDropDownView(position: Int, _viewToBeRecycled: View?, parent: ViewGroup): View {
        val view = _viewToBeRecycled ?: LayoutInflater.from(mContext).inflate(R.layout.discovery_layout_spinner_item, null)
        data[position].run {
            view.findViewById<TextView>(R.id.tv_sort).text = this
        }
        // getDimension returns pixels as a float, and toInt truncates them to give each dropdown
        // row its minimum height.
        view.minimumHeight = mContext.resources.getDimension(R.dimen.base_360_dim_60_dp).toInt()
        return view
    }
}
