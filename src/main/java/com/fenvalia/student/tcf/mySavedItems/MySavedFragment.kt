/*
 * Shows three saved-item tabs (schools, careers, majors) in a ViewPager tied to a TabLayout, and
 * asks the shared MySavedViewModel to re-check the list of the tab in view. Tab indexes 0, 1 and 2
 * must match the page order MySavedTabs builds, since refreshMySavedOf, fireAnalytics and the
 * content descriptions all key on them. Each time the fragment becomes visible it applies the
 * profile banner; a refresh invalidates all three lists first.
 */
package com.fenvalia.student.tcf.mySavedItems

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.getSharedViewModel
import com.fenvalia.student.R
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.common.IAfterNetworkFailure
import com.fenvalia.student.tcf.home.HomeActivity
import com.fenvalia.student.tcf.mySavedItems.adapters.MySavedTabs
import kotlinx.android.synthetic.main.fragment_my_saved.*

class MySavedFragment : ToolbarNavFragment(), IAfterNetworkFailure {

    private val viewModel by lazy { getSharedViewModel(MySavedViewModel::class.java) }
    override val layoutId: Int
        get() = R.layout.fragment_my_saved

    override fun onCreated() {
        super.onCreated()
        init()
    }

    // Maps a tab index to its view-model check; any index outside 0..2 does nothing.
    private fun refreshMySavedOf(currentItem: Int) {
        when (currentItem) {
            0 -> {
                viewModel.checkInvalidMySchools()
            }

            1 -> {
                viewModel.checkInvalidMyCareers()
            }

            2 -> {
                viewModel.checkInvalidMyMajors()
            }
        }
    }

    // A view event is logged here for the tab already selected, because onPageSelected only fires
    // when the page changes.
    override fun onVisible() {
        checkIfProfileIsComplete()
        fireAnalytics(vp_my_saved.currentItem)
    }

    private fun checkIfProfileIsComplete() {
        // While this returns true only the banner is shown and no list check runs, so the lists
        // are re-checked only on the false branch.
        if (AppState.isProfileCompleteInComplete()) {
            layout_profile_not_complete.visibility = View.VISIBLE
        } else {
            layout_profile_not_complete.visibility = View.GONE
            refreshMySavedOf(vp_my_saved.currentItem)
        }
    }

    private fun init() {
        val adapter = MySavedTabs(childFragmentManager)
        vp_my_saved.adapter = adapter
        // ViewPager raises limits below 1 to 1, so the neighbouring tabs are still created and
        // kept.
        vp_my_saved.offscreenPageLimit = 0
        tl_my_saved.apply {
            setupWithViewPager(vp_my_saved)
        }
        // These must follow setupWithViewPager, which creates the tabs; before it getTabAt returns
        // null and the safe calls skip silently.
        tl_my_saved.getTabAt(0)?.contentDescription = getString(R.string.auto_SchoolsTab)
        tl_my_saved.getTabAt(1)?.contentDescription = getString(R.string.auto_CareersTab)
        tl_my_saved.getTabAt(2)?.contentDescription = getString(R.string.auto_MajorsTab)

        btn_complete_your_profile.setOnClickListener {
            viewModel.fireAnalyticsEvent("my_saved_complete_profile_click")
            (activity as? HomeActivity)?.openProfile()
        }

        vp_my_saved.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Each tab change logs its view and re-checks that tab's list, so tabs not in view are
            // only reloaded once selected.
            override fun onPageSelected(position: Int) {
                fireAnalytics(position)
                refreshMySavedOf(position)
            }
        })
    }

    private fun fireAnalytics(currentItem: Int) {
        when (currentItem) {
            0 -> {
                viewModel.fireAnalyticsEvent("my_schools_view")
            }

            1 -> {
                viewModel.fireAnalyticsEvent("my_careers_view")
            }

            2 -> {
                viewModel.fireAnalyticsEvent("my_majors_view")
            }
        }
    }

    override fun onRefresh() {
        // All three lists are invalidated, but only the current tab is re-checked now; the others
        // reload through onPageSelected.
        viewModel.invalidateMySchools()
        viewModel.invalidateMyCareers()
        viewModel.invalidateMyMajors()
        refreshMySavedOf(vp_my_saved.currentItem)
    }

}
