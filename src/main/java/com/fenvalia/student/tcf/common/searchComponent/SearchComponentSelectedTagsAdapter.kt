/*
 * Shows each item as a tag with a clear button. Tapping clear flips the item's selected flag and
 * passes the item to onItemChanged.
 */
package com.fenvalia.student.tcf.common.searchComponent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenvalia.student.R
import kotlinx.android.synthetic.main.layout_selected_tag_item.view.*

class SearchComponentSelectedTagsAdapter(
    private val onItemChanged: (SearchSelectionItem) -> Unit
): BaseQuickAdapter<SearchSelectionItem, BaseViewHolder>(R.layout.layout_selected_tag_item, null) {


    override fun convert(helper: BaseViewHolder, item: SearchSelectionItem) {
        helper.itemView.tv_tag.text = item.title
        // The listener is replaced on every bind, so a recycled row always acts on the item it
        // currently shows.
        helper.itemView.iv_clear.setOnClickListener {
            item.selected = !item.selected
            this.onItemChanged(item)
        }
    }
}
