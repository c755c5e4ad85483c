/*
 * Shows a mixed list of search items. DICT rows display their title as plain text. Data rows
 * display a checkbox whose label highlights the current keyword. Toggling a checkbox flips the
 * item's selected flag and hands the item to onItemChanged.
 */
package com.fenvalia.student.tcf.common.searchComponent

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.me.baseAndroid.view.highLightKeyword
import com.fenvalia.student.R
import kotlinx.android.synthetic.main.layout_checkbox_item.view.*
import kotlinx.android.synthetic.main.layout_dictionary_item.view.*

class SearchComponentAdapter(
    private val onItemChanged: (SearchSelectionItem) -> Unit,
    var keyword:String = ""
): BaseMultiItemQuickAdapter<SearchSelectionItem, BaseViewHolder>(null) {
    // Each layout is registered under its LayoutType ordinal, which is the same value
    // SearchSelectionItem.getItemType returns.
    init {
        addItemType(LayoutType.DICT.ordinal,R.layout.layout_dictionary_item)
        addItemType(LayoutType.Data.ordinal,R.layout.layout_checkbox_item)
    }
    override fun convert(helper: BaseViewHolder, item: SearchSelectionItem) {
        if (item.type == LayoutType.Data){
            helper.itemView.cb_item.highLightKeyword(item.title,keyword)
            // Detach the old listener so restoring the recycled check state doesn't trigger it
            helper.itemView.cb_item.setOnCheckedChangeListener(null)
            helper.itemView.cb_item.isChecked = item.selected
            // The box was just set to item.selected, so flipping the stored flag gives the same
            // value as isChecked.
            helper.itemView.cb_item.setOnCheckedChangeListener{ buttonView, isChecked ->
                item.selected = !item.selected
                this.onItemChanged(item)
            }
        }else{
            helper.itemView.tv_item.text = item.title
        }

    }
}
