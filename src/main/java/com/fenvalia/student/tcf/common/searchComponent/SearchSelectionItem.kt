/*
 * A titled search row with a mutable selected flag, defaulting to a Data row; its LayoutType
 * ordinal is the adapter view type.
 */
package com.fenvalia.student.tcf.common.searchComponent

import com.chad.library.adapter.base.entity.MultiItemEntity

class SearchSelectionItem(
    val title: String,
    var selected: Boolean = false,
    val type: LayoutType = LayoutType.Data
): MultiItemEntity{

    fun isTypeData() = type == LayoutType.Data
    override fun getItemType(): Int = type.ordinal

}
