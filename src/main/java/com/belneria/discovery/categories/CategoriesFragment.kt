/*
 * Shows career categories as a snapping horizontal pager with a tab indicator, and below it the
 * pathways of the selected category. Each time the fragment becomes visible it asks the view model
 * to load categories. The careers LiveData then rebuilds the pager data, one tab per category, and
 * the pathway list for the kept tab. When a pager scroll settles, it selects the matching tab and
 * swaps the pathway list. Tapping a pathway child view opens careers for that category and
 * pathway, and the host activity, reached as ICareerDiscovery, supplies config, analytics and
 * navigation.
 */
package com.belneria.discovery.categories

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.observe
import com.belneria.discovery.ICareerDiscovery
import com.belneria.discovery.R
import com.belneria.discovery.adapters.CareerPathwaysAdapter
import com.belneria.discovery.adapters.CategoriesAdapter
import com.belneria.discovery.careers.CareersFragment
import com.belneria.discovery.model.response.Pathway
import kotlinx.android.synthetic.main.discovery_fragment_categories.*

internal class CategoriesFragment : ToolbarNavFragment() {

    private val viewModel by lazy { getPrivateViewModel(CategoriesViewModel::class.java) }
    // Read again on each access; it is null when the host activity does not implement
    // ICareerDiscovery, and every call made through it is then skipped.
    private val discovery get() : ICareerDiscovery? = activity as? ICareerDiscovery
    override val layoutId: Int
        get() = R.layout.discovery_fragment_categories
    override val shouldSaveState: Boolean
        get() = true

    private val careerCategoriesAdapter = CategoriesAdapter()
    private val careerPathwaysAdapter = CareerPathwaysAdapter()
    // Makes the pager come to rest with a single category page in view, so the first visible
    // position in the scroll listener is the shown page.
    private val snapHelper = PagerSnapHelper()

    override fun onVisible() {
        discovery?.clearUserSelectedState()
        viewModel.getCareerCategories()
    }

    override fun onCreated() {
        super.onCreated()

        // Config has to reach the view model before a load, because its repository is built from
        // config on first use; with no host or a null config, init is skipped.
        discovery?.config?.let {
            viewModel.init(it)
        }

        // Log analytic source
        discovery?.onCareerDiscoveryDisplayed(getStringArgumentDefaultEmpty(ANALYTICS_SOURCE))

        initializeCareerCategoriesPager()
        initializeCareerPathwaysRecyclerView()

        swipeLayout.setOnRefreshListener {
            viewModel.getCareerCategories()
        }

        // selectedTab is read before removeAllTabs, which would otherwise lose the old position.
        // For example, if tab 3 was selected and the new list has 2 categories, takeIf fails and
        // tab 0 is used.
        viewModel.careers.observe(viewLifecycleOwner, Observer { careerCategories ->
            // Keep the current tab if it is still valid, otherwise fall back to the first one
            val selectedTab = tl_career_categories_indicator
                .selectedTabPosition.takeIf { it >= 0 && it < careerCategories.size } ?: 0
            careerCategoriesAdapter.setNewData(careerCategories)
            tl_career_categories_indicator.removeAllTabs()
            repeat(careerCategories.size) {
                tl_career_categories_indicator.addTab(tl_career_categories_indicator.newTab())
            }
            // getOrNull covers an empty list, in which case null pathways are passed to the
            // adapter.
            careerPathwaysAdapter.setNewData(careerCategories.getOrNull(selectedTab)?.pathways)
            tl_career_categories_indicator.getTabAt(selectedTab)?.select()

            if (careerCategories.size == 1) {
                tl_career_categories_indicator.makeGone()
            }

            // Pull-to-refresh is turned off once categories exist, while an empty result leaves it
            // on so the user can retry.
            if (careerCategories.isNotEmpty()) {
                swipeLayout.isEnabled = false
            }
        })
        observe(viewModel.loading) {
            swipeLayout.isRefreshing = it
        }
    }

    private fun initializeCareerCategoriesPager() {
        vp_career_categories.adapter = careerCategoriesAdapter

        snapHelper.attachToRecyclerView(vp_career_categories)

        vp_career_categories.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only when scrolling stops, after the snap helper has settled on a page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val currentItem = currentItem
                    tl_career_categories_indicator.getTabAt(currentItem)?.select()
                    val currentCategory = careerCategoriesAdapter.data.getOrNull(currentItem)
                    careerPathwaysAdapter.setNewData(currentCategory?.pathways)
                }
            }

            // Evaluated on each read; with one snapped page in view, the first visible position is
            // that page's index.
            private val currentItem get() = (vp_career_categories.layoutManager as LinearLayoutManager)
                .findFirstVisibleItemPosition()
        })
    }

    private fun initializeCareerPathwaysRecyclerView() {
        // The category id comes from the selected tab, which the observer and the scroll listener
        // keep in step with the pager; an empty string is passed when no category is found there.
        careerPathwaysAdapter.setOnItemChildClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            if (item is Pathway) {
                CareersFragment.startCareers(discovery,
                    careerCategoriesAdapter.getItem(tl_career_categories_indicator.selectedTabPosition)?.id ?: "",
                    item.id,
                    item.name
                )
            }
        }
        rv_career_pathways.adapter = careerPathwaysAdapter

        // Inflated with no parent, then added after the pathway rows as a footer.
        val footerView = LayoutInflater.from(context).inflate(
            R.layout.discovery_layout_powered_by_emsi_dim,
            null
        )
        careerPathwaysAdapter.addFooterView(footerView)
    }

    companion object {
        private const val ANALYTICS_SOURCE = "ANALYTICS_SOURCE"

        /**
         * Stores the analytics source in the arguments that onCreated reads back; nothing is shown
         * if discoveryCallbacks is null.
         */
        fun start(discoveryCallbacks: ICareerDiscovery?, analyticsSource: String = "") {
            val fragment = CategoriesFragment()
            val bundle = Bundle().apply {
                putString(ANALYTICS_SOURCE, analyticsSource)
            }
            discoveryCallbacks?.showFragment(fragment, bundle)
        }
    }
}
