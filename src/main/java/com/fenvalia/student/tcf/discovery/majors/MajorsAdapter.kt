/*
 * Binds each IMajor to one layout_item_major row, filling the title, the definition, the related
 * career titles and the favourite icon from the item's saved state. The see-schools text and the
 * favourite icon are registered as child-click targets, so the hosting screen's item-child click
 * listener receives taps on them.
 */
package com.fenvalia.student.tcf.discovery.majors

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenvalia.student.R
import com.fenvalia.student.tcf.model.IMajor
import kotlinx.android.synthetic.main.layout_item_major.view.*

class MajorsAdapter : BaseQuickAdapter<IMajor, BaseViewHolder>(R.layout.layout_item_major) {

    override fun convert(helper: BaseViewHolder, item: IMajor) {

        helper.setText(com.belneria.kai.R.id.tv_title, item.getMajor()?.title)
        helper.setText(R.id.tv_content, item.getMajor()?.definition)
        // Career titles that are null are skipped, and a null career list gives an empty string;
        // ["Nurse", "Doctor"] becomes "Nurse, Doctor" with joinToString's default separator.
        val careers = mutableListOf<String>()
        item.getMajor()?.related_careers?.forEach {
            it?.title?.let { title ->
                careers.add(title)
            }
        }
        helper.setText(R.id.tv_related_careers, careers.joinToString())

        // Each rebind re-enables the icon, which MajorsFragment disables on tap to block repeat
        // saves.
        helper.getView<View>(R.id.iv_favourite).isEnabled = true
        helper.addOnClickListener(R.id.tv_see_schools)
        helper.addOnClickListener(R.id.iv_favourite)
        helper.itemView.iv_favourite.setImageResource(
            if (item.isSavedItem) R.drawable.discovery_ic_save_selected
            else R.drawable.discovery_ic_save
        )
        helper.itemView.iv_favourite.contentDescription = mContext.getString(item.getContentDesc())
    }

}
