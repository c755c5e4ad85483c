/*
 * Shows a fixed set of school-type cards through BaseQuickAdapter. Each adapter instance takes its
 * rows from the companion's schoolTypes getter. convert binds one row by loading its image with
 * Glide from baseImgUrl joined to the item's img value, setting its title and registering the card
 * for child-click callbacks. Clicks therefore reach whatever child-click listener the owner sets
 * on the adapter.
 */
package com.fenvalia.student.tcf.discovery.schools

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenvalia.student.R
import com.fenvalia.student.tcf.model.SchoolType
import kotlinx.android.synthetic.main.layout_school_type_item.view.iv_img

class SchoolTypesAdapter :
    BaseQuickAdapter<SchoolType, BaseViewHolder>(
        R.layout.layout_school_type_item,
        schoolTypes
    ) {
    /**
     * Runs for each bound row, and mContext is the context BaseQuickAdapter supplies, which Glide
     * uses here.
     */
    override fun convert(helper: BaseViewHolder, item: SchoolType) {
        with(
            Glide.with(mContext)
                .load(baseImgUrl+item.img)
        ) {
            // Glide's into cancels any earlier load on the same ImageView, so a recycled row does
            // not end up showing the previous row's image.
            into(helper.itemView.iv_img)
        }
        // This id comes from the com.belneria.kai R class, not this module's R.
        helper.setText(com.belneria.kai.R.id.tv_title, item.title)

        // Only registers the view id, and the click is delivered to the adapter's item-child-click
        // listener together with the row position.
        helper.addOnClickListener(R.id.cv_school_type)
    }

    companion object {
        /**
         * Each image path is this base joined directly to the item's img string with no separator
         * added, so the base has to keep its trailing slash.
         */
        const val baseImgUrl = "https://assets.example/college-cards/"
        /**
         * A getter rather than a stored list, so every read builds a new mutable list of eleven
         * entries in fixed order and two reads never share one list object.
         */
        val schoolTypes: List<SchoolType>
            get() {
                val list = mutableListOf<SchoolType>()
                // The cards appear in the order the entries are added here, because the list goes
                // to the adapter unchanged.
                list.add(
                    SchoolType(
                        "Schools with Greek Life",
                        "Greek Life",
                        "greek_life",
                        "1",
                        "img_greek_life.jpg"
                    )
                )
                list.add(
                    SchoolType(
                        "Schools with Study Abroad Programs",
                        "School that offer study abroad",
                        "study_abroad",
                        "study_abrd",
                        "img_study_abroad.jpg"
                    )
                )
                list.add(
                    SchoolType(
                        "Schools Under $20,000",
                        "Schools Under $20,000",
                        "school_fees",
                        "0-20000",
                        "img_schools_under_20.jpg"
                    )
                )
                list.add(
                    SchoolType(
                        "Schools in an Urban Setting",
                        "Urban Schools",
                        "school_setting",
                        "1",
                        "img_urban_schools.jpg"
                    )
                )
                list.add(
                    SchoolType(
                        "Schools with ROTC",
                        "Schools with ROTC",
                        "rotc",
                        "rotc",
                        "img_rotc_schools.jpg"
                    )
                )
                // Four entries share school_type as their third argument and differ only in the
                // fourth, so the third argument alone does not tell them apart.
                list.add(
                    SchoolType(
                        "Schools with 2-year and Certificate Programs",
                        "2-year schools",
                        "school_type",
                        "2yr",
                        "img_2year_schools.jpg"
                    )
                )
                list.add(
                    SchoolType(
                        "Schools with 4-year Programs",
                        "4-year schools",
                        "school_type",
                        "4yr",
                        "img_4year_schools.jpg"
                    )
                )
                list.add(
                    SchoolType(
                        "Schools with Under 5,000 Students",
                        "Small Schools",
                        "school_size",
                        "0-4999",
                        "img_small_schools.jpg"
                    )
                )
                list.add(
                    SchoolType(
                        "Schools with Over 5,000 Students",
                        "large schools",
                        "school_size_large",
                        "20001-200000",
                        "img_large_schools.jpg"
                    )
                )
                list.add(
                    SchoolType(
                        "Public Schools",
                        "public schools",
                        "school_type",
                        "public",
                        "img_public_schools.jpg"
                    )
                )
                list.add(
                    SchoolType(
                        "Private Schools",
                        "private schools",
                        "school_type",
                        "private",
                        "img_private_schools.jpg"
                    )
                )
                return list
            }
    }
}
