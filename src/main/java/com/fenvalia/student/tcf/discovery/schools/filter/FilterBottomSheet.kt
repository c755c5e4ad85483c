/*
 * Shows a school-search filter as a bottom-anchored dialog and edits the UserFilterSelection that
 * newInstance hands in. onViewCreated builds checkboxes and tags from the filter's option titles,
 * binds the current selection into the views, and then attaches change listeners. Each later
 * change reruns checkFilterState, which reads all views into a fresh selection and compares it
 * with incomingFilter to enable Apply and Reset. Majors, test scores, GPA, states and regions live
 * in the ...ViewSelection lists, which are edited through SearchComponentBottomSheet and copied
 * into a filter only by getSelectedFilter. Apply writes the views into incomingFilter and reports
 * it through onFilterUpdated; Reset clears it and reports it at once while the sheet stays open.
 */
package com.fenvalia.student.tcf.discovery.schools.filter

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.fenvalia.student.R
import com.fenvalia.student.arch.getSelectedCount
import com.fenvalia.student.arch.resetAll
import com.fenvalia.student.tcf.common.createCheckBox
import com.fenvalia.student.tcf.common.enableAsRedButton
import com.fenvalia.student.tcf.common.getSelectedCheckBoxs
import com.fenvalia.student.tcf.common.getSelectedTags
import com.fenvalia.student.tcf.common.markSelectedCheckBoxs
import com.fenvalia.student.tcf.common.markSelectedTags
import com.fenvalia.student.tcf.common.searchComponent.ISearchCompoentListener
import com.fenvalia.student.tcf.common.searchComponent.SearchComponentBottomSheet
import java.text.DecimalFormat

/**
 * Built through newInstance, which sets incomingFilter and onFilterUpdated. Both are lateinit
 * and read from onViewCreated on.
 */
class FilterBottomSheet : DialogFragment() {

    /**
     * The caller's object. Reset and Apply change it in place before passing it to
     * onFilterUpdated, and Cancel leaves it as it is. It is also the baseline that
     * checkFilterState compares against.
     */
    lateinit var incomingFilter: UserFilterSelection
    /**
     * Called with incomingFilter after Reset, while the sheet stays open, and after Apply, just
     * before dismiss.
     */
    lateinit var onFilterUpdated: (UserFilterSelection) -> Unit

    /**
     * Seek bar units between two ticks. It is also added to the scaled minimum, so the bar starts
     * one interval above min / ratio, and it is the step between tick labels.
     */
    val schoolFeesRangeBarInterval = 10
    // Scale between fee amounts and seek bar values
    var schoolFeesRangeBarRatio = 1f
    /**
     * True while the fee filter is active. getSelectedFilter reports schoolFees as 0 while it is
     * false, and selectSeekBar compares against it to skip repeated thumb updates.
     */
    var isSeekBarSelected = false

    /**
     * Working selection flags for the searched sections, kept apart from incomingFilter.
     * bindFilter fills them with toMutableList copies, the search sheets replace them in onBack,
     * the clear buttons reset them in place, and getSelectedFilter copies them back into a filter.
     */
    lateinit var majorsViewSelection: List<Boolean>
    lateinit var satMathViewSelection: List<Boolean>
    lateinit var satWritingViewSelection: List<Boolean>
    lateinit var meanActViewSelection: List<Boolean>
    lateinit var gpaViewSelection: List<Boolean>
    lateinit var regionsViewSelection: List<Boolean>
    lateinit var statesViewSelection: List<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Recreated by the framework (rotation, process restore) without newInstance's filter and
        // callback: the sheet closes instead of reading unset fields.
        if (!::incomingFilter.isInitialized) {
            dismissAllowingStateLoss()
            return null
        }
        val view = inflater.inflate(R.layout.fragment_filter_bottom_sheet, container, false)
        // requestFeature has to run before the dialog's content is set, and DialogFragment sets
        // that content after onCreateView returns. That is why the window is styled here.
        dialog?.window?.apply {
            setBackgroundDrawableResource(R.drawable.drawable_rounded_top_bg)
            requestFeature(Window.FEATURE_NO_TITLE)
            setGravity(Gravity.BOTTOM)
        }
        return view
    }

    /**
     * Sizes the window each time the sheet starts: full display width, and display height minus a
     * fixed dimension so the top of the screen stays uncovered. The bottom gravity set in
     * onCreateView keeps it anchored low.
     */
    override fun onStart() {
        super.onStart()

        val metrics = DisplayMetrics().also {
            activity?.windowManager?.defaultDisplay?.getMetrics(it)
        }
        val width = metrics.widthPixels
        val height = metrics.heightPixels - resources.getDimension(R.dimen.base_360_dim_28_dp).toInt()

        dialog?.window?.setLayout(width, height)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fee bar must be set up before bindFilter. bindFilter divides schoolFees by
        // schoolFeesRangeBarRatio, which would still be 1f without this call.
        initSchoolFessRangeBar()
        // Init all the filter models
        incomingFilter
            .filter
            .admissionsDifficulty
            .titles
            .forEach { difficulty ->
                requireView().findViewById<LinearLayout>(R.id.ll_admission_difficulty)
                    .addView(
                        createCheckBox(activity).apply {
                            text = difficulty
                        }
                    )
            }

        // As with admission difficulty above, one checkbox is added per title. This runs before
        // bindFilter marks them and before initFilterViewChangeListeners, which hooks up only the
        // checkboxes that exist at that moment.
        incomingFilter
            .filter
            .schoolSize
            .titles
            .forEach { difficulty ->
                requireView().findViewById<LinearLayout>(R.id.ll_school_size)
                    .addView(
                        createCheckBox(activity).apply {
                            text = difficulty
                        }
                    )
            }

        // The tag containers get their titles here. Selection is applied to the tag views later by
        // bindFilter and toggled by the click listener in initFilterViewChangeListeners.
        requireView().findViewById<TagContainerLayout>(R.id.tag_school_type)
            .setTags(incomingFilter.filter.schoolType.titles)
        requireView().findViewById<TagContainerLayout>(R.id.tag_campus_setting).tags =
            incomingFilter.filter.campusSetting.titles
        requireView().findViewById<TagContainerLayout>(R.id.tag_Campus_activities).tags =
            incomingFilter.filter.campusActivitie.titles
        requireView().findViewById<TagContainerLayout>(R.id.tag_Student_services).tags =
            incomingFilter.filter.studentService.titles


        // Click handlers
        requireView().findViewById<TextView>(R.id.reset).setOnClickListener {
            // Reset screen
            incomingFilter.reset()
            // incomingFilter has just been cleared in place, so rebinding resets every view and
            // gives the working lists fresh copies.
            bindFilter(incomingFilter)
            // These are set after bindFilter because listeners are already attached and rebinding
            // can fire them. The explicit states here override whatever those checkFilterState
            // calls left.
            requireView().findViewById<Button>(R.id.apply).isEnabled = false
            handleResetState(false)

            // The cleared filter is reported straight away without waiting for Apply.
            onFilterUpdated.invoke(incomingFilter)
        }

        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener {
            // Closes without reading the views into incomingFilter, so edits made since opening
            // are dropped.
            dismiss()
        }

        requireView().findViewById<Button>(R.id.apply).setOnClickListener {
            // Apply selection
            getSelectedFilter(incomingFilter)

            // getSelectedFilter has just overwritten every field of incomingFilter from the views,
            // so the caller's object already holds the new selection when the callback runs.
            onFilterUpdated.invoke(incomingFilter)
            dismiss()
        }


        // Resets the working majors list in place and then rebinds it. The list holds a
        // toMutableList copy from bindFilter, so incomingFilter's own list is not changed.
        requireView().findViewById<TextView>(R.id.tv_majors_clear).setOnClickListener {
             (majorsViewSelection as MutableList<Boolean>).resetAll()
             bindMajors(majorsViewSelection)
             checkFilterState()
        }
        // The count label and the search label both open the same majors search sheet.
        requireView().findViewById<TextView>(R.id.tv_majors_selected)
            .setOnClickListener { onMajorsBlockClicked() }
        requireView().findViewById<TextView>(R.id.tv_search_majors)
            .setOnClickListener { onMajorsBlockClicked() }

        // States and regions share one clear button, so both lists are cleared and rebound
        // together through bindLocation.
        requireView().findViewById<TextView>(R.id.tv_location_clear).setOnClickListener {
            (statesViewSelection as MutableList<Boolean>).resetAll()
            (regionsViewSelection as MutableList<Boolean>).resetAll()
            bindLocation(statesViewSelection, regionsViewSelection)
            checkFilterState()
        }
        requireView().findViewById<TextView>(R.id.tv_state_selected)
            .setOnClickListener { onStatesBlockClicked() }
        requireView().findViewById<TextView>(R.id.tv_search_state)
            .setOnClickListener { onStatesBlockClicked() }
        requireView().findViewById<TextView>(R.id.tv_region_selected)
            .setOnClickListener { onRegionsBlockClicked() }
        requireView().findViewById<TextView>(R.id.tv_search_region)
            .setOnClickListener { onRegionsBlockClicked() }

        // One clear button covers all four test score and GPA lists.
        requireView().findViewById<TextView>(R.id.tv_test_scores_gpa_clear).setOnClickListener {
            (satMathViewSelection as MutableList<Boolean>).resetAll()
            (satWritingViewSelection as MutableList<Boolean>).resetAll()
            (meanActViewSelection as MutableList<Boolean>).resetAll()
            (gpaViewSelection as MutableList<Boolean>).resetAll()
            bindTestScoreAndGpa(
                satMathViewSelection,
                satWritingViewSelection,
                meanActViewSelection,
                gpaViewSelection
            )
            checkFilterState()
        }
        // Each score has a count label and a title label, and both open its search sheet.
        requireView().findViewById<TextView>(R.id.tv_mean_sat_math_selected)
            .setOnClickListener { onSatMathBlockClicked() }
        requireView().findViewById<TextView>(R.id.tv_mean_sat_math)
            .setOnClickListener { onSatMathBlockClicked() }
        requireView().findViewById<TextView>(R.id.tv_mean_sat_writing_selected)
            .setOnClickListener { onSatWritingBlockClicked() }
        requireView().findViewById<TextView>(R.id.tv_mean_sat_writing)
            .setOnClickListener { onSatWritingBlockClicked() }
        requireView().findViewById<TextView>(R.id.tv_mean_act_selected)
            .setOnClickListener { onMeanActBlockClicked() }
        requireView().findViewById<TextView>(R.id.tv_mean_act)
            .setOnClickListener { onMeanActBlockClicked() }
        requireView().findViewById<TextView>(R.id.tv_gpa_selected)
            .setOnClickListener { onGPABlockClicked() }
        requireView().findViewById<TextView>(R.id.tv_gpa)
            .setOnClickListener { onGPABlockClicked() }

        // Deactivates the fee bar, which greys the thumb and moves it back to the range start.
        // getSelectedFilter then reports schoolFees as 0.
        requireView().findViewById<TextView>(R.id.tv_tuition_and_fees_clear)
            .setOnClickListener {
                selectSeekBar(false)
                checkFilterState()
            }

        // Bind all the values on view based on active UserFilterSelection
        bindFilter(incomingFilter)
        // Reset starts enabled only when the incoming filter already holds a selection. Apply is
        // not touched here.
        handleResetState(incomingFilter.hasUserSelection())

        // Listeners are attached last, so the initial binding above does not trigger
        // checkFilterState.
        initFilterViewChangeListeners()
    }

    /**
     * Opens a search sheet over the GPA titles, seeded with the current flags. onBack replaces
     * gpaViewSelection with the returned list, rebinds the whole test score section so the shared
     * clear button reflects all four counts, and rechecks Apply and Reset.
     */
    private fun onGPABlockClicked() {
        SearchComponentBottomSheet.newInstance(
            gpaViewSelection,
            incomingFilter.filter.gpa.titles,
            getString(R.string.gpa_non_weighted),
            object : ISearchCompoentListener {
                override fun onBack(filtered: List<Boolean>) {
                    gpaViewSelection = filtered
                    bindTestScoreAndGpa(
                        satMathViewSelection,
                        satWritingViewSelection,
                        meanActViewSelection,
                        gpaViewSelection
                    )
                    checkFilterState()
                }
            }
        ).show(childFragmentManager, "")
    }

    /**
     * Same flow as onGPABlockClicked, for the mean ACT list.
     */
    private fun onMeanActBlockClicked() {
        SearchComponentBottomSheet.newInstance(
            meanActViewSelection,
            incomingFilter.filter.mean_act.titles,
            getString(R.string.mean_act),
            object : ISearchCompoentListener {
                override fun onBack(filtered: List<Boolean>) {
                    meanActViewSelection = filtered
                    bindTestScoreAndGpa(
                        satMathViewSelection,
                        satWritingViewSelection,
                        meanActViewSelection,
                        gpaViewSelection
                    )
                    checkFilterState()
                }
            }
        ).show(childFragmentManager, "")
    }

    /**
     * Same flow as onGPABlockClicked, for the SAT writing list.
     */
    private fun onSatWritingBlockClicked() {
        SearchComponentBottomSheet.newInstance(
            satWritingViewSelection,
            incomingFilter.filter.sat_writing.titles,
            getString(R.string.mean_sat_writing),
            object : ISearchCompoentListener {
                override fun onBack(filtered: List<Boolean>) {
                    satWritingViewSelection = filtered
                    bindTestScoreAndGpa(
                        satMathViewSelection,
                        satWritingViewSelection,
                        meanActViewSelection,
                        gpaViewSelection
                    )
                    checkFilterState()
                }
            }
        ).show(childFragmentManager, "")
    }

    /**
     * Same flow as onGPABlockClicked, for the SAT math list.
     */
    private fun onSatMathBlockClicked() {
        SearchComponentBottomSheet.newInstance(
            satMathViewSelection,
            incomingFilter.filter.sat_math.titles,
            getString(R.string.mean_sat_math),
            object : ISearchCompoentListener {
                override fun onBack(filtered: List<Boolean>) {
                    satMathViewSelection = filtered
                    bindTestScoreAndGpa(
                        satMathViewSelection,
                        satWritingViewSelection,
                        meanActViewSelection,
                        gpaViewSelection
                    )
                    checkFilterState()
                }
            }
        ).show(childFragmentManager, "")
    }

    /**
     * bindLocation gets both lists, so the shared location clear button also counts the states.
     */
    private fun onRegionsBlockClicked() {
        SearchComponentBottomSheet.newInstance(
            regionsViewSelection,
            incomingFilter.filter.region.titles,
            getString(R.string.search_region),
            object : ISearchCompoentListener {
                override fun onBack(filtered: List<Boolean>) {
                    regionsViewSelection = filtered
                    bindLocation(statesViewSelection, regionsViewSelection)
                    checkFilterState()
                }
            }).show(childFragmentManager, "")
    }

    /**
     * Same flow as onRegionsBlockClicked, but it passes three extra true arguments, as
     * onMajorsBlockClicked does.
     */
    private fun onStatesBlockClicked() {
        SearchComponentBottomSheet.newInstance(
            statesViewSelection,
            incomingFilter.filter.state.titles,
            getString(R.string.search_state),
            object : ISearchCompoentListener {
                override fun onBack(filtered: List<Boolean>) {
                    statesViewSelection = filtered
                    bindLocation(statesViewSelection, regionsViewSelection)
                    checkFilterState()
                }
            },
            true,
            true,
            true
        ).show(childFragmentManager, "")
    }

    /**
     * onBack stores the returned flags, refreshes the majors count and clear button, and rechecks
     * Apply and Reset.
     */
    private fun onMajorsBlockClicked() {
        SearchComponentBottomSheet.newInstance(
            majorsViewSelection,
            incomingFilter.filter.major.titles,
            getString(R.string.search_majors),
            object : ISearchCompoentListener {
                override fun onBack(filtered: List<Boolean>) {
                    majorsViewSelection = filtered
                    bindMajors(majorsViewSelection)
                    checkFilterState()
                }
            },
            true,
            true,
            true
        ).show(childFragmentManager, "")
    }

    /**
     * Maps fee amounts onto seek bar units, where one unit equals schoolFeesRangeBarRatio fee. For
     * example, with inc 5000, min 0 and max 100000, the ratio is 500, the range is 10..200, there
     * are 19 steps, and the 20 labels read $10K, $20K … $200K.
     */
    private fun initSchoolFessRangeBar() {
        schoolFeesRangeBarRatio = (incomingFilter.filter.schoolFees.inc / schoolFeesRangeBarInterval).toFloat()


        // The lower bound sits one interval above min / ratio. selectSeekBar's default value uses
        // the same expression, so deactivating the bar returns the thumb to this point.
        val featureFeeMinValue = (incomingFilter.filter.schoolFees.min / schoolFeesRangeBarRatio) + schoolFeesRangeBarInterval
        val featureFeeMaxValue = (incomingFilter.filter.schoolFees.max / schoolFeesRangeBarRatio)

        // Step count between the bounds. toInt drops any remainder, so a span of 195 units gives
        // 19 steps.
        val tickMarks = (((featureFeeMaxValue - featureFeeMinValue)) / schoolFeesRangeBarInterval).toInt()

        requireView().findViewById<RangeSeekBar>(R.id.sb_range_fees)
            .setRange(featureFeeMinValue, featureFeeMaxValue)
        requireView().findViewById<RangeSeekBar>(R.id.sb_range_fees).setSteps(tickMarks)
        requireView().findViewById<RangeSeekBar>(R.id.sb_range_fees).setIndicatorTextDecimalFormat("#")
        // The thumb indicator prints the progress with no decimals, inside the $…K pattern.
        requireView().findViewById<RangeSeekBar>(R.id.sb_range_fees).setIndicatorTextStringFormat("$%sK")

        val mFormat = DecimalFormat("$#K")
        // One label per tick position, tickMarks + 1 in all. Each label is the bar value at that
        // position, formatted with $#K.
        val ticksArray: Array<CharSequence> = Array(tickMarks + 1) {
            ""
        }
        var currentFee = 0
        ticksArray.forEachIndexed { index, _ ->
            ticksArray[index] = mFormat.format(featureFeeMinValue + currentFee)
            currentFee += schoolFeesRangeBarInterval
        }
        requireView().findViewById<RangeSeekBar>(R.id.sb_range_fees).tickMarkTextArray = ticksArray
    }

    /**
     * Each input that feeds getSelectedFilter gets a listener that reruns checkFilterState, so
     * Apply and Reset follow every change.
     */
    private fun initFilterViewChangeListeners() {
        requireView().findViewById<RadioGroup>(R.id.sort_rg).setOnCheckedChangeListener { _, _ ->
            checkFilterState()
        }

        // Only the checkboxes added in onViewCreated receive this listener.
        requireView().findViewById<LinearLayout>(R.id.ll_admission_difficulty).children.filterIsInstance<CheckBox>().forEach {
            it.setOnCheckedChangeListener { _, _ ->
                checkFilterState()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.ll_school_size).children.filterIsInstance<CheckBox>().forEach {
            it.setOnCheckedChangeListener { _, _ ->
                checkFilterState()
            }
        }

        listOf(
            requireView().findViewById<TagContainerLayout>(R.id.tag_school_type),
            requireView().findViewById<TagContainerLayout>(R.id.tag_campus_setting),
            requireView().findViewById<TagContainerLayout>(R.id.tag_Campus_activities),
            requireView().findViewById<TagContainerLayout>(R.id.tag_Student_services)
        ).forEach { tagContainerLayout ->
            tagContainerLayout.setOnTagClickListener(object : TagView.OnTagClickListener {
                override fun onTagClick(position: Int, text: String) {
                    val tag = tagContainerLayout.getTagView(position)
                    // The click flips the tag view's isSelected through markSelectedTags, and
                    // getSelectedTags later reads that state in getSelectedFilter.
                    tag.markSelectedTags(!tag.isSelected)
                    checkFilterState()
                }
                // Other tag gestures are ignored.
                override fun onTagCrossClick(position: Int) {}
                override fun onTagLongClick(position: Int, text: String) {}
                override fun onSelectedTagDrag(position: Int, text: String) {}
            })
        }

        requireView().findViewById<RangeSeekBar>(R.id.sb_range_fees)
            .setOnRangeChangedListener(object : OnRangeChangedListener {
                // Moving the thumb does nothing by itself. The filter state is checked once the
                // drag ends, in onStopTrackingTouch.
                override fun onRangeChanged(
                    view: RangeSeekBar,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) { }

                // A touch on an inactive bar activates it: the thumb turns blue and the progress
                // is set to the range start.
                override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                    selectSeekBar(true)
                }

                override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                    checkFilterState()
                }
            })
    }

    /**
     * Toggles the fee filter. The clear button's red state is updated on every call, while the
     * thumb drawable and progress change only when select differs from isSeekBarSelected.
     */
    private fun selectSeekBar(select: Boolean, value: Float = (incomingFilter.filter.schoolFees.min / schoolFeesRangeBarRatio) + schoolFeesRangeBarInterval) {
        requireView().findViewById<TextView>(R.id.tv_tuition_and_fees_clear).enableAsRedButton(select)
        // When the state already matches, the call stops here. A call with a new value while the
        // bar is already active leaves the thumb where it is.
        if (select == isSeekBarSelected) return
        isSeekBarSelected = select
        requireView().findViewById<RangeSeekBar>(R.id.sb_range_fees).leftSeekBar
            .setThumbDrawableId(
                when (select) {
                    true -> R.drawable.thumb_background_blue
                    false -> R.drawable.thumb_background_grey
                }
            )
        requireView().findViewById<RangeSeekBar>(R.id.sb_range_fees).setProgress(value)
    }

    /**
     * Builds a throwaway UserFilterSelection over the same options, fills it from the views and
     * compares it with incomingFilter through equals. For example, reopening with two majors
     * chosen and no edits leaves Apply off and Reset on.
     */
    private fun checkFilterState() {
        // Check if the current filter selection has changed or is empty
        val newFilter = UserFilterSelection(incomingFilter.filter)
        getSelectedFilter(newFilter)

        requireView().findViewById<Button>(R.id.apply).isEnabled = incomingFilter != newFilter

        handleResetState(incomingFilter != newFilter || newFilter.hasUserSelection())
    }

    /**
     * Reset's red, enabled look is the only thing switched here.
     */
    private fun handleResetState(enable: Boolean) {
        requireView().findViewById<TextView>(R.id.reset).enableAsRedButton(enable)
    }

    /**
     * Pushes a selection into every view. The searched sections receive toMutableList copies, so
     * later in-place clears leave selectedFilter alone. A schoolFees above 0 activates the bar at
     * schoolFees / ratio (20000 / 500 = 40); 0 deactivates it.
     */
    private fun bindFilter(selectedFilter: UserFilterSelection) {

        // Bind selected sorting option
        requireView().findViewById<RadioGroup>(R.id.sort_rg).check(
            when (selectedFilter.sortedBy) {
                SortingTypeOption.AlphabeticalAZ -> requireView().findViewById<RadioButton>(
                    R.id.sort_AlphabeticalAZ_rb
                ).id
                SortingTypeOption.AlphabeticalZA -> requireView().findViewById<RadioButton>(
                    R.id.sort_AlphabeticalZA_rb
                ).id
                SortingTypeOption.TuitionLowestPrice -> requireView().findViewById<RadioButton>(
                    R.id.sort_TuitionLowestPrice_rb
                ).id
                SortingTypeOption.TuitionHighestPrice -> requireView().findViewById<RadioButton>(
                    R.id.sort_TuitionHighestPrice_rb
                ).id
                SortingTypeOption.AcceptanceRateLeastSelective -> requireView().findViewById<RadioButton>(
                    R.id.sort_AcceptanceRateLeastSelective_rb
                ).id
                SortingTypeOption.AcceptanceRateMostSelective -> requireView().findViewById<RadioButton>(
                    R.id.sort_AcceptanceRateMostSelective_rb
                ).id
                SortingTypeOption.Relevance -> requireView().findViewById<RadioButton>(
                    R.id.sort_relevance_rb
                ).id
            }
        )

        bindMajors(selectedFilter.major.toMutableList())

        // Bind test scores and GPA filter
        bindTestScoreAndGpa(
            selectedFilter.sat_math.toMutableList(),
            selectedFilter.sat_writing.toMutableList(),
            selectedFilter.mean_act.toMutableList(),
            selectedFilter.gpa.toMutableList()
        )

        // Bind locations filter
        bindLocation(
            selectedFilter.state.toMutableList(),
            selectedFilter.region.toMutableList()
        )

        // Bind admission difficulty selection
        requireView().findViewById<LinearLayout>(R.id.ll_admission_difficulty)
            .markSelectedCheckBoxs(selectedFilter.admissionsDifficulty)

        // Bind Tuition and fees selected
        if (selectedFilter.schoolFees > 0) selectSeekBar(true, (selectedFilter.schoolFees / schoolFeesRangeBarRatio)) else selectSeekBar(false)

        // Bind School size selection
        requireView().findViewById<LinearLayout>(R.id.ll_school_size)
            .markSelectedCheckBoxs(selectedFilter.schoolSize)


        // Tag selection is applied per container from the filter's lists, mirroring
        // getSelectedTags in getSelectedFilter.
        requireView().findViewById<TagContainerLayout>(R.id.tag_school_type)
            .markSelectedTags(selectedFilter.schoolType)
        requireView().findViewById<TagContainerLayout>(R.id.tag_campus_setting)
            .markSelectedTags(selectedFilter.campusSetting)
        requireView().findViewById<TagContainerLayout>(R.id.tag_Campus_activities)
            .markSelectedTags(selectedFilter.campusActivitie)
        requireView().findViewById<TagContainerLayout>(R.id.tag_Student_services)
           .markSelectedTags(selectedFilter.studentService)
    }

    /**
     * Stores the list as the working majors selection. It then shows the count and lights the
     * clear button when the count is not zero.
     */
    private fun bindMajors(majorsSelection: List<Boolean>) {
        majorsViewSelection = majorsSelection
        val majorsSelected = majorsViewSelection.getSelectedCount()
        requireView().findViewById<TextView>(R.id.tv_majors_clear).enableAsRedButton(majorsSelected != 0)
        requireView().findViewById<TextView>(R.id.tv_majors_selected).setSelectedCount(majorsSelected)
    }

    /**
     * All four lists come in together because the section has one clear button, lit whenever the
     * counts add up to more than 0.
     */
    private fun bindTestScoreAndGpa(
        satMathSelection: List<Boolean>,
        satWritingSelection: List<Boolean>,
        meanActSelection: List<Boolean>,
        gpaSelection: List<Boolean>
    ) {
        satMathViewSelection = satMathSelection
        satWritingViewSelection = satWritingSelection
        meanActViewSelection = meanActSelection
        gpaViewSelection = gpaSelection

        val satMathSelected = satMathViewSelection.getSelectedCount()
        val satWritingSelected = satWritingViewSelection.getSelectedCount()
        val meanActSelected = meanActViewSelection.getSelectedCount()
        val gpaSelected = gpaViewSelection.getSelectedCount()

        requireView().findViewById<TextView>(R.id.tv_test_scores_gpa_clear).enableAsRedButton(
            satMathSelected + satWritingSelected + meanActSelected + gpaSelected != 0
        )

        requireView().findViewById<TextView>(R.id.tv_mean_sat_math_selected).setSelectedCount(satMathSelected)
        requireView().findViewById<TextView>(R.id.tv_mean_sat_writing_selected).setSelectedCount(satWritingSelected)
        requireView().findViewById<TextView>(R.id.tv_mean_act_selected).setSelectedCount(meanActSelected)
        requireView().findViewById<TextView>(R.id.tv_gpa_selected).setSelectedCount(gpaSelected)
    }

    /**
     * An empty label hides the count when nothing is chosen; otherwise the filter_selected string
     * is formatted with the number.
     */
    private fun TextView.setSelectedCount(selected: Int) {
        this.text = if (selected != 0) getString(R.string.filter_selected, selected) else ""
    }

    /**
     * Stores both location lists and lights the shared clear button when states and regions
     * together have any selection.
     */
    private fun bindLocation(
        statesSelection: List<Boolean>,
        regionsSelection: List<Boolean>
    ) {
        statesViewSelection = statesSelection
        regionsViewSelection = regionsSelection

        val statesSelected = statesSelection.getSelectedCount()
        val regionsSelected = regionsSelection.getSelectedCount()

        requireView().findViewById<TextView>(R.id.tv_location_clear).enableAsRedButton(
            (statesSelected + regionsSelected) != 0
        )

        requireView().findViewById<TextView>(R.id.tv_state_selected).setSelectedCount(statesSelected)
        requireView().findViewById<TextView>(R.id.tv_region_selected).setSelectedCount(regionsSelected)
    }

    /**
     * Overwrites every field of selectedFilter from the views. Apply uses it on incomingFilter and
     * checkFilterState on a fresh object. The fee is read as left progress × ratio, so 40 × 500
     * gives 20000 after toInt, and it is 0 while the bar is inactive.
     */
    private fun getSelectedFilter(selectedFilter: UserFilterSelection) {

        selectedFilter.sortedBy = when (requireView().findViewById<RadioGroup>(R.id.sort_rg)
            .checkedRadioButtonId) {
            // Matched ids map back to their option. The relevance button and a group with nothing
            // checked both fall to the else branch as Relevance.
            requireView().findViewById<RadioButton>(R.id.sort_AlphabeticalAZ_rb).id -> SortingTypeOption.AlphabeticalAZ
            requireView().findViewById<RadioButton>(R.id.sort_AlphabeticalZA_rb).id -> SortingTypeOption.AlphabeticalZA
            requireView().findViewById<RadioButton>(R.id.sort_TuitionLowestPrice_rb).id -> SortingTypeOption.TuitionLowestPrice
            requireView().findViewById<RadioButton>(R.id.sort_TuitionHighestPrice_rb).id -> SortingTypeOption.TuitionHighestPrice
            requireView().findViewById<RadioButton>(R.id.sort_AcceptanceRateLeastSelective_rb).id -> SortingTypeOption.AcceptanceRateLeastSelective
            requireView().findViewById<RadioButton>(R.id.sort_AcceptanceRateMostSelective_rb).id -> SortingTypeOption.AcceptanceRateMostSelective
            else -> SortingTypeOption.Relevance
        }

        // Get majors, test scores and location selections
        selectedFilter.major = majorsViewSelection.toMutableList()
        // The view-side lists are copied into the filter's mutable masks.
        selectedFilter.sat_math = satMathViewSelection.toMutableList()
        selectedFilter.sat_writing = satWritingViewSelection.toMutableList()
        selectedFilter.mean_act = meanActViewSelection.toMutableList()
        selectedFilter.gpa = gpaViewSelection.toMutableList()
        selectedFilter.state = statesViewSelection.toMutableList()
        selectedFilter.region = regionsViewSelection.toMutableList()

        // Get admission difficulty selection
        selectedFilter.admissionsDifficulty =
            requireView().findViewById<LinearLayout>(R.id.ll_admission_difficulty)
                .getSelectedCheckBoxs().toMutableList()

        // Get Tuition and fees selected amount
        selectedFilter.schoolFees =
            if (isSeekBarSelected) (requireView().findViewById<RangeSeekBar>(R.id.sb_range_fees).leftSeekBar.progress * schoolFeesRangeBarRatio).toInt() else 0

        // Get School size selection
        selectedFilter.schoolSize = requireView().findViewById<LinearLayout>(R.id.ll_school_size)
            .getSelectedCheckBoxs().toMutableList()

        // The tag lists come from the isSelected state that tag clicks and bindFilter set.
        selectedFilter.schoolType =
            requireView().findViewById<TagContainerLayout>(R.id.tag_school_type).getSelectedTags().toMutableList()

        selectedFilter.campusSetting = requireView().findViewById<TagContainerLayout>(R.id.tag_campus_setting)
            .getSelectedTags().toMutableList()

        selectedFilter.campusActivitie =
            requireView().findViewById<TagContainerLayout>(R.id.tag_Campus_activities)
                .getSelectedTags().toMutableList()

        selectedFilter.studentService =
            requireView().findViewById<TagContainerLayout>(R.id.tag_Student_services)
                .getSelectedTags().toMutableList()
    }

    companion object {
        /**
         * Sets both fields directly on the new instance rather than through arguments, so a
         * framework recreation leaves them unset and onCreateView then dismisses the sheet.
         */
        fun newInstance(
            currentFilterModelOptions: UserFilterSelection,
            callback: (UserFilterSelection) -> Unit
        ): FilterBottomSheet {
            return FilterBottomSheet().apply {
                incomingFilter = currentFilterModelOptions
                onFilterUpdated = callback
            }
        }
    }
}
