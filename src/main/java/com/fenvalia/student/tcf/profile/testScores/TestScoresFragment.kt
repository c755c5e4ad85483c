/*
 * Builds the test-scores form screen. buildRootView inflates the layout through data binding and
 * gives it the TestScoresViewModel. onCreated then wires each FormEntryView on that inflated view:
 * text fields go through listenToOnFinishedEditing and pickers through listenToDialogClick. Each
 * field is given this fragment as its IFormItemModified callback plus the ProfileItemType that
 * identifies it, so reports from every field come back here tagged by type. onItemInvalid turns a
 * rejected type into a message naming its allowed range. onCreated needs the root view to exist
 * already, since every lookup goes through requireView.
 */
package com.fenvalia.student.tcf.profile.testScores

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.getPrivateViewModel
import com.fenvalia.student.R
import com.fenvalia.student.databinding.TestScoresFragmentBinding
import com.fenvalia.student.models.satTypes
import com.fenvalia.student.tcf.profile.BaseInfoViewModel
import com.fenvalia.student.tcf.profile.FormEntryView
import com.fenvalia.student.tcf.profile.IFormItemModified
import com.fenvalia.student.tcf.profile.personalInformation.listenToDialogClick
import com.fenvalia.student.tcf.profile.personalInformation.listenToOnFinishedEditing
import com.fenvalia.student.tcf.profile.profile.ProfileItemType

class TestScoresFragment : ToolbarNavFragment(),
    IFormItemModified {

	/**
	 * Kept in one field so layoutId and the data-binding inflation in buildRootView always use
	 * the same layout.
	 */
	override val layoutId = R.layout.test_scores_fragment

	/**
	 * Resolved on first access and then cached by lazy, so the binding in buildRootView, the field
	 * listeners, the refresh listener and getBaseInfoViewModel all share one TestScoresViewModel
	 * instance.
	 */
	private val viewModel by lazy { getPrivateViewModel(this, TestScoresViewModel::class.java) }

	/**
	 * On creation of the view, listen for when each form field is done editing
	 * and hook up the pickers, the gpa format and pull-to-refresh.
	 */
	override fun onCreated() {
		super.onCreated()

		// Each entry pairs a view id with the ProfileItemType reported back through
		// IFormItemModified and two content-description strings, one for the normal state and one
		// for the error state; a mismatched id and type would report edits under the wrong type.
		requireView().findViewById<FormEntryView>(R.id.ped_combinedWritingAct).listenToOnFinishedEditing(
			iFormItemModified = this,
			type = ProfileItemType.combinedWritingAct,
			nonErrorContentDesc = getString(R.string.auto_ACTReadWriteScoreTextField),
			errorContentDesc = getString(R.string.auto_combinedACTErrorField)
		)
		requireView().findViewById<FormEntryView>(R.id.ped_scienceAct).listenToOnFinishedEditing(
			iFormItemModified = this,
			type = ProfileItemType.scienceAct,
			nonErrorContentDesc = getString(R.string.auto_ScienceField),
			errorContentDesc = getString(R.string.auto_scienceACTErrorField)
		)

		requireView().findViewById<FormEntryView>(R.id.ped_mathAct).listenToOnFinishedEditing(
			iFormItemModified = this,
			type = ProfileItemType.mathAct,
			nonErrorContentDesc = getString(R.string.auto_ACTMathField),
			errorContentDesc = getString(R.string.auto_mathACTErrorField)
		)
		requireView().findViewById<FormEntryView>(R.id.ped_readingAct).listenToOnFinishedEditing(
			iFormItemModified = this,
			type = ProfileItemType.readingAct,
			nonErrorContentDesc = getString(R.string.auto_ReadingField),
			errorContentDesc = getString(R.string.auto_readingACTErrorField)
		)
		requireView().findViewById<FormEntryView>(R.id.ped_englishAct).listenToOnFinishedEditing(
			iFormItemModified = this,
			type = ProfileItemType.englishAct,
			nonErrorContentDesc = getString(R.string.auto_EnglishField),
			errorContentDesc = getString(R.string.auto_englishACTErrorField)
		)
		requireView().findViewById<FormEntryView>(R.id.ped_writingScoreNew).listenToOnFinishedEditing(
			iFormItemModified = this,
			type = ProfileItemType.writingScoreNew,
			nonErrorContentDesc = getString(R.string.auto_CombinedEssayTextField),
			errorContentDesc = getString(R.string.auto_combinedSATEssayErrorField)
		)
		requireView().findViewById<FormEntryView>(R.id.ped_writingScoreOld).listenToOnFinishedEditing(
			iFormItemModified = this,
			type = ProfileItemType.writingScoreOld,
			nonErrorContentDesc = getString(R.string.auto_WritingScoreTextField),
			errorContentDesc = getString(R.string.auto_writingErrorField)
		)
		requireView().findViewById<FormEntryView>(R.id.ped_satMathScoreOld).listenToOnFinishedEditing(
			iFormItemModified = this,
			type = ProfileItemType.satMathScoreOld,
			nonErrorContentDesc = getString(R.string.auto_MathScoreTextField),
			errorContentDesc = getString(R.string.auto_mathSATErrorField)
		)
		// Shares its normal-state description with the older SAT math field above but has its own
		// error description.
		requireView().findViewById<FormEntryView>(R.id.ped_mathScoreNew).listenToOnFinishedEditing(
			iFormItemModified = this,
			type = ProfileItemType.mathScoreNew,
			nonErrorContentDesc = getString(R.string.auto_MathScoreTextField),
			errorContentDesc = getString(R.string.auto_mathErrorField)
		)
		requireView().findViewById<FormEntryView>(R.id.ped_evidenceReadingWritingScore).listenToOnFinishedEditing(
			iFormItemModified = this,
			type = ProfileItemType.evidenceReadingWritingScore,
			nonErrorContentDesc = getString(R.string.auto_ReadingWritingScoreTextField),
			errorContentDesc = getString(R.string.auto_combiReadingWritingErrorField)
		)
		requireView().findViewById<FormEntryView>(R.id.ped_satReadingScoreOld).listenToOnFinishedEditing(
			iFormItemModified = this,
			type = ProfileItemType.satReadingScoreOld,
			nonErrorContentDesc = getString(R.string.auto_ReadingScoreTextField),
			errorContentDesc = getString(R.string.auto_readingErrorField)
		)
		requireView().findViewById<FormEntryView>(R.id.ped_gpa).listenToOnFinishedEditing(
			iFormItemModified = this,
			type = ProfileItemType.gpa,
			nonErrorContentDesc = getString(R.string.auto_GPAScoreTextField),
			errorContentDesc = getString(R.string.auto_gPAErrorField)
		)
        // Pickers take no error description; the GPA weighting choices come from a string-array
        // resource, while the SAT type choices below come from the in-code satTypes list.
        requireView().findViewById<FormEntryView>(R.id.ped_gpaWeighting).listenToDialogClick(
            iFormItemModified = this,
            type = ProfileItemType.gpaWeighting,
            arrayResourceId = R.array.profile_gpa_weight,
            titleResourceId = R.string.choose_gpa_weighting,
            nonErrorContentDesc = getString(R.string.auto_GPAWeighingTypePicker)
        )
        requireView().findViewById<FormEntryView>(R.id.ped_satType).listenToDialogClick(
            iFormItemModified = this,
            type = ProfileItemType.satType,
            array = satTypes,
            titleResourceId = R.string.sat_type,
            nonErrorContentDesc = getString(R.string.auto_SATTypePicker)
        )
		requireView().findViewById<FormEntryView>(R.id.ped_gpa)
            .applyFormat("[0]{.}[0]")

		// Pull-to-refresh reloads the form data through viewModel.load(), which is the only reload
		// trigger this class sets up; onVisible below does nothing.
		requireView().findViewById<SwipeRefreshLayout>(R.id.srl)
            .setOnRefreshListener { viewModel.load() }
		listenToMessagesOf(viewModel)
	}

	/**
	 * Hands this screen's view model to the base form handling
	 */
	override fun getBaseInfoViewModel(): BaseInfoViewModel = viewModel

	override fun onVisible() = Unit

	/**
	 * Inflates without attaching to the container and returns the binding root. Inside apply, the
	 * bare name viewModel means the binding variable, so the fragment's field needs the qualified
	 * this@ form. Setting the fragment as lifecycle owner lets LiveData-bound views update.
	 */
	override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View =
		DataBindingUtil.inflate<TestScoresFragmentBinding>(inflater, layoutId, container, false).apply {
			viewModel = this@TestScoresFragment.viewModel
			lifecycleOwner = this@TestScoresFragment
		}.root

    /**
     * Range bounds are truncated to Int for the message, so a range of 0.0..4.0 shows 0 and 4,
     * while a fractional bound such as 4.5 would show as 4.
     */
    override fun onItemInvalid(type: ProfileItemType) {
        val scoreRange = type.scoreValidRange
        val errorMessage = getString(R.string.invalid_score, scoreRange.start.toInt(), scoreRange.endInclusive.toInt())
        showCookieBar(errorMessage)
    }

}
