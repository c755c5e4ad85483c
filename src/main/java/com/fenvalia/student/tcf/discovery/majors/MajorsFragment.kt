/*
 * Lists majors from a fragment-scoped MajorsViewModel with pull-to-refresh, an empty state,
 * save/unsave toggling and links to schools and career categories. onCreated runs init, which
 * wires the adapter, the clicks and the buttons. onVisible then attaches observers and calls
 * loadMajors, so results reach them. A favourite tap checks the profile, disables the icon,
 * invalidates the shared saved-majors data and asks the view model to toggle the item. The view
 * model answers through majorUpdated, which refreshes the rows and may open a popup whose action
 * toggles the item again.
 */
package com.fenvalia.student.tcf.discovery.majors

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.getSharedViewModel
import com.me.baseAndroid.view.observe
import com.belneria.discovery.ICareerDiscovery
import com.belneria.discovery.careers.DiscoveryPopupSavedItem
import com.belneria.discovery.categories.CategoriesFragment
import com.fenvalia.student.R
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.common.fireAnalytics
import com.fenvalia.student.tcf.discovery.schools.SchoolsFragment
import com.fenvalia.student.tcf.home.HomeActivity
import com.fenvalia.student.tcf.model.Major
import com.fenvalia.student.tcf.model.SavedItemResult
import com.fenvalia.student.tcf.mySavedItems.MySavedViewModel
import kotlinx.android.synthetic.main.fragment_majors.view.*

class MajorsFragment : ToolbarNavFragment() {
    override fun onToolbarLeftButtonClick() {
        activity?.onBackPressed()
    }

    override val shouldSaveState: Boolean
        get() = true

    override val layoutId: Int
        get() = R.layout.fragment_majors

    private val viewModel: MajorsViewModel by lazy {
        getPrivateViewModel(
            this,
            MajorsViewModel::class.java
        )
    }

    // Shared with other screens, so invalidating it here makes their saved-majors lists stale.
    private val mySavedViewModel: MySavedViewModel  by lazy {
        getSharedViewModel(
            this,
            MySavedViewModel::class.java
        )
    }

    private val adapter = MajorsAdapter()

    override fun onCreated() {
        super.onCreated()
        init()
    }

    override fun onVisible() {
        // On each update, every row is rebound, which re-enables any favourite icon disabled by a
        // tap.
        viewModel.majorUpdated.observe(viewLifecycleOwner,
            Observer { savedItemResult: SavedItemResult<Major> ->
                adapter.notifyDataSetChanged()
                if (savedItemResult.shouldShowPopup)
                    showItemSavedPopup(savedItemResult)
            })

        // The loading flag drives the refresh spinner, and that spinner also gates item clicks in
        // init.
        observe(this, viewModel.loading) {
            requireView().swipeRefreshLayout.isRefreshing = it
        }

        viewModel.majors.observe(viewLifecycleOwner, Observer {
            // On an empty result the adapter keeps whatever data it had and only the visibility
            // changes.
            if (it.isEmpty()) {
                requireView().recyclerView.visibility = View.GONE
                requireView().layout_no_careers_no_majors.visibility = View.VISIBLE
            } else {
                adapter.setNewData(it)
                requireView().recyclerView.visibility = View.VISIBLE
                requireView().layout_no_careers_no_majors.visibility = View.GONE
            }
        })

        viewModel.loadMajors()
    }

    // Returns true only when AppState reports the profile complete; otherwise it shows the
    // incomplete-profile banner as a side effect and returns false.
    private fun checkIfProfileIsComplete() : Boolean{

        return if (AppState.isProfileCompleteInComplete()) {
            requireView().layout_profile_not_complete.visibility = View.VISIBLE
            false
        } else {
            requireView().layout_profile_not_complete.visibility = View.GONE
            true
        }
    }

    private fun init() {
        requireView().recyclerView.adapter = adapter
        requireView().recyclerView.layoutManager = LinearLayoutManager(context)
        // The footer is inflated without a parent and adds padding after the last row.
        adapter.addFooterView(
            LayoutInflater.from(context)
                .inflate(R.layout.layout_padding_14, null)
        )

        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (requireView().swipeRefreshLayout.isRefreshing) return@setOnItemChildClickListener
            val item = adapter.getItem(position) as? Major ?: return@setOnItemChildClickListener
            if (view.id == R.id.iv_favourite) {
                // The profile check comes first, so the banner appears even when the icon is
                // already disabled.
                if (!checkIfProfileIsComplete()) return@setOnItemChildClickListener
                if (!view.isEnabled) return@setOnItemChildClickListener
                // Ignore further taps until the adapter rebinds this row
                view.isEnabled = false
                // Saved-majors data is invalidated before the toggle is requested.
                mySavedViewModel.invalidateMyMajors()
                viewModel.handleMajorSavedItem(item)
                // The event name follows item.isSavedItem as read after handleMajorSavedItem
                // returns.
                fireAnalytics(
                    if (item.isSavedItem) "majors_unsave" else "majors_save",
                    hashMapOf("source" to "major", "major_name" to item.title)
                )
            } else if (view.id == (R.id.tv_see_schools)) {
                // The major's cip_code is passed on as its id.
                navigateToDiscoverSchools(item.cip_code,item.title)
            }
        }

        requireView().swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadMajors()
        }

        requireView().btn_complete_your_profile.setOnClickListener {
            fireAnalytics("my_saved_complete_profile_click")
            // The banner is hidden in every case, but the profile opens only when the host
            // activity is a HomeActivity.
            requireView().layout_profile_not_complete.visibility = View.GONE
            activity.let {
                if (it is HomeActivity) {
                    it.openProfile()
                }
            }
        }

        requireView().btn_browse_careers.setOnClickListener {
            navigateToLandingScreen()
        }
    }

    private fun navigateToLandingScreen(){
        fireAnalytics("browse_careers_for_majors_click")
        // The safe cast passes null when the activity is not an ICareerDiscovery.
        CategoriesFragment.start(activity as? ICareerDiscovery)
    }

    // The major id travels under the "major" search key, so SchoolsFragment filters by it.
    private fun navigateToDiscoverSchools(majorId : String, majorTitle: String) {
        SchoolsFragment.startFragment(
            inav = iNav,
            analyticsMap = hashMapOf("source" to "see_schools_offers_major", "major_name" to majorTitle),
            searchOptions = hashMapOf("major" to majorId)
        )
        fireAnalytics("schools_offer_major_click", hashMapOf("major_name" to majorTitle))
    }

    private fun showItemSavedPopup(s: SavedItemResult<Major>) {
        // No popup is shown when the result carries no item; the popup's action calls
        // handleMajorSavedItem with false as its second argument.
        s.item?.let {
            DiscoveryPopupSavedItem(
                it,
                onActionClicked = {
                    viewModel.handleMajorSavedItem(it, false)
                }
            ).show(childFragmentManager, "")
        }
    }

}
