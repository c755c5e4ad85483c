/*
 * Binds one School to each row of layout_item_school for BaseQuickAdapter: cover image, text
 * fields, category badges and the save and more icons. isSavedItems marks the whole list as saved;
 * when it is false, each school's isSavedItem decides. Taps on the row and on the location go to
 * the constructor callbacks, while favourite and more taps are registered as child clicks for the
 * adapter's own listener.
 */
package com.fenvalia.student.tcf.mySavedItems.adapters

import android.view.View

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.fenvalia.student.R
import com.fenvalia.student.models.School
import kotlinx.android.synthetic.main.layout_item_school.view.*

class SchoolsAdapter(
    private val onSchoolClicked: (School) -> Unit,
    private val onLocationClicked: (String) -> Unit,
    private val isSavedItems: Boolean = true
) : BaseQuickAdapter<School, BaseViewHolder>(R.layout.layout_item_school) {

    // Rows are recycled, so each branch below sets a view both visible and gone rather than only
    // showing it.
    override fun convert(helper: BaseViewHolder, school: School) {
        Glide.with(mContext)
            .load(school.getMainImageUrl())
            .into(helper.itemView.iv_school_cover)

        helper.itemView.tv_school_title.text = school.name
        helper.itemView.tv_school_location.text = school.getLocation()
        helper.itemView.tv_campus_setting_value.text = school.getCampusSetting()
        helper.itemView.tv_school_small_description.text = String.format(
            "%s %s",
            school.getCollegeLevel(),
            school.getCollegeOwnership()
        )
        // acceptanceRate is a fraction scaled by 100 before formatting, e.g. 0.42 becomes 42 in
        // R.string.percentage; null shows N/A.
        helper.itemView.tv_acceptance_rate_value.text =
                school.acceptanceRate?.let { helper.itemView.context.getString(R.string.percentage, it * 100) } ?: "N/A"

        // Badges appear only when createdAt is set; otherwise the whole badge block is hidden and
        // the views inside it keep their last values.
        if (school.createdAt != null) {
            helper.itemView.layout_school_card_badges.makeVisible()
            helper.itemView.tv_category.text = school.category
            helper.itemView.tv_category.background =
                    mContext.getDrawable(school.getBackgroundResByCategory(school.category))
            helper.itemView.tv_category.makeVisible()

            helper.itemView.tv_application_status.text = school.applicationStatus ?: ""
            helper.itemView.tv_application_status.visibility =
                    if (school.applicationStatus.isNullOrEmpty()) View.GONE else View.VISIBLE

            helper.itemView.tv_saved_note.visibility =
                    if (!school.note.isNullOrEmpty()) View.VISIBLE else View.GONE
        } else {
            helper.itemView.layout_school_card_badges.makeGone()
        }

        if (school.isSavedItem || isSavedItems) {
            helper.itemView.iv_more.makeVisible()
        } else {
            helper.itemView.iv_more.makeGone()
        }

        // Open schools always show the favourite icon; closed ones show it only when saved, by the
        // list flag or the item.
        if (school.isClosed()) {
            helper.itemView.tv_closed.makeVisible()
            if (school.isSavedItem || isSavedItems) {
                helper.itemView.iv_favourite.makeVisible()
            } else {
                helper.itemView.iv_favourite.makeGone()
            }
        } else {
            helper.itemView.tv_closed.makeGone()
            helper.itemView.iv_favourite.makeVisible()
        }

        helper.itemView.setOnClickListener {
            onSchoolClicked.invoke(school)
        }

        helper.itemView.tv_school_location.setOnClickListener {
            onLocationClicked.invoke(school.getFullAddress())
        }

        // Reset on every bind so a recycled row always starts with the favourite enabled.
        helper.getView<View>(R.id.iv_favourite).isEnabled = true
        helper.addOnClickListener(R.id.iv_favourite)
        helper.addOnClickListener(R.id.iv_more)
        helper.itemView.iv_favourite.setImageResource(
            if (isSavedItems || school.isSavedItem) {
                R.drawable.ic_saved_item_popup_save_yellow
            } else {
                R.drawable.ic_saved_item_popup_save_gray
            }
        )

        // In a saved list the description is fixed; elsewhere it comes from the school's
        // contentDesc resource, not from isSavedItem as the icon does.
        helper.itemView.iv_favourite.contentDescription = if (isSavedItems) {
            mContext.getString(R.string.auto_FavouriteYellow)
        } else {
            mContext.getString(school.contentDesc)
        }
    }
}
