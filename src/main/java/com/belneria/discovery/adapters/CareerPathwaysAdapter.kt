/*
 * Binds each Pathway's name and description into a list row and reports row taps through the
 * adapter's child-click listener.
 */
package com.belneria.discovery.adapters

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belneria.discovery.R
import com.belneria.discovery.model.response.Pathway

internal class CareerPathwaysAdapter : BaseQuickAdapter<Pathway, BaseViewHolder>(R.layout.discovery_list_item_career_pathway, null) {

    override fun convert(helper: BaseViewHolder, item: Pathway) {
        helper.itemView.findViewById<TextView>(R.id.tv_title).text = item.name
        helper.itemView.findViewById<TextView>(R.id.tv_subtitle).text = item.description
        // Taps on cl_parent go to whatever child-click listener the owner set on this adapter; the
        // adapter handles none itself.
        helper.addOnClickListener(R.id.cl_parent)
    }
}
