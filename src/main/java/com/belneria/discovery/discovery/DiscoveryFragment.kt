/*
 * An abstract screen that shows either a prompt to take the EMSI quiz or up to three recommended
 * careers, depending on the list that the view model's emsi event delivers. onCreated passes the
 * host activity's config to the view model and wires pull-to-refresh to loadEmsi. onVisible
 * observes the emsi and loading streams. The host activity, when it implements ICareerDiscovery,
 * handles navigation to career details, the full recommended list and the quiz, and its quiz
 * result triggers a reload. Subclasses can reveal the profile photo and careers card and add views
 * to the returned content layout.
 */
package com.belneria.discovery.discovery

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.me.baseAndroid.nav.NavFragment
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.me.baseAndroid.view.observe
import com.belneria.discovery.R
import com.belneria.discovery.ICareerDiscovery
import com.belneria.discovery.adapters.ItemTabsAdapter
import com.belneria.discovery.adapters.ItemTabsDescriptionAdapter
import com.belneria.discovery.careerDetails.CareerDetailsFragment
import com.belneria.discovery.common.DiscoveryCardView
import com.belneria.discovery.model.response.Career
import kotlinx.android.synthetic.main.discovery_fragment_discovery.view.*

abstract class DiscoveryFragment : NavFragment() {
    override val layoutId = R.layout.discovery_fragment_discovery
    val viewModel: DiscoveryViewModel by lazy { getPrivateViewModel(DiscoveryViewModel::class.java) }

    // This is read from the activity on each access. It is null when the host does not implement
    // ICareerDiscovery, so every call made through it does nothing.
    private val discovery: ICareerDiscovery?
        get() = activity as? ICareerDiscovery

    override fun onCreated() {
        // This must happen before any loadEmsi call, because the view model builds its repository
        // lazily from this config.
        discovery?.config?.let { viewModel.init(it) }
        requireView().swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadEmsi()
        }
    }

    override fun onVisible() {
        viewModel.emsi.observe(viewLifecycleOwner) {
            // An empty list, which the view model also posts on error, shows the quiz prompt
            // instead of an empty recommendations section.
            if (it.isNullOrEmpty()) onEmsiNotTaken() else onTookEmsiQuiz(it)
        }
        observe(viewModel.loading) {
            requireView().swipeRefreshLayout.isRefreshing = it
        }
    }

    fun enableProfilePhoto(): ImageView {
        requireView().iv_profileImg.makeVisible()
        return requireView().iv_profileImg
    }

    fun getContentLayout(): LinearLayout {
        return requireView().ll_content
    }

    fun enableCareersCard(): DiscoveryCardView {
        requireView().dc_careers.makeVisible()
        return requireView().dc_careers
    }

    open fun onTookEmsiQuiz(recommededCareers: List<Career>) {

        // TCF configs get the description-style adapter. Both adapters open career details the
        // same way and pass empty strings when the id or title is missing.
        val adapter: BaseQuickAdapter<Career, *> =
            if (discovery != null && discovery?.config?.isTCF == true)
                ItemTabsDescriptionAdapter { career ->
                    discovery?.clearUserSelectedState()
                    CareerDetailsFragment.start(discovery, career.id ?: "", career.title ?: "", true, null, null)
                }
            else
                ItemTabsAdapter { career ->
                    discovery?.clearUserSelectedState()
                    CareerDetailsFragment.start(discovery, career.id ?: "", career.title ?: "", true, null, null)
                }

        requireView().rv_recommended_careers.adapter = adapter
        adapter.setNewData(recommededCareers)

        requireView().tv_see_all.setOnClickListener {
            discovery?.clearUserSelectedState()
            discovery?.startRecommendedCareersFromDiscovery()
        }

        requireView().cv_identify.makeGone()
        requireView().cl_recommended.makeVisible()
    }

    open fun onEmsiNotTaken() {
        requireView().cv_identify.makeVisible()
        requireView().cl_recommended.makeGone()
        requireView().cv_identify.setOnClickListener { navigateToEmsi() }
    }

    private fun navigateToEmsi() {
        discovery?.startEmsiFromDiscovery(this)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The second callback reloads the recommendations, and the first does nothing.
        discovery?.handleEmsiResult(
            requestCode,
            resultCode,
            data,
            { },
            { viewModel.loadEmsi() })

    }
}
