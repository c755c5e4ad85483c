/*
 * Shows a list of careers, either for one pathway or as recommended careers, filtered by a state
 * chosen in a spinner header. The companion start methods pack the arguments into a Bundle, and
 * the PATHWAY_NOT_SET flag picks the mode. onCreated initialises the view model from the host
 * config and builds the views. onVisible then loads careers for the state index stored by the host
 * and observes the view model's loading, careerUpdated and careers data. The host activity, cast
 * to ICareerDiscovery, supplies config, the stored state, the profile check and analytics hooks;
 * when the cast fails, those calls are skipped.
 */
package com.belneria.discovery.careers

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.ToolbarView
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.observe
import com.belneria.discovery.ICareerDiscovery
import com.belneria.discovery.R
import com.belneria.discovery.adapters.CareersAdapter
import com.belneria.discovery.careerDetails.CareerDetailsFragment
import com.belneria.discovery.common.MiniPopupFragment
import com.belneria.discovery.common.SpinnerAdapter
import com.belneria.discovery.common.resize
import com.belneria.discovery.common.setOnUniquePositionSelected

class CareersFragment : ToolbarNavFragment() {

    companion object {

        const val CATEGORY_ID = "categoryId"

        const val PATHWAY_ID = "pathwayId"

        const val PATHWAY_NOT_SET = "pathwayNotSet"

        private const val PATHWAY_TITLE = "pathwayTitle"

        private const val RECOMMENDED_CAREERS_ANALYTICS_SOURCE = "recommended_careers_analytics_source"

        /**
         * Pathway mode: PATHWAY_NOT_SET is stored as false, so isRecommendedCareersScreen returns
         * false. Nothing is shown when the callbacks are null.
         */
        fun startCareers(
            discoveryCallbacks: ICareerDiscovery?,
            categoryId: String?,
            pathwayId: String?,
            pathwayTitle: String
        ) {
            val b = Bundle()
            b.putString(CATEGORY_ID, categoryId)
            b.putString(PATHWAY_ID, pathwayId)
            b.putString(PATHWAY_TITLE, pathwayTitle)
            b.putBoolean(PATHWAY_NOT_SET, false)
            discoveryCallbacks?.showFragment(CareersFragment(), b)
        }

        /**
         * Recommended mode stores no category or pathway ids, so getCategoryId and getPathwayId
         * return null on that screen.
         */
        fun startRecommendedCareers(
            discoveryCallbacks: ICareerDiscovery?,
            recommendedCareersAnalyticsSource: String
        ) {
            val b = Bundle()
            b.putBoolean(PATHWAY_NOT_SET, true)
            b.putString(
                RECOMMENDED_CAREERS_ANALYTICS_SOURCE,
                recommendedCareersAnalyticsSource
            )
            discoveryCallbacks?.showFragment(CareersFragment(), b)
        }

    }

    /**
     * Lazy, so the view model is resolved on first use rather than at construction.
     */
    private val viewModel by lazy { getPrivateViewModel(this, CareersViewModel::class.java) }

    private val adapter = CareersAdapter()

    override val layoutId: Int
        get() = R.layout.discovery_fragment_careers

    override val shouldSaveState: Boolean
        get() = true

    /**
     * Assigned in initViews; onVisible and the spinner listener read it, so initViews must run
     * before onVisible or access throws UninitializedPropertyAccessException.
     */
    lateinit var header: View

    private fun getDiscovery(): ICareerDiscovery? {
        return activity as? ICareerDiscovery
    }

    /**
     * When the profile-not-complete overlay is showing, the toolbar back button only hides it;
     * otherwise it goes back.
     */
    override fun onToolbarLeftButtonClick() {
        if (requireView().findViewById<View>(R.id.layout_profile_not_complete).visibility == View.VISIBLE) {
            requireView().findViewById<View>(R.id.layout_profile_not_complete).visibility = View.GONE
        } else {
            activity?.onBackPressed()
        }
    }

    override fun onCreated() {
        super.onCreated()
        // The view model is initialised only when the host implements ICareerDiscovery and its
        // config is non-null.
        getDiscovery()?.config?.let { viewModel.init(it) }
        initViews()
        getDiscovery()?.onCareersDisplayed(isRecommendedCareersScreen(), getPathwayTitle(), getRecommendedCareersAnalyticsSource(), getCategoryId(), getPathwayId())
    }

    override fun onVisible() {
        requireView().findViewById<View>(R.id.layout_profile_not_complete).visibility = View.GONE
        // Falls back to index 0 when there is no host. The same index drives both the load and the
        // spinner selection, so the list and spinner agree.
        val userSelectedState = getDiscovery()?.getUserSelectedState() ?: 0
        getCareers(userSelectedState)
        header.findViewById<Spinner>(R.id.spinnerStates).setSelection(userSelectedState)
        header.findViewById<Spinner>(R.id.spinnerStates).resize()
        observe(viewModel.loading) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = it
        }

        observe(viewModel.careerUpdated) {
            adapter.notifyDataSetChanged()
            // The view model decides whether the saved popup appears. The popup's callback calls
            // handleCareerSavedItem again with shouldShowPopup = false.
            if (viewModel.shouldShowItemSavedPopup(it)) {
                it.item?.let { career ->
                    DiscoveryPopupSavedItem(career) {
                        viewModel.handleCareerSavedItem(career, shouldShowPopup = false)
                    }.show(childFragmentManager, "")
                }
            }
        }

        // Each emitted list replaces the adapter data, reveals the list and updates the header
        // count; for example, 12 careers formats the count string with 12.
        viewModel.careers.observe(viewLifecycleOwner, Observer {
            adapter.setNewData(it)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).isVisible = true
            header.findViewById<TextView>(R.id.tv_careers_count).text =
                getString(R.string.discovery_careers_count, it.size)
        })
    }

    /**
     * In pathway mode a null pathway id is passed as an empty string.
     */
    private fun getCareers(stateIndex: Int = 0) {
        if (isRecommendedCareersScreen()) {
            viewModel.getRecommendedCareers(stateIndex)
        } else {
            viewModel.getCareers(getPathwayId().orEmpty(), stateIndex)
        }
    }

    /**
     * Unlike getCareers, no state index is passed, so the view model's own default state argument
     * applies rather than the spinner's current position.
     */
    private fun refreshCareers() {
        if (isRecommendedCareersScreen()) {
            viewModel.getRecommendedCareers()
        } else {
            viewModel.getCareers(getPathwayId().orEmpty())
        }
    }

    /**
     * Has a side effect: it hides the overlay when the host reports a complete profile and shows
     * it otherwise. With no host it returns false.
     */
    private fun checkIfProfileIsComplete(): Boolean {
        return if (getDiscovery()?.isProfileComplete() == true) {
            requireView().findViewById<View>(R.id.layout_profile_not_complete).visibility =
                View.GONE
            true
        } else {
            requireView().findViewById<View>(R.id.layout_profile_not_complete).visibility =
                View.VISIBLE
            false
        }
    }

    private fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        header = LayoutInflater.from(context).inflate(R.layout.discovery_layout_careers_header, null)

        // With isTCF the header scrolls as part of the list. Otherwise it is inserted as the third
        // child of ll_parent, and the retake-quiz text is made bold.
        if (getDiscovery()?.config?.isTCF == true) {
            adapter.addHeaderView(header)
        } else {
            // old UI: the header is placed into the parent layout instead of the list
            requireView().findViewById<LinearLayout>(R.id.ll_parent).addView(header, 2)
            requireView().findViewById<TextView>(R.id.tv_retake_quiz).setTypeface(requireView().findViewById<TextView>(R.id.tv_retake_quiz).typeface, Typeface.BOLD)
        }
        val footer = LayoutInflater.from(context).inflate(R.layout.discovery_layout_powered_by_emsi, null)
        adapter.addFooterView(footer)
        adapter.setOnItemChildClickListener { _, view, position ->
            if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing) {
                return@setOnItemChildClickListener
            }

            adapter.getItem(position)?.let { career ->
                if (view.id == R.id.iv_favourite) {
                    // Saving a favourite needs a complete profile; otherwise the overlay is shown
                    // and the click stops here.
                    if (!checkIfProfileIsComplete()) {
                        return@setOnItemChildClickListener
                    }

                    if (!view.isEnabled) return@setOnItemChildClickListener

                    // to prevent multiple clicks save-unsave on favorite button
                    view.isEnabled = false
                    getDiscovery()?.onFavPressedCareers(career, isRecommendedCareersScreen(), getCategoryId(), getPathwayId())
                    viewModel.handleCareerSavedItem(career)
                } else if (view.id == R.id.cv_career) {
                    // The spinner position is stored in the host before opening details, so
                    // onVisible restores the same state on return.
                    getDiscovery()?.setUserSelectedState(header.findViewById<Spinner>(R.id.spinnerStates).selectedItemPosition)
                    // A null id or title is passed on as an empty string.
                    CareerDetailsFragment.start((activity as? ICareerDiscovery), career.id ?: "", career.title
                        ?: "", isRecommendedCareersScreen(), getCategoryId(), getPathwayId())
                }
            }
        }

        // On a new position: store it in the host, reload careers for it, resize the spinner, and
        // report the state name when the item is a String.
        header.findViewById<Spinner>(R.id.spinnerStates).setOnUniquePositionSelected {
            getDiscovery()?.setUserSelectedState(it)
            getCareers(it)
            header.findViewById<Spinner>(R.id.spinnerStates).resize()
            (header.findViewById<Spinner>(R.id.spinnerStates).getItemAtPosition(it) as? String)?.let { stateName ->
                getDiscovery()?.onStateSelectedCareers(stateName, isRecommendedCareersScreen())
            }
        }
        // The spinner gets its adapter only when a context is attached. This local adapter shadows
        // the careers adapter field.
        context?.let { context ->
            val adapter = SpinnerAdapter(
                context,
                resources.getStringArray(R.array.discovery_usa_states)
            )
            header.findViewById<Spinner>(R.id.spinnerStates).adapter = adapter
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener { refreshCareers() }

        header.findViewById<TextView>(R.id.tv_select_state).setOnClickListener {
            showStatesInfoPopup()
        }

        header.findViewById<TextView>(R.id.tv_retake_quiz).setOnClickListener {
            navigateToEmsi()
        }

        // Recommended mode sets the toolbar title. Pathway mode hides retake-quiz and shows the
        // pathway title in the header instead.
        if (isRecommendedCareersScreen()) {
            requireView().findViewById<ToolbarView>(R.id.toolbar).setTitle(getString(R.string.discovery_recommended_careers))
        } else {
            header.findViewById<TextView>(R.id.tv_retake_quiz).isVisible = false
            header.findViewById<TextView>(R.id.tc_career_path).text = getString(R.string.discovery_in_path, getPathwayTitle())
        }

        // Hides the overlay before handing profile completion to the host.
        requireView().findViewById<Button>(R.id.btn_complete_your_profile).setOnClickListener {
            requireView().findViewById<View>(R.id.layout_profile_not_complete).visibility = View.GONE
            getDiscovery()?.onCompleteYourProfile()
        }

        // Resized once the adapter and header placement are in place.
        header.findViewById<Spinner>(R.id.spinnerStates).resize()
    }

    private fun showStatesInfoPopup() {
        MiniPopupFragment().apply {
            setContent(this@CareersFragment.getString(R.string.discovery_select_state_popup_content))
        }.show(childFragmentManager, "MiniPopupFragment")
    }

    private fun navigateToEmsi() {
        getDiscovery()?.startEmsiFromCareers(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the host with two actions: one dismisses the navigation, the
        // other reloads careers. The host decides which one runs.
        getDiscovery()?.handleEmsiResult(
            requestCode, resultCode, data,
            { getINav()?.dismiss() },
            { refreshCareers() }
        )
    }

    private fun isRecommendedCareersScreen(): Boolean {
        // A missing flag counts as recommended mode, because the default is true.
        return getBooleanArgumentDefault(PATHWAY_NOT_SET, true)
    }

    private fun getCategoryId(): String? {
        return arguments?.getString(CATEGORY_ID)
    }

    private fun getPathwayId(): String? {
        return arguments?.getString(PATHWAY_ID)
    }

    private fun getPathwayTitle(): String? {
        return arguments?.getString(PATHWAY_TITLE)
    }

    private fun getRecommendedCareersAnalyticsSource(): String? {
        return arguments?.getString(RECOMMENDED_CAREERS_ANALYTICS_SOURCE)
    }
}
