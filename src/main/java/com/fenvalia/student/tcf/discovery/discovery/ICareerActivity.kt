/*
 * Implements the callbacks that the career discovery module makes on its host activity. It
 * supplies a DiscoveryConfig, sends fragment requests into multi-nav navigation, launches the EMSI
 * questionnaire and turns user actions into analytics events. The selected state index is cached
 * in lastSelectedStateIndex: getUserSelectedState derives it from the user's profile on first
 * read, setUserSelectedState overwrites it, and clearUserSelectedState resets it so the next read
 * derives it again. The save and unsave callbacks also invalidate the saved careers held by
 * MySavedViewModel.
 */
package com.fenvalia.student.tcf.discovery.discovery

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.me.baseAndroid.multinav.BaseMultiNavActivity
import com.me.baseAndroid.view.getViewModel
import com.belneria.discovery.DiscoveryConfig
import com.belneria.discovery.ICareerDiscovery
import com.belneria.discovery.careers.CareersFragment
import com.belneria.discovery.model.response.Career
import com.belneria.emsiassessment.emsi.EmsiActivity
import com.fenvalia.student.R
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.common.AnalyticsViewModel
import com.fenvalia.student.tcf.common.fireAnalytics
import com.fenvalia.student.tcf.emsi.EmsiCustomActivity
import com.fenvalia.student.tcf.mySavedItems.MySavedViewModel

abstract class ICareerActivity : BaseMultiNavActivity(), ICareerDiscovery {
    private val mySavedViewModel by lazy {
        getViewModel(this, MySavedViewModel::class.java)
    }

    private val analyticsViewModel by lazy {
        getViewModel(this, AnalyticsViewModel::class.java)
    }

    /**
     * -1 is the "not yet resolved" sentinel. Every other value is a position in the state arrays.
     */
    private var lastSelectedStateIndex = -1

    /**
     * A custom getter builds a new config on every access, so the access token is re-read each
     * time. A missing token becomes an empty string.
     */
    override val config: DiscoveryConfig
        get() =
            DiscoveryConfig(
                LocalDataManager.accessToken.orEmpty(),
                "https://backend.example/api/v1/",
                "14.1",
                false,
                true,
            )

    /**
     * Looks up the user's state first in discovery_usa_states, then in usa_states_abbr. An index
     * from the abbreviation array is returned as is, so both arrays must list states in the same
     * order. A null or unknown state falls back to 0.
     */
    override fun getUserSelectedState(): Int {
        if (lastSelectedStateIndex == -1) {
            val state = AppState.appStateUser?.state
            var index = resources.getStringArray(R.array.discovery_usa_states).indexOf(state)
            if (index == -1) {
                index = resources.getStringArray(R.array.usa_states_abbr).indexOf(state)
            }
            // The fallback 0 is cached too, so the lookup is not retried until
            // clearUserSelectedState runs.
            if (index == -1) index = 0
            lastSelectedStateIndex = index
        }
        return lastSelectedStateIndex
    }

    /**
     * An explicit choice overrides the derived index until clearUserSelectedState resets it.
     */
    override fun setUserSelectedState(position: Int) {
        lastSelectedStateIndex = position
    }

    override fun showFragment(
        fragment: Fragment,
        args: Bundle?,
    ) {
        navigate(fragment, args)
    }

    /**
     * Requests from Kai take the same navigation path as ordinary fragment requests.
     */
    override fun showFragmentFromKai(
        fragment: Fragment,
        args: Bundle?,
    ) {
        navigate(fragment, args)
    }

    /**
     * Fires the analytics event before launching. The activity starts for a result from the
     * fragment, so the result is delivered to that fragment.
     */
    override fun startEmsiFromCareers(fragment: Fragment) {
        analyticsViewModel.fireAnalyticsEvent("retake_questionnaire_click", hashMapOf("source" to "recommended_careers"))
        EmsiCustomActivity.startForResult(fragment)
    }

    override fun startEmsiFromDiscovery(fragment: Fragment) {
        analyticsViewModel.fireAnalyticsEvent("identify_workstyle_click")
        EmsiCustomActivity.startForResult(fragment)
    }

    override fun startRecommendedCareersFromDiscovery() {
        CareersFragment.startRecommendedCareers(this, "recommended_careers_bubble")
    }

    /**
     * Passes three lambdas to EmsiActivity.handleEmsiResult. The first runs onOpenCareers and then
     * opens recommended careers with source "emsi", the second forwards onSuccess, and the third
     * does nothing.
     */
    override fun handleEmsiResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        onOpenCareers: () -> Unit,
        onSuccess: () -> Unit,
    ) {
        EmsiActivity.handleEmsiResult(requestCode, resultCode, data, {
            onOpenCareers()
            CareersFragment.startRecommendedCareers(this, "emsi")
        }, { onSuccess() }, {})
    }

    /**
     * Inverts AppState.isProfileCompleteInComplete.
     */
    override fun isProfileComplete(): Boolean = !AppState.isProfileCompleteInComplete()

    override fun onFavPressedRelatedCareerCareerDetails(
        relatedCareer: Career,
        isRecommendedCareersScreen: Boolean,
        categoryId: String?,
        pathwayId: String?,
    ) {
        // The event name follows the saved flag before the toggle: a career already saved logs
        // "career_unsave", otherwise "career_save". Invalidating MySavedViewModel afterwards keeps
        // the saved careers list from going stale.
        fireAnalytics(
            if (relatedCareer.isSavedItem) "career_unsave" else "career_save", hashMapOf(
                "source" to
                    if (isRecommendedCareersScreen) {
                        "related_careers_recommended"
                    } else {
                        "related_careers_discover"
                    },
                "path" to "card_details",
                "career_name" to (relatedCareer.title ?: "")
            )
        )
        mySavedViewModel.invalidateMyCareers()
    }

    override fun onFavPressedCareerDetails(
        career: Career?,
        isRecommendedCareersScreen: Boolean,
        categoryId: String?,
        pathwayId: String?,
    ) {
        // A null career counts as not saved, so it logs "career_save" with an empty career_name.
        fireAnalytics(
            if (career?.isSavedItem == true) "career_unsave" else "career_save",
            hashMapOf(
                "source" to
                    if (isRecommendedCareersScreen) {
                        "recommended_careers"
                    } else {
                        "career_discovery"
                    },
                "path" to "card_details",
                "career_name" to (career?.title ?: "")
            )
        )
        mySavedViewModel.invalidateMyCareers()
    }

    override fun onFavPressedCareers(
        career: Career?,
        isRecommendedCareersScreen: Boolean,
        categoryId: String?,
        pathwayId: String?,
    ) {
        // Same as the details variant, except path is "card_itself". This tells a save from the
        // card apart from one made on the details screen.
        fireAnalytics(
            if (career?.isSavedItem == true) "career_unsave" else "career_save",
            hashMapOf(
                "source" to
                    if (isRecommendedCareersScreen) {
                        "recommended_careers"
                    } else {
                        "career_discovery"
                    },
                "path" to "card_itself",
                "career_name" to (career?.title ?: "")
            )
        )
        mySavedViewModel.invalidateMyCareers()
    }

    /**
     * The source label names the screen (recommended or pathway careers details) together with the
     * chosen state.
     */
    override fun onStateSelectedCareerDetails(
        state: String,
        isRecommendedCareersScreen: Boolean,
    ) {
        fireAnalytics(
            "career_state_selection",
            hashMapOf(
                "source" to
                    if (isRecommendedCareersScreen) {
                        "recommended_careers_details"
                    } else {
                        "pathway_careers_details"
                    },
                "state_name" to state
            )
        )
    }

    override fun onStateSelectedCareers(
        state: String,
        isRecommendedCareersScreen: Boolean,
    ) {
        fireAnalytics(
            "career_state_selection",
            hashMapOf(
                "source" to
                    if (isRecommendedCareersScreen) {
                        "recommended_careers"
                    } else {
                        "pathway_careers"
                    },
                "state_name" to state
            )
        )
    }

    /**
     * The event carries the career title, not careerId.
     */
    override fun onCareerDetailsDisplayed(
        careerId: String,
        careerTitle: String,
        isRecommendedCareersScreen: Boolean,
        sourceSavedItem: Boolean,
        sourceRelatedCareer: Boolean,
        categoryId: String?,
        pathwayId: String?,
    ) {
        fireAnalytics(
            "career_card_view",
            hashMapOf(
                "source" to
                    if (isRecommendedCareersScreen) {
                        "recommended_careers"
                    } else {
                        "career_discovery"
                    },
                "career_name" to careerTitle
            )
        )
    }

    override fun onCareersDisplayed(
        isRecommendedCareersScreen: Boolean,
        careerPathwayName: String?,
        sourceName: String?,
        categoryId: String?,
        pathwayId: String?,
    ) {
        // Recommended careers log their caller's source name, or an empty string. Pathway careers
        // always use source "discover_careers_card" plus the pathway name.
        if (isRecommendedCareersScreen) {
            fireAnalytics(
                "recommended_careers_view",
                hashMapOf("source" to (sourceName ?: ""))
            )
        } else {
            fireAnalytics(
                "career_pathways_view",
                hashMapOf(
                    "source" to "discover_careers_card",
                    "career_pathway_name" to (careerPathwayName ?: "")
                )
            )
        }
    }

    /**
     * An empty source is replaced by "discover_careers_card".
     */
    override fun onCareerDiscoveryDisplayed(source: String) {
        fireAnalytics(
            "discover_careers_page_view",
            hashMapOf("source" to source.ifEmpty { "discover_careers_card" })
        )
    }

    /**
     * Restores the -1 sentinel, so the next getUserSelectedState derives the index from AppState
     * again.
     */
    override fun clearUserSelectedState() {
        lastSelectedStateIndex = -1
    }
}
