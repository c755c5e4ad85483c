/*
 * Shows the user's saved schools in a list under a sort-and-filter header, and lets them unsave,
 * categorize, open or locate each school. The shared MySavedViewModel drives the screen: each
 * emission of schools replaces the adapter data and picks one of three layouts, and schoolsLoading
 * drives the swipe-refresh spinner. Unsaving goes through the view model, whose unsavedSchool
 * event then opens a popup that can save the school again. The filter bottom sheet and category
 * changes from SchoolCategorizationViewModel both re-run applyFilter and repaint the header's
 * active look. init relies on requireView, so it can only run once the fragment's view exists.
 */
package com.fenvalia.student.tcf.mySavedItems.schools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.me.baseAndroid.nav.NavFragment
import com.me.baseAndroid.view.getSharedViewModel
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.me.baseAndroid.view.observe
import com.belneria.discovery.careers.DiscoveryPopupSavedItem
import com.fenvalia.student.R
import com.fenvalia.student.models.School
import com.fenvalia.student.tcf.common.fireAnalytics
import com.fenvalia.student.tcf.discovery.schools.SchoolCategorizationBottomSheet
import com.fenvalia.student.tcf.discovery.schools.SchoolCategorizationViewModel
import com.fenvalia.student.tcf.discovery.schools.SchoolsFragment
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolLocationActivity
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolProfile
import com.fenvalia.student.tcf.model.SavedItemResultWithPosition
import com.fenvalia.student.tcf.mySavedItems.MySavedViewModel
import com.fenvalia.student.tcf.mySavedItems.adapters.SchoolsAdapter
import com.fenvalia.student.ui.fragments.InfoPopupFragment

class MySchoolsFragment : NavFragment() {
    /**
     * Both view models come from getSharedViewModel and are resolved lazily on first access, not
     * when the fragment is constructed.
     */
    private val viewModel by lazy {
        getSharedViewModel(MySavedViewModel::class.java)
    }

    private val schoolCategoryViewModel by lazy {
        getSharedViewModel(SchoolCategorizationViewModel::class.java)
    }

    override val shouldSaveState: Boolean
        get() = false

    override val layoutId = R.layout.fragment_my_schools
    override fun onCreated() {
        init()
    }

    /**
     * init runs once from onCreated, but checkInvalidMySchools runs on every onVisible callback.
     */
    override fun onVisible() {
        viewModel.checkInvalidMySchools()
    }

    private fun init() {
        // The header is inflated with a null parent and kept as a local, so later observers and
        // listeners can reach its count text and filter views.
        val sortByHeader = LayoutInflater.from(context)
            .inflate(R.layout.layout_sort_and_filter, null)

        val mAdapter = SchoolsAdapter(::onSchoolClicked, ::onLocationClicked).also {
            // The as? cast means a row whose item is not a School, or is null, ignores the click.
            it.setOnItemChildClickListener { adapter, view, position ->
                val school = adapter.getItem(position) as? School

                school?.let {
                    when (view.id) {
                        R.id.iv_favourite -> {
                            // Only the unsave request is sent here; the undo popup appears later,
                            // when the view model emits unsavedSchool.
                            viewModel.unSaveSchool(it.uuid)

                            fireAnalytics(
                                "school_profile_unsave",
                                hashMapOf(
                                    "source" to "my_saved_schools_view",
                                    "school_id" to it.school_ipeds_id
                                )
                            )
                        }
                        R.id.iv_more -> showCategorizationSheet(it)
                    }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).let {
            it.adapter = mAdapter
            it.layoutManager = LinearLayoutManager(activity)
        }

        // The header becomes the adapter's first row, so the sort-and-filter control is visible
        // only while the RecyclerView is visible.
        mAdapter.addHeaderView(sortByHeader)

        requireView().findViewById<Button>(R.id.btn_browse_schools).setOnClickListener {
            browseSchools()
        }

        observe(viewModel.schools) { schools ->
            mAdapter.setNewData(schools)

            // Empty with an active filter shows the no-results layout but keeps the list visible
            // so the header stays reachable, and the count reads 0. Empty with no filter hides the
            // list behind the no-saved-schools layout. A non-empty list shows the rows and the
            // real count.
            if (schools.isEmpty()) {
                if (viewModel.schoolsFilter.hasUserSelection()) {
                    requireView().findViewById<View>(R.id.layoutNoSchoolsSaved).run { makeGone() }
                    requireView().findViewById<View>(R.id.layout_no_search_results)
                        .run { makeVisible() }
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).run { makeVisible() }
                    sortByHeader.findViewById<TextView>(R.id.tv_filter_result).text =
                        getString(R.string.filter_result_with_count, schools.size)

                } else {
                    requireView().findViewById<View>(R.id.layout_no_search_results).run { makeGone() }
                    requireView().findViewById<View>(R.id.layoutNoSchoolsSaved).run { makeVisible() }
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).run { makeGone() }
                }
            } else {
                requireView().findViewById<View>(R.id.layout_no_search_results).run { makeGone() }
                requireView().findViewById<View>(R.id.layoutNoSchoolsSaved).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                sortByHeader.findViewById<TextView>(R.id.tv_filter_result).text =
                    getString(R.string.filter_result_with_count, schools.size)
            }
        }

        // The header is repainted first, then the popup that offers to save the school again.
        observe(viewModel.unsavedSchool) {
            setFilterHasUserSelection(
                sortByHeader.findViewById(R.id.sort_filter_container),
                sortByHeader.findViewById(R.id.iv_sort_and_filter),
                viewModel.schoolsFilter.hasUserSelection()
            )
            onUnsavedSchool(
                it,
                sortByHeader.findViewById(R.id.sort_filter_container),
                sortByHeader.findViewById(R.id.iv_sort_and_filter),
            )
        }

        sortByHeader.findViewById<ConstraintLayout>(R.id.sort_filter_container).setOnClickListener {
            // sortBy is read before the sheet opens so the callback can compare it with the chosen
            // sort and fire sort analytics only when it changed.
            val oldSortByValue = viewModel.schoolsFilter.sortBy
            SavedSchoolsFilterBottomSheet(viewModel.schoolsFilter) {
                if (oldSortByValue != it.sortBy)
                    fireSortByAnalytics(it.sortBy.value)
                viewModel.applyFilter()
                setFilterHasUserSelection(
                    sortByHeader.findViewById(R.id.sort_filter_container),
                    sortByHeader.findViewById(R.id.iv_sort_and_filter),
                    it.hasUserSelection()
                )
            }.show(childFragmentManager, "")
        }


        // Paints the header to match the filter state already held by the shared view model when
        // the screen is built.
        setFilterHasUserSelection(
            sortByHeader.findViewById(R.id.sort_filter_container),
            sortByHeader.findViewById(R.id.iv_sort_and_filter),
            viewModel.schoolsFilter.hasUserSelection()
        )

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            viewModel.getMySchools()
        }

        observe(viewModel.schoolsLoading) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it
        }


        // Fires after a school is changed through the categorization sheet that
        // showCategorizationSheet opens.
        observe(schoolCategoryViewModel.schoolUpdated) {
            onSchoolUpdated(
                sortByHeader.findViewById(R.id.sort_filter_container),
                sortByHeader.findViewById(R.id.iv_sort_and_filter),
                mAdapter
            )
        }
    }

    private fun onSchoolUpdated(
        sort_and_filter_container: ViewGroup,
        ivSortAndFilter: ImageView,
        mAdapter: SchoolsAdapter
    ) {
        // With a filter active, the list is filtered again through applyFilter and the header
        // repainted. Without one, the current rows are only redrawn with notifyDataSetChanged.
        if (viewModel.schoolsFilter.hasUserSelection()) {
            viewModel.applyFilter()
            setFilterHasUserSelection(
                sort_and_filter_container,
                ivSortAndFilter,
                viewModel.schoolsFilter.hasUserSelection()
            )
        } else {
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun setFilterHasUserSelection(
        sort_and_filter_container: ViewGroup,
        iv_sort_and_filter: ImageView,
        hasUserSelection: Boolean
    ) {
        // An active selection swaps in the blue background and active filter icon; otherwise the
        // plain pair is used.
        sort_and_filter_container.setBackgroundResource(
            if (hasUserSelection) R.drawable.drawable_blue_semi_rounded else R.drawable.drawable_semi_rounded
        )

        iv_sort_and_filter.setImageResource(if (hasUserSelection) R.drawable.ic_filter_active else R.drawable.ic_filter)
    }

    /**
     * The sort value is sent as a label: 0 gives "Date added", 1 gives "A-Z", and any other value,
     * such as 2, gives "Z-A".
     */
    private fun fireSortByAnalytics(position: Int) {
        fireAnalytics(
            "my_schools_sort_click",
            hashMapOf("value" to when (position) {
                0 -> "Date added"
                1 -> "A-Z"
                else -> "Z-A"
            })
        )
    }

    private fun browseSchools() {
        fireAnalytics("my_saved_browse_schools_click")
        // The ?. call skips navigate(0, true) when getINav() returns null, but startFragment is
        // still called and receives that null.
        getINav()?.navigate(0, true)
        SchoolsFragment.startFragment(getINav())
    }

    private fun onSchoolClicked(school: School) {
        // The profile is opened by unit_id and tagged with a source, while the unsave analytics
        // use school_ipeds_id instead.
        SchoolProfile.startFragment(
            getINav(),
            school.unit_id,
            hashMapOf("source" to "my_saved_schools")
        )
    }

    private fun showCategorizationSheet(school: School) {
        // The sheet is given the same schoolCategoryViewModel whose schoolUpdated event init
        // observes, so its edits update this list.
        SchoolCategorizationBottomSheet(school, schoolCategoryViewModel,
            onSchoolTipClicked = {
                showSchoolLegalCopyPopup()
            },
            onSaveClicked = {
                DiscoveryPopupSavedItem(school).show(childFragmentManager, "")
            }).show(childFragmentManager, "")
    }

    private fun showSchoolLegalCopyPopup() {
        InfoPopupFragment().apply {
            // The popup shows only the user-info text, without an approve button.
            mBodyTextResId = R.string.fyi_user_info
            mApproveButtonVisible = false
        }.show(childFragmentManager, "showSchoolLegalCopyPopup")
    }

    private fun onUnsavedSchool(
        schoolItem: SavedItemResultWithPosition<School>,
        sort_and_filter_container: ViewGroup,
        ivSortAndFilter: ImageView
    ) {
        // Nothing is shown when the unsaved result has a null item.
        schoolItem.item?.let { school ->
            val linkType: Int = if (school.isSavedItem())
                R.string.auto_CategorizeLink
            else
                R.string.discovery_auto_UndoLink

            DiscoveryPopupSavedItem(
                school,
                linkType,
                onActionClicked = {
                    viewModel.saveSchool(schoolItem)
                    setFilterHasUserSelection(
                        sort_and_filter_container,
                        ivSortAndFilter,
                        viewModel.schoolsFilter.hasUserSelection()
                    )
                }
            ).show(childFragmentManager, "")
        }
    }

    private fun onLocationClicked(address: String) {
        // Opens the location screen with the given address, then logs the click with the
        // saved-schools source.
        SchoolLocationActivity.startActivity(activity, address)

        fireAnalytics(
            "school_profile_location_click", hashMapOf(
                "source" to "my_saved_schools_view"
            )
        )
    }

}
