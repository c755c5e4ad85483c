/*
 * Shows one career's details: description, skills, tasks, education levels, growth, earnings,
 * openings, related careers and school programs, all filtered by a chosen US state. Callers open
 * it through start or startFromKai, which pack the career id and flags into the argument bundle
 * that the private getters at the end read back. onCreated configures the view model and wires the
 * views. Each onVisible requests the career for the stored state and observes loading, save
 * results and details, and bindCareerDetails redraws every section from the details. Favourite
 * taps are checked against profile completeness, which shows an overlay that the back button
 * dismisses first.
 */
package com.belneria.discovery.careerDetails

import android.os.Bundle
import android.view.View
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeInvisible
import com.me.baseAndroid.view.makeVisible
import com.me.baseAndroid.view.observe
import com.belneria.discovery.R
import com.belneria.discovery.ICareerDiscovery
import com.belneria.discovery.adapters.ItemTabsAdapter
import com.belneria.discovery.adapters.RelatedCareersAdapter
import com.belneria.discovery.careers.DiscoveryPopupSavedItem
import com.belneria.discovery.common.MiniPopupFragment
import com.belneria.discovery.common.PieChartView
import com.belneria.discovery.common.RecommenedEducationLevelView
import com.belneria.discovery.common.SpinnerAdapter
import com.belneria.discovery.common.TasksAndResponsabilityView
import com.belneria.discovery.common.bindSkills
import com.belneria.discovery.common.resize
import com.belneria.discovery.common.setOnUniquePositionSelected
import com.belneria.discovery.model.IDiscoveryPopupSavedItemModel
import com.belneria.discovery.model.SavedItemResult
import com.belneria.discovery.model.response.Career
import com.belneria.discovery.model.response.ICareerDetails
import com.belneria.discovery.model.response.SchoolProgram
import kotlinx.android.synthetic.main.discovery_fragment_career_details.*
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

class CareerDetailsFragment : ToolbarNavFragment() {
    companion object {

        private const val CAREER_ID = "career_id"
        private const val CAREER_TITLE = "career_title"
        private const val SOURCE_SAVED_ITEM = "source_saved_item"
        private const val SOURCE_RELATED_CAREER = "source_related_career"

        /**
         * Upper bound on school programs listed inline; more than this turns on the see-all link,
         * e.g. 5 programs show the first 3 plus the link.
         */
        var SCHOOL_PROGRAMS_COUNT = 3

        /**
         * Packs the navigation arguments and asks the host to show a new instance; nothing happens
         * when discoveryCallbacks is null.
         */
        fun start(
            discoveryCallbacks: ICareerDiscovery?,
            careerId: String,
            careerTitle: String,
            pathwayNotSet: Boolean,
            categoryId: String?,
            pathwayId: String?,
            sourceSavedItem: Boolean = false,
            sourceRelatedCareer: Boolean = false
        ) {
            val args = Bundle()

            args.putString(CAREER_ID, careerId)
            args.putString(CAREER_TITLE, careerTitle)

            args.putBoolean("pathwayNotSet", pathwayNotSet)
            args.putString("categoryId", categoryId)
            args.putString("pathwayId", pathwayId)

            args.putBoolean(SOURCE_SAVED_ITEM, sourceSavedItem)

            args.putBoolean(SOURCE_RELATED_CAREER, sourceRelatedCareer)

            discoveryCallbacks?.showFragment(CareerDetailsFragment(), args)
        }

        /**
         * Writes an empty title under the same key as CAREER_TITLE, so onCreated skips the
         * onCareerDetailsDisplayed report, and sets pathwayNotSet to false, so the
         * recommended-careers toolbar title is not used.
         */
        fun startFromKai(
            discoveryCallbacks: ICareerDiscovery?,
            careerId: String
        ) {
            val args = Bundle()

            args.putString(CAREER_ID, careerId)

            args.putBoolean("pathwayNotSet", false)
            args.putString("career_title", "")

            discoveryCallbacks?.showFragmentFromKai(CareerDetailsFragment(), args)
        }
    }

    override val shouldSaveState: Boolean
        get() = true

    private val viewModel by lazy {
        getPrivateViewModel(this, CareerDetailsViewModel::class.java)
    }

    override val layoutId: Int
        get() = R.layout.discovery_fragment_career_details

    private fun getDiscovery() = activity as? ICareerDiscovery


    private lateinit var relatedCareersAdapter: RelatedCareersAdapter
    private lateinit var relatedSchoolProgrmasAdapter: ItemTabsAdapter<SchoolProgram>

    /**
     * While the profile-not-complete overlay is up, the back button only hides it; a second press
     * then leaves the screen.
     */
    override fun onToolbarLeftButtonClick() {
        when(layout_profile_not_complete.visibility == View.VISIBLE) {
            true -> layout_profile_not_complete.visibility = View.GONE
            false -> activity?.onBackPressed()
        }
    }

    /**
     * The view model is configured only when the host activity implements ICareerDiscovery and has
     * a config. currentCareer is assigned before initViews registers the spinner and refresh
     * listeners.
     */
    override fun onCreated() {
        super.onCreated()

        getDiscovery()?.config?.let {
            viewModel.init(
                it
            )
        }

        viewModel.currentCareer = getStringArgumentDefaultEmpty(CAREER_ID)

        initViews()

        // The displayed report is sent only for a non-empty title, which startFromKai never
        // supplies.
        val careerTitle = getStringArgumentDefaultEmpty(CAREER_TITLE)
        careerTitle.takeIf { it.isNotEmpty() }?.let {
            getDiscovery()?.onCareerDetailsDisplayed(
                getCareerId(), it,
                isRecommendedCareersScreen(),
                isSourceSavedItem(),
                isSourceRelatedCareer(),
                getCategoryId(), getPathwayId()
            )
        }
    }

    /**
     * Runs on each visibility, so the stored state index (0 when there is no host) is reloaded and
     * the spinner moved to match before the observers are registered.
     */
    override fun onVisible() {
        layout_profile_not_complete.visibility = View.GONE
        val userSelectedState = getDiscovery()?.getUserSelectedState() ?: 0

        getCareer(userSelectedState)
        spinnerStates.setSelection(userSelectedState)

        spinnerStates.resize()

        observe(this, viewModel.loading) {
            swipeRefreshLayout.isRefreshing = it
        }

        // The icon is read from the current careerDetails value rather than from the result, while
        // the content description comes from the result item's string resource, or null if it has
        // none.
        observe(this, viewModel.careerUpdated) { result ->
            iv_favourite.setImageResource(
                if (viewModel.careerDetails.value?.careerItem?.isSavedItem() == true)
                    R.drawable.discovery_ic_save_selected
                else
                    R.drawable.discovery_ic_save
            )

            iv_favourite.contentDescription =
                result.item?.contentDesc?.let { getString(it) }

            showItemSavedPopup(result, false)
        }

        // A full refresh of the list is what redraws the changed related career's save icon.
        observe(this, viewModel.relatedCareerUpdated) { result ->
            relatedCareersAdapter.notifyDataSetChanged()

            showItemSavedPopup(result, true)
        }

        observe(this, viewModel.careerDetails) {
            bindCareerDetails(it)
        }
    }

    /**
     * Shows the saved-item popup only when the view model allows it for this result. The popup's
     * action goes back to the same save handler, with the related career from the result or the
     * main career, and passes false as the extra argument.
     */
    private fun showItemSavedPopup(
        savedItemResult: SavedItemResult<Career>, isRelatedCareer: Boolean
    ) {

        if (viewModel.shouldShowItemSavedPopup(savedItemResult)) {
            savedItemResult.item?.let {
                DiscoveryPopupSavedItem(it as IDiscoveryPopupSavedItemModel, onActionClicked = {
                    if (isRelatedCareer) {
                        savedItemResult.item?.let {
                            viewModel.handleRelatedCareerSavedItem(it, false)
                        }
                    } else {
                        viewModel.handleCareerSavedItem(false)
                    }
                }
                ).show(childFragmentManager, "")
            }
        }
    }

    /**
     * Loads the career for a state index; the default 0 is the first spinner entry.
     */
    private fun getCareer(stateIndex: Int = 0) {
        viewModel.getCareer(stateIndex)
    }

    /**
     * Passes no index, so the view model's own default applies, not the spinner's current
     * position.
     */
    private fun refreshCareer() {
        viewModel.getCareer()
    }

    /**
     * Also a view toggle: it shows or hides the profile overlay. A missing host counts as
     * incomplete, so the overlay is shown and false is returned.
     */
    private fun checkIfProfileIsComplete(): Boolean {
        if (getDiscovery()?.isProfileComplete() == true) {
            //user profile is complete
            layout_profile_not_complete.visibility = View.GONE
            return true
        } else {
            //show user that profile is not complete
            layout_profile_not_complete.visibility = View.VISIBLE
            return false
        }
    }

    private fun initViews() {
        initRelatedSchoolPrograms()
        initRelatedCareers()

        initSpinner()

        // Set SwipeRefreshLayout refresh action
        swipeRefreshLayout.setOnRefreshListener {
            refreshCareer()
        }

        tv_select_state.setOnClickListener {
            showStatesInfoPopup()
        }

        // Taps during a refresh are ignored. The host is notified and the save is toggled only
        // when the profile is complete.
        iv_favourite.setOnClickListener {

            if (swipeRefreshLayout.isRefreshing) return@setOnClickListener

            if (checkIfProfileIsComplete()) {
                getDiscovery()?.onFavPressedCareerDetails(viewModel.careerDetails.value?.careerItem,
                    isRecommendedCareersScreen(), getCategoryId(), getPathwayId()
                )

                viewModel.handleCareerSavedItem()
            }
        }

        if (isRecommendedCareersScreen()) {
            toolbar.setTitle(getString(R.string.discovery_recommended_careers))
        }

        // Uses the device clock's current year in both header strings.
        val currentYear = Calendar.getInstance()[Calendar.YEAR]

        number_of_jobs.text =
            getString(R.string.discovery_number_of_jobs_for_year, currentYear)
        salary_median.text =
            getString(R.string.discovery_salary_median_for_year, currentYear)
    }

    private fun initSpinner() {
        // On a new selection: store the index on the host, reload the career for it, resize the
        // spinner, and report the state name if the item is a String.
        spinnerStates.setOnUniquePositionSelected { position ->
            getDiscovery()?.let {
                it.setUserSelectedState(position)
            }
            getCareer(position)

            spinnerStates.resize()

            (spinnerStates.getItemAtPosition(position) as? String)?.let { state ->
                getDiscovery()?.onStateSelectedCareerDetails(
                    state,
                    isRecommendedCareersScreen()
                )
            }
        }

        // The adapter is attached only when a context is available; otherwise the spinner stays
        // empty.
        context?.let {
            val adapter = SpinnerAdapter(it, resources.getStringArray(R.array.discovery_usa_states))
            spinnerStates.adapter = adapter
        }

        //resize again once the adapter is set
        spinnerStates.resize()
    }

    private fun initRelatedSchoolPrograms() {
        // Item clicks and the see-all link are handed to the host; see-all carries the current
        // career id.
        relatedSchoolProgrmasAdapter = ItemTabsAdapter(
            onClick =
            {
                getDiscovery()?.onCareerDetailsSchoolProgramClicked(it)
            }
        )
        rv_school_programs.adapter = relatedSchoolProgrmasAdapter

        tv_see_all_school_programs.setOnClickListener {
            getDiscovery()?.onSeeAllCareerDetailsSchoolProgramsClicked(getCareerId())
        }
    }

    private fun initRelatedCareers() {
        relatedCareersAdapter = RelatedCareersAdapter()
        rv_related_careers.adapter = relatedCareersAdapter

        // Child clicks are ignored during a refresh or if the position does not hold a Career.
        relatedCareersAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (swipeRefreshLayout.isRefreshing) return@setOnItemChildClickListener

            (adapter.getItem(position) as? Career)?.let { careerClicked ->

                when (view.id) {

                    R.id.iv_favourite -> {

                        // The disabled check drops repeated taps on the same icon. The view stays
                        // disabled here; this method never re-enables it.
                        if (checkIfProfileIsComplete()) {
                            if (!view.isEnabled) return@setOnItemChildClickListener
                            view.isEnabled = false

                            getDiscovery()?.onFavPressedRelatedCareerCareerDetails(
                                careerClicked,
                                isRecommendedCareersScreen(), getCategoryId(), getPathwayId()
                            )

                            viewModel.handleRelatedCareerSavedItem(careerClicked)
                        }

                    }

                    else -> {
                        (activity as? ICareerDiscovery)?.let {
                            start(
                                it,
                                careerClicked.id.orEmpty(), careerClicked.title.orEmpty(),
                                isRecommendedCareersScreen(), getCategoryId(), getPathwayId(),
                                sourceRelatedCareer = true
                            )
                        }
                    }


                }

            }

        }
    }

    /**
     * Called for each careerDetails emission; each section is cleared or overwritten so repeated
     * binds do not stack views.
     */
    private fun bindCareerDetails(careerDetails: ICareerDetails) {

        iv_favourite.setImageResource(
            if (careerDetails.careerItem?.isSavedItem() == true)
                R.drawable.discovery_ic_save_selected
            else
                R.drawable.discovery_ic_save
        )

        iv_favourite.contentDescription =
            careerDetails.careerItem?.contentDesc?.let { getString(it) }

        tv_career.text = careerDetails.careerItem?.title
        tv_description.text = careerDetails.careerItem?.description

        bindSkills(careerDetails)

        // Old task rows are removed first. New rows are added only while an activity is available
        // to serve as context.
        ll_tasks_and_responsabilities.removeAllViews()
        activity?.let { context ->

            careerDetails.careerItem?.core_tasks?.let { taskList ->
                for (task in taskList) {
                    ll_tasks_and_responsabilities.addView(
                        TasksAndResponsabilityView(context, task))
                }
            }
        }

        // When the percentages are null the chart keeps whatever data it had.
        careerDetails.careerItem?.getEducationLevelPercentages()?.also {
            pieChartView.setDataPoints(it)
        }

        ll_recommended_education_levels.removeAllViews()
        activity?.let { context ->

            careerDetails.careerItem?.education_attainment_levels?.let { educationLevels ->

                //skip levels with a zero percentage
                educationLevels.forEachIndexed { index, level ->
                    if (level.percent.compareTo(0.0f) != 0) {
                        ll_recommended_education_levels.addView(
                            RecommenedEducationLevelView(context)
                                .bind(level.percent, level.level, index)
                        )
                    }
                }
            }
        }

        // Visibility depends only on whether the list is null or empty, so a list whose entries
        // are all zero shows the header with no rows.
        if (careerDetails.careerItem?.education_attainment_levels.isNullOrEmpty()) {
            ll_recommended_education_levels_container.makeGone()
            tv_recommended_education_levels_header.makeGone()
        } else {
            ll_recommended_education_levels_container.makeVisible()
            tv_recommended_education_levels_header.makeVisible()
        }

        // A null rate counts as 0 and gets the upward arrow. The text shows the magnitude, so -2.5
        // becomes a downward arrow with 2.5.
        val growthRate = careerDetails.careerItem?.growth_rate ?: 0f
        iv_growth_value.setImageResource(
            if (growthRate >= 0) R.drawable.discovery_ic_arrow_upward
            else R.drawable.discovery_ic_arrow_downward
        )

        tv_growth_rate.text = getString(R.string.discovery_percentage, abs(growthRate))

        // Always formatted as US dollars whatever the device locale, e.g. 52000 gives
        // "$52,000.00"; null shows as $0.00.
        tv_annual_earnings_median.text =
            NumberFormat.getCurrencyInstance(Locale.US)
                .format(careerDetails.careerItem?.annual_earnings_median ?: 0)

        // Converted with toInt for the integer format string; null shows 0.
        tv_annual_openings.text = getString(
            R.string.discovery_int_value_of,
            careerDetails.careerItem?.annual_openings?.toInt() ?: 0
        )

        // A null or empty list hides the header and list and clears the adapter, so a previous
        // career's related careers are not left behind.
        if (careerDetails.relatedCareers.isNullOrEmpty()) {
            tv_related_careers.visibility = View.GONE
            rv_related_careers.visibility = View.GONE
            relatedCareersAdapter.setNewData(null)
        } else {
            tv_related_careers.visibility = View.VISIBLE
            rv_related_careers.visibility = View.VISIBLE
            relatedCareersAdapter.setNewData(careerDetails.relatedCareers)
        }

        // A non-empty list shows at most SCHOOL_PROGRAMS_COUNT items. When there are no more than
        // that, the see-all link is made invisible rather than gone, so it still takes up its
        // space. A null or empty list hides the whole block and clears the adapter.
        careerDetails.relatedSchoolPrograms.takeIf { !it.isNullOrEmpty() }?.let {
            if (it.count() > SCHOOL_PROGRAMS_COUNT) {
                tv_see_all_school_programs.makeVisible()
            } else {
                tv_see_all_school_programs.makeInvisible()
            }
            ll_related_school_programs.makeVisible()
            relatedSchoolProgrmasAdapter.setNewData(
                it.take(SCHOOL_PROGRAMS_COUNT))
        } ?: run {
            ll_related_school_programs.makeGone()
            relatedSchoolProgrmasAdapter.setNewData(null)
        }

        // Replaced on every bind: it hides the overlay and then hands off to the host.
        btn_complete_your_profile.setOnClickListener {
            layout_profile_not_complete.visibility = View.GONE
            getDiscovery()?.onCompleteYourProfile()
        }

        // When everything is finished, show the view
        nestedScrollView.visibility = View.VISIBLE
    }

    /**
     * When the host config has isTCF true, skills are shown as joined plain text, e.g. ["A", "B"]
     * becomes "A, B"; an empty list joins to blank and hides the header. Otherwise the top skills
     * are shown as tags, and the header is hidden when there are none.
     */
    private fun bindSkills(careerDetails: ICareerDetails) {
        val tcfFalsePath = getDiscovery()?.config?.isTCF == true
        if (tcfFalsePath) {
            cl_top_skills_tags.makeGone()

            val skills = careerDetails.careerItem?.skills?.joinToString()
            if (skills.isNullOrBlank()) {
                tv_skills_header.makeGone()
                tv_skills.makeGone()
            } else {
                tv_skills_header.makeVisible()
                tv_skills.makeVisible()
                tv_skills.text = skills
            }
        } else {
            tv_skills.makeGone()
            if (careerDetails.topSkills.isNullOrEmpty()) {
                tv_skills_header.makeGone()
                cl_top_skills_tags.makeGone()
            } else {
                tv_skills_header.makeVisible()
                cl_top_skills_tags.makeVisible()
                tag_top_skills.bindSkills(careerDetails.topSkills)
            }
        }
    }

    /**
     * The outer-fragment qualifier makes getString resolve through this attached fragment, not
     * through the popup, which is not yet attached when its content is set.
     */
    private fun showStatesInfoPopup() {
        val miniPopup = MiniPopupFragment().apply {
            setContent(this@CareerDetailsFragment.getString(R.string.discovery_select_state_popup_content))
        }
        miniPopup.show(childFragmentManager, "MiniPopupFragment")
    }

    /**
     * Defaults to true when the argument is absent.
     */
    private fun isRecommendedCareersScreen() = getBooleanArgumentDefault("pathwayNotSet", true)
    private fun getCategoryId() = arguments?.getString("categoryId")
    private fun getPathwayId() = arguments?.getString("pathwayId")

    private fun getCareerId() = getStringArgumentDefaultEmpty(CAREER_ID)
    private fun isSourceRelatedCareer() = getBooleanArgumentDefault(SOURCE_RELATED_CAREER, false)
    private fun isSourceSavedItem() = getBooleanArgumentDefault(SOURCE_SAVED_ITEM, false)
}
