/*
 * A dialog fragment, pinned to the bottom of the screen, that edits a saved-schools filter: a sort
 * order chosen with radio buttons, plus category and status tag selections. The secondary
 * constructor supplies the filter object and a callback. onViewCreated fills the views from that
 * filter, and every later change builds a temporary filter from the views and compares it with the
 * current one to enable Apply and Reset. Apply writes the view state into the same filter object
 * the caller passed in, hands it to the callback and closes. Reset restores that object's defaults
 * and reports it at once, leaving the sheet open.
 */
package com.fenvalia.student.tcf.mySavedItems.schools

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import co.lujun.androidtagview.TagContainerLayout
import co.lujun.androidtagview.TagView

import com.fenvalia.student.R
import com.fenvalia.student.tcf.common.enableAsRedButton
import com.fenvalia.student.tcf.common.getSelectedTags
import com.fenvalia.student.tcf.common.markSelectedTags
import com.fenvalia.student.tcf.mySavedItems.MySavedViewModel

/**
 * The empty primary constructor is the one the fragment framework uses when it recreates the
 * sheet, and it leaves both lateinit fields unset; only the secondary constructor assigns them.
 */
class SavedSchoolsFilterBottomSheet() : DialogFragment() {

    private lateinit var currentFilter: SavedSchoolsFilter
    private lateinit var onApplyFilter: (filter: SavedSchoolsFilter) -> Unit

    constructor(currentFilter: SavedSchoolsFilter,
                onApplyFilter: (filter: SavedSchoolsFilter) -> Unit) : this() {
        this.currentFilter = currentFilter
        this.onApplyFilter = onApplyFilter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Recreated by the framework (rotation, process restore) without its filter and callback:
        // the sheet closes instead of reading unset fields.
        if (!::currentFilter.isInitialized) {
            dismissAllowingStateLoss()
            return null
        }
        val view = inflater.inflate(R.layout.fragment_saved_schools_filter_bottom_sheet, container, false)

        // requestFeature has to be called before the dialog's content is installed, so the window
        // is configured here rather than in onStart.
        dialog?.window?.apply {
            setBackgroundDrawableResource(R.drawable.drawable_rounded_top_bg)

            // remove default Dialog top space
            requestFeature(Window.FEATURE_NO_TITLE)

            // set at bottom screen
            setGravity(Gravity.BOTTOM)
        }

        return view
    }

    override fun onStart() {
        super.onStart()

        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        val screenWidth = displayMetrics.widthPixels

        // Stretches the window to the display width in pixels and keeps its height wrapped to the
        // content; the rounded top background is set in onCreateView.
        dialog?.window?.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The tag lists are filled before bindFilter runs, because bindFilter only marks tags that
        // already exist in each container.
        requireView().findViewById<TagContainerLayout>(R.id.tag_filter_by_category).apply {
            tags = currentFilter.getCategoryTypes()
        }

        requireView().findViewById<TagContainerLayout>(R.id.tag_filter_by_status).apply {
            tags = currentFilter.getStatusTypes()
        }

        bindFilter(currentFilter)

        // Bind first and attach listeners after, so filling the views at startup does not trigger
        // checkFilterState.
        handleResetState(currentFilter.hasUserSelection())

        initFilterViewChangeListeners()
    }


    private fun initFilterViewChangeListeners() {

        // On Reset
        requireView().findViewById<TextView>(R.id.reset).setOnClickListener {
            // reset and apply the defaults
            currentFilter.restoreDefaults()

            // RadioGroup.check inside bindFilter can fire the sort listener, which runs
            // checkFilterState. The two lines after it therefore run last, so Apply ends up
            // disabled and Reset greyed out.
            bindFilter(currentFilter)
            requireView().findViewById<Button>(R.id.apply).isEnabled = false
            handleResetState(false)

            // The callback runs without dismissing, so the caller receives the restored defaults
            // while the sheet stays open.
            onApplyFilter(currentFilter)
        }

        // On Cancel
        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener {
            dismiss()
        }

        // On Apply
        requireView().findViewById<Button>(R.id.apply).setOnClickListener {
            // Writes the radio and tag state directly into currentFilter, so the caller's own
            // reference already holds the new values before the callback runs.
            getSelectedFilter(currentFilter)

            // apply selection
            onApplyFilter(currentFilter)

            dismiss()
        }

        // sort radio group
        requireView().findViewById<RadioGroup>(R.id.sort_rg).setOnCheckedChangeListener { group, checkedId ->
            checkFilterState()
        }

        // Category and Status tags selection
        val handleTagViewSelection = { view: TagContainerLayout ->
            view.setOnTagClickListener(object : TagView.OnTagClickListener {

                override fun onTagClick(position: Int, text: String) {
                    view.getTagView(position).apply {
                        // Toggles only the tapped tag; the selection is later read back from the
                        // tag views by getSelectedTags.
                        markSelectedTags(!isSelected)
                    }

                    checkFilterState()
                }

                override fun onTagLongClick(position: Int, text: String) {}

                override fun onSelectedTagDrag(position: Int, text: String) {}

                override fun onTagCrossClick(position: Int) {}
            })
        }

        requireView().findViewById<TagContainerLayout>(R.id.tag_filter_by_category).apply {
            handleTagViewSelection(this)
        }

        requireView().findViewById<TagContainerLayout>(R.id.tag_filter_by_status).apply {
            handleTagViewSelection(this)
        }
    }

    // handle button states on change
    private fun checkFilterState() {
        // getSelectedFilter overwrites the sort order and both tag lists on this throwaway object,
        // so afterwards it mirrors the views rather than the defaults.
        val tempFilterState = SavedSchoolsFilter()

        getSelectedFilter(tempFilterState)

        // Uses the filter's equals. For example, if the current filter sorts by DateAdded and the
        // user picks A–Z, Apply becomes enabled; picking DateAdded again compares the same sort
        // against the original.
        val enableState = currentFilter != tempFilterState

        requireView().findViewById<Button>(R.id.apply).apply {
            isEnabled = enableState
        }

        // handle reset state
        handleResetState(tempFilterState.hasUserSelection())
    }

    // --- Bind MySavedViewModel.SortType to radio button ---
    private fun bindFilter(filterSavedSchools: SavedSchoolsFilter) {
        val sortRadioGroup = requireView().findViewById<RadioGroup>(R.id.sort_rg)
        // An exhaustive when over the three sort types, each mapped to its radio button id; adding
        // a SortType value requires a new branch here.
        val selectedSort = when(filterSavedSchools.sortBy) {
            MySavedViewModel.SortType.DateAdded -> {
                requireView().findViewById<RadioButton>(R.id.sort_date_added_rb).id
            }
            MySavedViewModel.SortType.AlphabeticalAZ -> {
                requireView().findViewById<RadioButton>(R.id.sort_AlphabeticalAZ_rb).id
            }
            MySavedViewModel.SortType.AlphabeticalZA -> {
                requireView().findViewById<RadioButton>(R.id.sort_AlphabeticalZA_rb).id
            }
        }
        sortRadioGroup.check(selectedSort)

        // Selected filter
        requireView().findViewById<TagContainerLayout>(R.id.tag_filter_by_category).apply {
            markSelectedTags(filterSavedSchools.categoriesMap)
        }

        requireView().findViewById<TagContainerLayout>(R.id.tag_filter_by_status).apply {
            markSelectedTags(filterSavedSchools.statusMap)
        }
    }

    // --- Map radio button to MySavedViewModel.SortType ---
    private fun getSelectedFilter(filterSavedSchools: SavedSchoolsFilter) {
        val sortRadioGroup = requireView().findViewById<RadioGroup>(R.id.sort_rg)
        val selectedId = sortRadioGroup.checkedRadioButtonId
        // Any id other than the two alphabetical buttons maps to DateAdded, including -1 when no
        // button is checked.
        filterSavedSchools.sortBy = when (selectedId) {
            requireView().findViewById<RadioButton>(R.id.sort_AlphabeticalAZ_rb).id -> {
                MySavedViewModel.SortType.AlphabeticalAZ
            }
            requireView().findViewById<RadioButton>(R.id.sort_AlphabeticalZA_rb).id -> {
                MySavedViewModel.SortType.AlphabeticalZA
            }
            else -> {
                MySavedViewModel.SortType.DateAdded
            }
        }

        // Selected filter
        filterSavedSchools.categoriesMap = requireView().findViewById<TagContainerLayout>(R.id.tag_filter_by_category).run {
            // toMutableList gives the filter its own copy, separate from the list returned by
            // getSelectedTags.
            getSelectedTags().toMutableList()
        }

        filterSavedSchools.statusMap = requireView().findViewById<TagContainerLayout>(R.id.tag_filter_by_status).run {
            getSelectedTags().toMutableList()
        }
    }

    // handle reset button state
    private fun handleResetState(enable: Boolean) {
        requireView().findViewById<TextView>(R.id.reset).enableAsRedButton(enable)
    }
}
