/*
 * Shows the user's saved careers in a list with a sort spinner as its header and a footer below,
 * backed by a view model shared through getSharedViewModel. onCreated runs init once to wire the
 * adapter, observers and listeners, while onVisible asks the view model to check for invalid
 * careers each time the fragment shows. Tapping a card's favourite icon unsaves through the view
 * model. The view model's unsavedCareer event then opens a popup whose callback saves the item
 * again. An empty list switches to the no-careers layout and resets the sort order.
 */
package com.fenvalia.student.tcf.mySavedItems.careers

import android.view.LayoutInflater
import android.view.View
import android.widget.Spinner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.me.baseAndroid.nav.NavFragment
import com.me.baseAndroid.view.getSharedViewModel
import com.me.baseAndroid.view.observe
import com.belneria.discovery.ICareerDiscovery
import com.belneria.discovery.careers.DiscoveryPopupSavedItem
import com.belneria.discovery.categories.CategoriesFragment
import com.belneria.discovery.common.SpinnerAdapter
import com.belneria.discovery.common.setOnUniquePositionSelected
import com.fenvalia.student.R
import com.fenvalia.student.tcf.common.fireAnalytics
import com.fenvalia.student.tcf.common.resize
import com.fenvalia.student.tcf.discovery.discovery.CareersAdapter
import com.fenvalia.student.tcf.model.ICareer
import com.fenvalia.student.tcf.model.MyCareer
import com.fenvalia.student.tcf.model.SavedItemResultWithPosition
import com.fenvalia.student.tcf.mySavedItems.MySavedViewModel
import kotlinx.android.synthetic.main.fragment_my_careers.*

class MyCareersFragment : NavFragment() {
    // The lookup is deferred until first access, which happens in init or onVisible.
    private val viewModel: MySavedViewModel by lazy {
        getSharedViewModel(this, MySavedViewModel::class.java)
    }

    override val layoutId = R.layout.fragment_my_careers

    private fun navigateToCareers() {
        fireAnalytics("my_saved_browse_careers_click", hashMapOf("source" to "my_saved_careers_view"))
        (iNav)?.navigate(0, true)
        // If the activity does not implement ICareerDiscovery, the safe cast passes null to start.
        CategoriesFragment.start(activity as? ICareerDiscovery)
    }

    override fun onCreated() {
        init()
    }

    override fun onVisible() {
        viewModel.checkInvalidMyCareers()
    }

    private fun init() {
        val adapter = CareersAdapter()
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // add sortBy spinner as header view
        val sortByHeaderView = LayoutInflater.from(context).inflate(R.layout.layout_sortby_spinner, null)
        adapter.addHeaderView(sortByHeaderView)
        val footerView = LayoutInflater.from(context).inflate(R.layout.layout_powered_by_emsi, null)
        adapter.addFooterView(footerView)

        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_favourite) {
                (adapter.getItem(position) as? MyCareer)?.let {
                    // Unsaving and its analytics happen only for careers with a uuid, and the
                    // event sends an empty name when the title is missing.
                    if (it.uuid != null) {
                        viewModel.unSaveCareer(it.uuid ?: "")
                        fireAnalytics("career_unsave", hashMapOf("source" to "my_saved_careers_view", "path" to "card_itself",
                            "career_name" to (it.metadata?.title ?: "")))
                    }
                }

            }
        }
        viewModel.careers.observe(viewLifecycleOwner, object : Observer<List<MyCareer>> {
            override fun onChanged(t: List<MyCareer>) {
                // Each emission replaces the whole list, copied into a MutableList<ICareer>.
                adapter.setNewData(t.toMutableList<ICareer>())
                if (t.isEmpty()) {
                    layout_no_careers.visibility = View.VISIBLE
                    recyclerView.visibility = View.GONE
                    // The spinner is reselected after the reset so the header matches the view
                    // model's order when careers return.
                    viewModel.resetCareersSortby()
                    sortByHeaderView.findViewById<Spinner>(R.id.spinnerSortBy)
                        .setSelection(viewModel.careersSortBy.ordinal)
                } else {
                    layout_no_careers.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE

                }
            }
        })
        observe(viewModel.unsavedCareer) { careerItem -> onUnsavedCareer(careerItem) }

        btn_browse_careers.setOnClickListener {
            navigateToCareers()
        }
        // handle sortby spinner
        context?.let {
            // The adapter is set only when a context is present. Selection uses the sort enum's
            // ordinal, so this string array must list options in the same order as that enum.
            val adapter = SpinnerAdapter(it, resources.getStringArray(R.array.sortBy_mySavedItems))
            sortByHeaderView.findViewById<Spinner>(R.id.spinnerSortBy).adapter = adapter
        }
        sortByHeaderView.findViewById<Spinner>(R.id.spinnerSortBy).setSelection(viewModel.careersSortBy.ordinal)
        // The chosen position goes to sortMyCareers, and the spinner is resized after each sort.
        sortByHeaderView.findViewById<Spinner>(R.id.spinnerSortBy).setOnUniquePositionSelected {
            viewModel.sortMyCareers(it)
            sortByHeaderView.findViewById<Spinner>(R.id.spinnerSortBy).resize()
        }
        swipeRefreshLayout.setOnRefreshListener {
            // A pull-to-refresh refetches the careers, and the careersLoading observer below turns
            // the refresh indicator off when loading ends.
            viewModel.getMyCareers()
        }
        observe(viewModel.careersLoading) { swipeRefreshLayout.isRefreshing = it }
    }

    private fun onUnsavedCareer(careerItem: SavedItemResultWithPosition<MyCareer>) {
        // The popup opens only when the result carries an item, and its callback hands the whole
        // result, position included, back to saveCareer.
        careerItem.item?.let {
            DiscoveryPopupSavedItem(it) {
                viewModel.saveCareer(careerItem)
            }.show(childFragmentManager, "")
        }
    }
}
