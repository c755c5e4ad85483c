/*
 * Shows the user's saved majors in a list with a sort-by spinner header, backed by
 * MySavedViewModel. init runs once on creation to wire the adapter, click handlers and observers.
 * Updates to the majors and careers LiveData both go to handleLayoutCases, which picks between the
 * two empty layouts and the list. Unsaving goes through the view model, and its unsavedMajor event
 * opens a popup that can save the item again. Each time the screen becomes visible, onVisible
 * calls checkInvalidMyMajors.
 */
package com.fenvalia.student.tcf.mySavedItems.majors

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.LinearLayoutManager
import com.me.baseAndroid.nav.NavFragment
import com.me.baseAndroid.view.getSharedViewModel
import com.me.baseAndroid.view.observe
import com.belneria.discovery.ICareerDiscovery
import com.belneria.discovery.careers.DiscoveryPopupSavedItem
import com.belneria.discovery.categories.CategoriesFragment
import com.belneria.discovery.common.SpinnerAdapter
import com.belneria.discovery.common.setOnUniquePositionSelected
import com.belneria.discovery.model.IDiscoveryPopupSavedItemModel
import com.fenvalia.student.R
import com.fenvalia.student.tcf.common.fireAnalytics
import com.fenvalia.student.tcf.common.resize
import com.fenvalia.student.tcf.discovery.majors.MajorsAdapter
import com.fenvalia.student.tcf.discovery.majors.MajorsFragment
import com.fenvalia.student.tcf.discovery.schools.SchoolsFragment
import com.fenvalia.student.tcf.model.IMajor
import com.fenvalia.student.tcf.model.MyMajor
import com.fenvalia.student.tcf.model.SavedItemResultWithPosition
import com.fenvalia.student.tcf.mySavedItems.MySavedViewModel
import kotlinx.android.synthetic.main.fragment_my_majors.*
import kotlinx.android.synthetic.main.layout_sortby_spinner.view.*

class MyMajorsFragment : NavFragment() {

    // Lazy, so the view model is first fetched inside init or onVisible rather than at
    // construction.
    private val viewModel: MySavedViewModel by lazy { getSharedViewModel(this, MySavedViewModel::class.java) }

    // Set in init before any observer or spinner listener is registered, since those handlers read
    // it and lateinit throws if it is read before assignment.
    private lateinit var sortByHeader: View
    override val layoutId: Int
        get() = R.layout.fragment_my_majors

    private fun navigateToLandingScreen() {
        fireAnalytics("browse_careers_for_majors_click")
        getINav()?.navigate(0, true)

        CategoriesFragment.start(activity as? ICareerDiscovery)

    }

    override fun onCreated() {
        init()
    }


    override fun onVisible() {
        viewModel.checkInvalidMyMajors()
    }

    private fun init() {

        val adapter = MajorsAdapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        sortByHeader = LayoutInflater.from(context).inflate(R.layout.layout_sortby_spinner, null)
        adapter.addHeaderView(sortByHeader)
        adapter.addFooterView(LayoutInflater.from(context).inflate(R.layout.layout_padding_14, null))

        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_favourite -> {
                    // Anything that is not a MyMajor ends the handler without doing anything.
                    val viewItem = adapter.getItem(position) as? MyMajor ?: return@setOnItemChildClickListener
                    // An item without a uuid is neither unsaved nor reported to analytics.
                    viewItem.uuid?.let {
                        viewModel.unSaveMajor(it)

                        activity?.let { activityNN ->
                            val major_name = viewItem.metadata?.title ?: ""
                            activityNN.fireAnalytics("majors_unsave", hashMapOf("source" to "my_saved_majors", "major_name" to major_name))
                        }
                    }
                }
                R.id.tv_see_schools -> {
                    val viewItem = adapter.getItem(position) as? MyMajor ?: return@setOnItemChildClickListener
                    viewItem.metadata?.let {
                        navigateToDiscoverSchools(it.cip_code, it.title)
                    }
                }
            }
        }

        viewModel.majors.observe(viewLifecycleOwner) {
            // Replaces the whole list on each update. The careers value is read directly: `?:`
            // binds tighter than `==`, so a null value counts as zero, and therefore as no
            // careers.
            adapter.setNewData(it.toMutableList<IMajor>())
            handleLayoutCases(viewModel.careers.value?.size ?: 0 == 0, it.isEmpty())
        }

        viewModel.careers.observe(viewLifecycleOwner) {
            // Mirrors the majors observer so the layout is recomputed whenever either list
            // changes.
            handleLayoutCases(it.isEmpty(), viewModel.majors.value?.size ?: 0 == 0)
        }

        btn_browse_careers.setOnClickListener {
            navigateToLandingScreen()
        }
        btn_browse_majors.setOnClickListener {
            navigateToRecommendedMajors()
        }
        context?.let {
            val spinnerAdapter = SpinnerAdapter(
                    it,
                    resources.getStringArray(R.array.sortBy_mySavedItems)
            )
            sortByHeader.spinnerSortBy.adapter = spinnerAdapter

        }

        // Restores the saved choice by enum ordinal, so the order of the sortBy_mySavedItems
        // entries must match the order of the enum constants.
        sortByHeader.spinnerSortBy.setSelection(viewModel.majorsSortBy.ordinal)

        sortByHeader.spinnerSortBy.setOnUniquePositionSelected { position ->
            viewModel.sortMyMajors(position)
            sortByHeader.spinnerSortBy.resize()
        }

        swipeRefreshLayout.setOnRefreshListener {
            // Reloads the majors; the majorsLoading observer below switches the refresh indicator
            // on and off.
            viewModel.getMyMajors()
        }

        observe(this, viewModel.majorsLoading) {
            swipeRefreshLayout.isRefreshing = it
        }

        observe(this, viewModel.unsavedMajor) {
            onUnsavedMajor(it)
        }


    }


    // Example: with careers saved and no majors (false, true), the no-majors layout is shown, the
    // list is hidden, and the sort order is reset with the spinner re-synced to it. With both
    // lists empty, only the combined empty layout is made visible.
    private fun handleLayoutCases(noCareers: Boolean, noMajors: Boolean) {
        if (noMajors && noCareers) {
            layout_no_careers_no_majors.visibility = VISIBLE
        } else if (noMajors) {
            layout_no_careers_no_majors.visibility = GONE
            layout_no_majors.visibility = VISIBLE
            recyclerView.visibility = GONE
            viewModel.resetMajorsSortby()
            sortByHeader.spinnerSortBy.setSelection(viewModel.majorsSortBy.ordinal)
        } else {
            layout_no_careers_no_majors.visibility = GONE
            layout_no_majors.visibility = GONE
            recyclerView.visibility = VISIBLE
        }
    }

    private fun navigateToRecommendedMajors() {
        fireAnalytics("recommended_majors_click")
        getINav()?.navigate(0, true)
        getINav()?.navigate(MajorsFragment())
    }

    private fun navigateToDiscoverSchools(majorId: String, majorTitle: String) {
        // Passes the title in the first map, next to the source tag, and the major's cip_code
        // under "major" in the second.
        SchoolsFragment.startFragment(getINav(), hashMapOf("source" to "see_schools_offers_major", "major_name" to majorTitle), hashMapOf("major" to majorId))
    }

    private fun onUnsavedMajor(majorItem: SavedItemResultWithPosition<MyMajor>) {
        majorItem.item?.let {
            // The popup's callback passes the whole result, position included, to saveMajor so the
            // same major can be saved again.
            DiscoveryPopupSavedItem(it as IDiscoveryPopupSavedItemModel) {
                viewModel.saveMajor(majorItem)
            }.show(childFragmentManager, "")
        }
    }
}
