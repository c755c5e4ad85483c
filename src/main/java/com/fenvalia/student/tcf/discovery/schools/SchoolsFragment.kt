/*
 * Lets the user browse schools by type, search and filter them, page through results, and save or
 * categorize individual schools. The screen switches between a type list (rv_types) and a paged
 * result list (rv_schools inside srl_schools), and those switches are driven by LiveData from
 * SchoolsViewModel that onVisible observes. onCreated must run before onVisible, because onVisible
 * reads the lateinit schoolsAdapter. Two analytics maps are kept: analyticsMap is a pending map
 * that is spent once when results appear, and lastKnownAnalyticsMap survives to tag save clicks
 * and profile opens.
 */
package com.fenvalia.student.tcf.discovery.schools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.me.baseAndroid.nav.INav
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.ToolbarView
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.getSharedViewModel
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.me.baseAndroid.view.observe
import com.belneria.discovery.careers.DiscoveryPopupSavedItem
import com.fenvalia.student.R
import com.fenvalia.student.databinding.SchoolsFragmentBinding
import com.fenvalia.student.models.School
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.common.fireAnalytics
import com.fenvalia.student.tcf.discovery.schools.filter.FilterBottomSheet
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolLocationActivity
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolProfile
import com.fenvalia.student.tcf.home.HomeActivity
import com.fenvalia.student.tcf.model.SchoolType
import com.fenvalia.student.tcf.model.SchoolsData
import com.fenvalia.student.tcf.mySavedItems.MySavedViewModel
import com.fenvalia.student.tcf.mySavedItems.adapters.SchoolsAdapter
import com.wang.avi.AVLoadingIndicatorView

class SchoolsFragment : ToolbarNavFragment() {

    companion object {
        /**
         * Sets the options on a new fragment before handing it to inav, so onFilterAvailable can
         * apply searchOptions once the filter arrives. If inav is null, nothing is shown.
         */
        fun startFragment(
            inav: INav?,
            analyticsMap: HashMap<String, String>? = null,
            searchOptions: Map<String, String>? = null,
            forceCloseOnBackPressed: Boolean = true,
        ) {
            SchoolsFragment().run {
                this.forceCloseOnBackPressed = forceCloseOnBackPressed
                this.searchOptions = searchOptions
                setAnalyticsMap(analyticsMap)
                inav?.navigate(this)
            }
        }
    }

    override val shouldSaveState = true
    /**
     * The first onVisible skips the refresh. showFilter sets this back to true so the next
     * onVisible does not add refreshSearch(false) on top of the refresh the filter callback
     * already makes.
     */
    private var firstAppear = true
    /**
     * When true, the toolbar left button dismisses the screen instead of first returning from
     * results to the type list.
     */
    private var forceCloseOnBackPressed = true
    /**
     * Applied once in onFilterAvailable and then set to null, so later filter emissions do not
     * repeat the search.
     */
    private var searchOptions: Map<String, String>? = null
    private var analyticsMap: HashMap<String, String>? = null
    private var lastKnownAnalyticsMap: HashMap<String, String>? = null
    private var searchTitle: String? = null
    /**
     * Null clears only the pending map. For example, after setAnalyticsMap(a) then
     * setAnalyticsMap(null), analyticsMap is null but lastKnownAnalyticsMap is still a.
     */
    private fun setAnalyticsMap(value: HashMap<String, String>?) {
        analyticsMap = value
        if (value != null) {
            lastKnownAnalyticsMap = value
        }
    }

    private val schoolsViewModel by lazy {
        getPrivateViewModel(SchoolsViewModel::class.java)
    }
    /**
     * Shared view models, so other screens observing them see the same saved-school and
     * categorization state.
     */
    private val mySavedViewModel by lazy {
        getSharedViewModel(MySavedViewModel::class.java)
    }
    private val schoolCategoryViewModel by lazy {
        getSharedViewModel(SchoolCategorizationViewModel::class.java)
    }

    /**
     * Both are set in onCreated; header holds the result-count text shown above the school rows.
     */
    private lateinit var header: View
    private lateinit var schoolTypesAdapter: SchoolTypesAdapter

    override val layoutId: Int
        get() = R.layout.schools_fragment

    private fun showSchoolLegalCopyPopup() {
    }
    /**
     * Shows the profile banner and returns false when AppState.isProfileCompleteInComplete() is
     * true; otherwise it hides the banner and returns true. Saving a school requires true.
     */
    private fun checkIfProfileIsComplete(): Boolean {
       return if (AppState.isProfileCompleteInComplete()) {
            requireView().findViewById<View>(R.id.layout_profile_not_complete).visibility = View.VISIBLE
            false
        } else {
           requireView().findViewById<View>(R.id.layout_profile_not_complete).visibility = View.GONE
            true
        }
    }

    /**
     * Returns to the type list: it empties the results, clears the search text, resets the view
     * model's filter and shows the plain filter icon.
     */
    private fun startSchoolsTypesMode() {
        schoolsAdapter.setNewData(null)
        requireView().findViewById<ToolbarView>(R.id.toolbar).makeVisible()
        requireView().findViewById<FrameLayout>(R.id.loading_spinner).makeGone()
        clearSearchEntry()

        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_schools).makeGone()

        requireView().findViewById<RecyclerView>(R.id.rv_types).makeVisible()
        requireView().findViewById<View>(R.id.layout_no_search_results).makeGone()

        requireView().findViewById<LinearLayout>(R.id.ll_parent).setBackgroundResource(R.color.background)
        requireView().findViewById<ConstraintLayout>(R.id.search_text_container).setBackgroundResource(R.drawable.drawable_semi_rounded)
        schoolsViewModel.resetFilter()
        setFilterHasUserSelection(false)
        showFilterButton(true)
        hideKeyboard()
    }

    private fun showFilterButton(show: Boolean) {
        if (show) {
            requireView().findViewById<ImageView>(R.id.iv_filter_for_edit_text).makeVisible()
        } else {
            requireView().findViewById<ImageView>(R.id.iv_filter_for_edit_text).makeGone()
        }
    }

    /**
     * An empty page is treated as the end of results, so the footer link is hidden and cannot
     * request another page.
     */
    private fun startSchoolsMoreMode(items: List<School>) {
        if (items.isNotEmpty()) {
            schoolsAdapter.addData(items)
            showMoreResults(true)
        } else {
            showMoreResults(false)
        }
    }

    /**
     * Both branches hide the footer spinner; only the footer click in onCreated shows it, while a
     * page is loading.
     */
    private fun showMoreResults(show: Boolean) {
        if (show) {
            schoolsAdapterFooter.findViewById<TextView>(R.id.tv_more_results).makeVisible()
            schoolsAdapterFooter.findViewById<AVLoadingIndicatorView>(R.id.loading_spinner).makeGone()
        } else {
            schoolsAdapterFooter.findViewById<TextView>(R.id.tv_more_results).makeGone()
            schoolsAdapterFooter.findViewById<AVLoadingIndicatorView>(R.id.loading_spinner).makeGone()
        }
    }

    /**
     * Replaces the adapter data with the first page. The count comes from pagination.total_items,
     * not the size of the page, so 20 shown rows can read as, say, 340 schools.
     */
    private fun startSchoolsSearchMode(items: SchoolsData) {
        requireView().findViewById<ToolbarView>(R.id.toolbar).makeVisible()
        requireView().findViewById<FrameLayout>(R.id.loading_spinner).makeGone()
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_schools).makeVisible()
        requireView().findViewById<RecyclerView>(R.id.rv_types).makeGone()
        requireView().findViewById<View>(R.id.layout_no_search_results).makeGone()
        header.findViewById<LinearLayout>(R.id.ll_parent).makeVisible()
        schoolsAdapter.setNewData(items.items)

        val schoolsCount = header.findViewById<TextView>(R.id.tv_schools_count)
        schoolsCount.text = getString(R.string.schools_count, items.pagination.total_items)

        // With no items the footer is left as it was and the empty-results layout is shown
        // instead.
        if (items.items.isNullOrEmpty()){
            requireView().findViewById<View>(R.id.layout_no_search_results).makeVisible()
        } else {
            requireView().findViewById<View>(R.id.layout_no_search_results).makeGone()
            showMoreResults(true)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_parent).setBackgroundResource(R.color.background)
        requireView().findViewById<ConstraintLayout>(R.id.search_text_container).setBackgroundResource(R.drawable.drawable_semi_rounded)

        setFilterHasUserSelection(schoolsViewModel.filter.hasUserSelection())
        // Writes the stored title back into the search field; clearSearchEntry also reassigns
        // searchTitle to the same value.
        clearSearchEntry(searchTitle?:"")
        showFilterButton(true)
        // The pending analytics map is fired once for this result set and then cleared, so
        // refreshes do not resend it.
        analyticsMap?.let {
            fireAnalytics("school_list_view", it)
            setAnalyticsMap(null)
        }
        hideKeyboard()
    }

    /**
     * Opens the suggestion screen with the current text and filter. The first callback handles a
     * picked suggestion, and the second handles a typed search submitted from the keyboard.
     */
    private fun startSchoolsSuggestMode() {
        getINav()?.run {
            val text = requireView().findViewById<TextView>(R.id.ed_search).text.toString()
            val filter = schoolsViewModel.schoolsFilter.value
            navigate(SuggestSchoolsFragment(text, filter, {
                // When the filter absorbs the suggestion's options, the search runs from filter
                // state and the source is derived from the selection count. Otherwise the raw
                // options are searched and the source is set to major or state.
                if (schoolsViewModel.filter.handleSearchMap(it.options)) {
                    handleAnalyticsOfFilterSelection()
                    this@SchoolsFragment.searchTitle = it.title
                    requireView().findViewById<FrameLayout>(R.id.loading_spinner).makeVisible()
                    schoolsViewModel.searchSchools()
                } else{
                    setAnalyticsMap(hashMapOf("source" to if (it.isSearchByMajor()) "major" else "state" ))
                    requireView().findViewById<FrameLayout>(R.id.loading_spinner).makeVisible()
                    schoolsViewModel.searchSchools(it.options)
                }
            }, {
                // A keyboard search trims the text. Unlike the other paths, it does not show the
                // loading spinner.
                setAnalyticsMap(hashMapOf("source" to "keyboard_search" ))
                this@SchoolsFragment.searchTitle = it.trim()
                schoolsViewModel.searchSchools(it.trim())
            }))
        }
    }

    private lateinit var schoolsAdapter: SchoolsAdapter
    private lateinit var schoolsAdapterFooter: View

    /**
     * The order matters: an open profile banner is closed first, then forceCloseOnBackPressed
     * dismisses, then results fall back to the type list, and only from the type list does the
     * screen dismiss.
     */
    override fun onToolbarLeftButtonClick() {
        if (requireView().findViewById<View>(R.id.layout_profile_not_complete).visibility == View.VISIBLE) {
            requireView().findViewById<View>(R.id.layout_profile_not_complete).visibility = View.GONE
       }
       else if (forceCloseOnBackPressed) {
           getINav()?.dismiss()
       } else if(requireView().findViewById<RecyclerView>(R.id.rv_types).visibility != View.VISIBLE) {
            startSchoolsTypesMode()
        } else {
            getINav()?.dismiss()
        }
    }

    override fun onVisible() {
        prepareSearchBar()
        if (firstAppear) {
            firstAppear = false
        } else {
            // Returning to a screen that already has results refreshes them quietly, passing
            // false, to pick up changes such as saves made elsewhere.
            if (schoolsAdapter.data.isNotEmpty()) {
                schoolsViewModel.refreshSearch(false)
            }
        }
        // Observers are registered on every onVisible with viewLifecycleOwner. New result sets
        // replace the list, and more pages are appended to it.
        schoolsViewModel.schools.observe(viewLifecycleOwner) {
            startSchoolsSearchMode(it)
        }
        schoolsViewModel.schoolsMore.observe(viewLifecycleOwner) {
            startSchoolsMoreMode(it)
        }
        // A single school changed, so the whole list is rebound; the popup is shown only when the
        // view model asks for it.
        schoolsViewModel.schoolUpdated.observe(viewLifecycleOwner) {
            schoolsAdapter.notifyDataSetChanged()
            if (it.shouldShowPopup) {
                showItemSavedPopup(it.item)
            }
        }

       schoolsViewModel.schoolsFilter.observe(viewLifecycleOwner){
           onFilterAvailable()
       }

        schoolsViewModel.displaySchoolFromStart.observe(viewLifecycleOwner){
            if(it == true) {
                requireView().findViewById<RecyclerView>(R.id.rv_schools).layoutManager?.scrollToPosition(0)
            }
        }

        observe(schoolCategoryViewModel.schoolUpdated) {
            schoolsAdapter.notifyDataSetChanged()
        }
        // The first load fetches the filter, and the search then starts from onFilterAvailable.
        // With a filter already present, an empty list is searched again.
        if (schoolsViewModel.schoolsFilter.value == null) {
            schoolsViewModel.getSchoolsFilter()
        } else if (schoolsViewModel.schoolsFilter.value != null) {
            if (schoolsAdapter.data.isEmpty()) {
                schoolsViewModel.refreshSearch()
            }
        }
    }

    /**
     * Binds the layout to schoolsViewModel so the XML can read its state, with this fragment as
     * lifecycle owner.
     */
    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        return DataBindingUtil.inflate<SchoolsFragmentBinding>(
            inflater, layoutId, container, false
        ).apply {
            viewModel = schoolsViewModel
            lifecycleOwner = this@SchoolsFragment
        }.root
    }

    override fun onCreated() {
        super.onCreated()
        schoolsAdapter = SchoolsAdapter(this::onSchoolClicked, this::onLocationClicked, false)
        schoolsAdapterFooter = View.inflate(requireContext(), R.layout.layout_more_results_footer, null)
        // The footer is clickable only while its "more results" link is visible, which prevents a
        // second page request while one is loading.
        schoolsAdapterFooter.setOnClickListener {
            if (schoolsAdapterFooter.findViewById<TextView>(R.id.tv_more_results).visibility == View.VISIBLE) {
                schoolsViewModel.showMoreSchools()
                schoolsAdapterFooter.findViewById<TextView>(R.id.tv_more_results).makeGone()
                schoolsAdapterFooter.findViewById<AVLoadingIndicatorView>(R.id.loading_spinner).makeVisible()
            }
        }
        schoolsAdapter.addFooterView(schoolsAdapterFooter)
        schoolsAdapter.setOnItemChildClickListener { adapter, view, position ->

            if (requireView().findViewById<SwipeRefreshLayout>(R.id.srl_schools).isRefreshing) {
                return@setOnItemChildClickListener
            }

            if (view.id == R.id.iv_favourite) {
                if (checkIfProfileIsComplete()) {
                    // The favourite view is disabled on the first tap so repeated taps cannot send
                    // several save requests for one item.
                    if (view.isEnabled) {
                        view.isEnabled = false
                        (adapter.getItem(position) as? School)?.let { item ->
                           if (lastKnownAnalyticsMap == null) {
                               lastKnownAnalyticsMap = hashMapOf()
                           }

                            lastKnownAnalyticsMap?.run {
                                val key = if (item.isSavedItem) {
                                    "school_profile_unsave_click"
                                } else {
                                    "school_profile_save_click"
                                }
                                put("school_id", item.unit_id)

                                fireAnalytics(key, this)
                            }


                            // The shared saved list is invalidated before the save toggle so it
                            // reloads rather than showing stale entries.
                            mySavedViewModel.invalidateMySchools()
                            schoolsViewModel.handleSavedItem(item)

                        }
                    }
                }
            }

            if (view.id == R.id.iv_more) {
                (adapter.getItem(position) as School).let {
                    showCategorizationSheet(it)
                }
            }
        }
        // The header is added after the adapter is attached, so it sits above the school rows and
        // the footer sits below them.
        requireView().findViewById<RecyclerView>(R.id.rv_schools).adapter = schoolsAdapter

        header = View.inflate(requireContext(), R.layout.layout_schools_header, null)
        schoolsAdapter.addHeaderView(header)

        schoolTypesAdapter = SchoolTypesAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_types).adapter = schoolTypesAdapter
        requireView().findViewById<RecyclerView>(R.id.rv_types).layoutManager = LinearLayoutManager(activity)

        requireView().findViewById<Button>(R.id.btn_complete_your_profile).setOnClickListener(View.OnClickListener {

            fireAnalytics("my_saved_complete_profile_click")
            /*
            This view is checked when the back button is pressed while the profile is incomplete
             */
            requireView().findViewById<View>(R.id.layout_profile_not_complete).makeGone()
            // Inside HomeActivity the profile opens directly. Otherwise the activity is cast to
            // SchoolsActivity and the profile is requested through HomeActivity.runOnActivity.
            val activity = this@SchoolsFragment.activity
            val homeActivity = activity as? HomeActivity
            if (homeActivity == null) {
                HomeActivity.runOnActivity(activity as SchoolsActivity, "ARG_RUN_OPEN_PROFILE")
            } else {
                homeActivity.openProfile()
            }
        })
        // Pull-to-refresh runs the current search again, passing true.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_schools).setOnRefreshListener {
            schoolsViewModel.refreshSearch(true)
        }
    }

    /**
     * Runs on every filter emission and installs the type-card listener again, so only the latest
     * listener is active.
     */
    private fun onFilterAvailable() {
        schoolTypesAdapter.setOnItemChildClickListener { adapter, view, position ->
            (adapter.getItem(position) as? SchoolType)?.let {
                setAnalyticsMap(hashMapOf("source" to "browse_by", "card_name" to it.analyticsKey))
                // handle filter selection
                if (schoolsViewModel.filter.handleSchoolType(it)) {
                    schoolsViewModel.schoolTypePair = null
                    setFilterHasUserSelection(schoolsViewModel.filter.hasUserSelection())
                } else {
                    schoolsViewModel.schoolTypePair = Pair(it.field, it.key)
                }
                requireView().findViewById<FrameLayout>(R.id.loading_spinner).makeVisible()
                schoolsViewModel.searchSchools()
                fireAnalytics("discover_schools_browse_card_click", hashMapOf("card_name" to it.analyticsKey))
            }
        }

        // Options passed to startFragment skip the type list and start a search straight away, and
        // the filter icon reflects them if the filter accepted them.
        searchOptions?.let {
            if (schoolsViewModel.filter.handleSearchMap(it)) {
                setFilterHasUserSelection(schoolsViewModel.filter.hasUserSelection())
            }
            requireView().findViewById<FrameLayout>(R.id.loading_spinner).makeVisible()
            requireView().findViewById<RecyclerView>(R.id.rv_types).makeGone()
            schoolsViewModel.searchSchools(it)
            searchOptions = null
        }
        // The initial spinner stays visible until the filter first arrives.
        requireView().findViewById<FrameLayout>(R.id.init_loading_spinner).makeGone()

        requireView().findViewById<ImageView>(R.id.iv_filter_for_edit_text).setOnClickListener {

            // The analytics source reflects which mode is on screen when the filter icon is
            // tapped.
            val source = if (requireView().findViewById<RecyclerView>(R.id.rv_types).visibility == View.VISIBLE) {
                "browse_by"
            } else {
                "school_list"
            }
            fireAnalytics("discover_schools_filter_click", hashMapOf("source" to source))
            showFilter()
        }
    }

    private fun onSchoolClicked(school: School) {
        // Opens the profile with the last non-null analytics map, which can include a school_id
        // left by a save click.
        SchoolProfile.startFragment(getINav(), school.unit_id, lastKnownAnalyticsMap)
    }

    private fun onLocationClicked(address: String) {
        SchoolLocationActivity.startActivity(requireActivity(), address)
        fireAnalytics("school_profile_location_click", hashMapOf("source" to "school_list"))
    }

    /**
     * The search field acts as a button that opens the suggestion screen rather than taking typing
     * here.
     */
    private fun prepareSearchBar() {
        requireView().findViewById<TextView>(R.id.ed_search).setHint(R.string.search_schools_place_holder)
        requireView().findViewById<TextView>(R.id.ed_search).setOnClickListener {
            startSchoolsSuggestMode()
        }
    }

    /**
     * With no argument, both the stored title and the visible search text become empty.
     */
    private fun clearSearchEntry(value: String = "") {
        searchTitle = value
        requireView().findViewById<TextView>(R.id.ed_search).text = value
    }

    private fun showFilter() {
        firstAppear = true
        // The sheet gets the current filter and returns one that replaces it. A returned filter
        // with no selections also clears the search text before the refresh.
        FilterBottomSheet.newInstance(schoolsViewModel.filter) {
           fireAnalytics("discover_schools_filters")
            handleAnalyticsOfFilterSelection()
            if(!it.hasUserSelection()){
                clearSearchEntry()
            }
            schoolsViewModel.filter = it
            schoolsViewModel.refreshSearch()
            setFilterHasUserSelection(it.hasUserSelection())
        }.show(childFragmentManager, "")
    }

    private fun showItemSavedPopup(school: School?) {
        school?.let {
            // A saved school gets the categorize link, and an unsaved one gets the undo link,
            // which passes the item back to handleSavedItem with false.
            val resource = if (it.isSavedItem)
                R.string.auto_CategorizeLink
            else
                R.string.discovery_auto_UndoLink
            DiscoveryPopupSavedItem(it, resource) {
                if (it.isSavedItem) {
                    showCategorizationSheet(it)
                } else {
                    schoolsViewModel.handleSavedItem(it, false)
                }
            }.show(childFragmentManager, "")
        }
    }

    private fun showCategorizationSheet(school: School) {
        // The last callback shows the saved popup and invalidates the shared saved list, so
        // categorization changes reach the saved screen.
        SchoolCategorizationBottomSheet(
            school,
            schoolCategoryViewModel,
            { showSchoolLegalCopyPopup() },
            {
                DiscoveryPopupSavedItem(school).show(childFragmentManager, "")
                mySavedViewModel.invalidateMySchools()
        }).show(childFragmentManager, "")
    }

    /**
     * Maps the selection count to a source. For example, a count of 0 gives reset_filter, 1 with a
     * major gives major, 1 with a state gives state, and 2 gives filter.
     */
    private fun handleAnalyticsOfFilterSelection(){
        val filter = schoolsViewModel.filter
        val userSelectionCount =  filter.getUserSelectionCount()
        setAnalyticsMap(hashMapOf("source" to  when{
            userSelectionCount == 0 -> "reset_filter"
            userSelectionCount == 1 && filter.hasUserSelectionMajor() -> "major"
            userSelectionCount == 1 && filter.hasUserSelectionState() -> "state"
            else ->"filter"
        }))
    }

    /**
     * The filter icon switches to its active drawable whenever the filter holds any user
     * selection.
     */
    private fun setFilterHasUserSelection(hasUserSelection: Boolean) {
        requireView().findViewById<ImageView>(R.id.iv_filter_for_edit_text).setImageResource(if (hasUserSelection) R.drawable.ic_filter_active else R.drawable.ic_filter)
    }
}
