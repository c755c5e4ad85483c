/*
 * Supplies the three saved-item pages to the ViewPager in the order schools, careers, majors, with
 * titles from mPageTitles. getCount is the size of the title array, so getItem and the titles must
 * stay in step. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page in view reach the resumed
 * state.
 */
package com.fenvalia.student.tcf.mySavedItems.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.fenvalia.student.tcf.mySavedItems.careers.MyCareersFragment
import com.fenvalia.student.tcf.mySavedItems.majors.MyMajorsFragment
import com.fenvalia.student.tcf.mySavedItems.schools.MySchoolsFragment

class MySavedTabs(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val mPageTitles = arrayOf("Schools", "Careers", "Majors")

    override fun getItem(cardPosition: Int): Fragment {
        return when (cardPosition) {
            0 -> {
                MySchoolsFragment()
            }
            1 -> {
                MyCareersFragment()
            }
            else -> {
                MyMajorsFragment()
            }
        }
    }

    override fun getCount(): Int {
        return mPageTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mPageTitles[position]
    }
}
