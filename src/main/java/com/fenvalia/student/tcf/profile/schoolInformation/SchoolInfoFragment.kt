/*
 * Drives the school-information profile form: it inflates a data-bound layout backed by a lazily
 * created SchoolInfoViewModel and wires every form entry to a picker. Four entries open choice
 * dialogs through listenToDialogClick, and three open search activities whose results come back
 * through onActivityResult. Each result is routed by its request code to onItemModified on success
 * or to checkForFieldValidation on cancel. Pull-to-refresh reloads the view model.
 */
package com.fenvalia.student.tcf.profile.schoolInformation

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.getPrivateViewModel
import com.fenvalia.student.R
import com.fenvalia.student.databinding.SchoolInfoFragmentBinding
import com.fenvalia.student.tcf.discovery.schools.profile.Majors
import com.fenvalia.student.tcf.locations.PlacesActivity
import com.fenvalia.student.tcf.model.FullAddress
import com.fenvalia.student.tcf.profile.BaseInfoViewModel
import com.fenvalia.student.tcf.profile.FormEntryView
import com.fenvalia.student.tcf.profile.IFormItemModified
import com.fenvalia.student.tcf.profile.personalInformation.listenToDialogClick
import com.fenvalia.student.tcf.profile.profile.ProfileItemType

class SchoolInfoFragment : ToolbarNavFragment(), IFormItemModified {
    /**
     * The three request codes must stay distinct, because onActivityResult uses them alone to tell
     * which search screen returned.
     */
    private val HIGHSCHOOL_REQUEST_CODE = 1001
    private val COLLEGE_REQUEST_CODE = 1002
    private val MAJOR_REQUEST_CODE = 1003

    override val layoutId = R.layout.school_info_fragment

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = DataBindingUtil.inflate<SchoolInfoFragmentBinding>(
            inflater,
            layoutId,
            container,
            false
        )
        // Setting the lifecycle owner lets the layout's bound view-model values refresh the views
        // while this fragment is alive.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    /**
     * Lazy, so the view model is created on first use by the binding, the form callbacks or
     * getBaseInfoViewModel.
     */
    private val viewModel by lazy { getPrivateViewModel<SchoolInfoViewModel>(SchoolInfoViewModel::class.java) }

    override fun getBaseInfoViewModel(): BaseInfoViewModel {
        return viewModel
    }

    override fun onCreated() {
        super.onCreated()

        // Each dialog picker gets its profile item type, an option source, a dialog title, this
        // fragment as the modification listener, and two accessibility strings.
        requireView().findViewById<FormEntryView>(R.id.ped_education_level).listenToDialogClick(
            ProfileItemType.educationLevel,
            R.array.education_level,
            R.string.choose_education_level,
            this as IFormItemModified,
            getString(R.string.auto_EducationLevelPicker),
            getString(R.string.auto_educationLevelErrorField),
        )

        requireView().findViewById<FormEntryView>(R.id.ped_active_military).listenToDialogClick(
            ProfileItemType.activeMilitary,
            R.array.toggle_options,
            R.string.choose_military_status,
            this as IFormItemModified,
            getString(R.string.auto_ActiveMilitaryPicker),
            getString(R.string.auto_activeMilitaryErrorField),
        )

        requireView().findViewById<FormEntryView>(R.id.ped_first_generation).listenToDialogClick(
            ProfileItemType.firstGenCollegeStudent,
            R.array.toggle_options,
            R.string.choose_first_gen,
            this as IFormItemModified,
            getString(R.string.auto_FirstGenCollegeGradPicker),
            getString(R.string.auto_firstGenCollegeStudErrorField),
        )

        // Unlike the other pickers, the term options come from the view model at wiring time
        // rather than from a fixed array resource.
        requireView().findViewById<FormEntryView>(R.id.ped_school_start_term).listenToDialogClick(
            ProfileItemType.termIntent,
            viewModel.getSchoolTerms(),
            R.string.choose_school_start_term,
            this as IFormItemModified,
            getString(R.string.auto_WhenDoYouPlanToEnrollPicker),
            getString(R.string.auto_planEnrollTimeErrorField),
        )

        requireView().findViewById<SwipeRefreshLayout>(R.id.srl)
            .setOnRefreshListener { viewModel.load() }

        requireView().findViewById<FormEntryView>(R.id.ped_high_school).setOnClickListener {
            val title = getString(R.string.high_school)
            val hintMessage = getString(R.string.high_school_search_bar)
            val allowAddresses = false
            PlacesActivity.startActivity(title, hintMessage, allowAddresses, HIGHSCHOOL_REQUEST_CODE, this)
        }

        requireView().findViewById<FormEntryView>(R.id.ped_college).setOnClickListener {
            val title = getString(R.string.college)
            val hintMessage = getString(R.string.college_search_bar)
            // College search is the only one of the three that allows addresses, and it gets no
            // suggestions.
            val allowAddresses = true
            SuggestionActivity.startActivity(title, hintMessage, allowAddresses, null, COLLEGE_REQUEST_CODE, this)
        }

        requireView().findViewById<FormEntryView>(R.id.ped_major).setOnClickListener {
            val title = getString(R.string.major)
            val hintMessage = getString(R.string.major_search_bar)
            val allowAddresses = false
            // The major suggestions are the loaded school's majors. If no school details are
            // loaded yet, or the safe cast fails, null is passed and the search opens with no
            // suggestions.
            val suggestedSearch = viewModel.schoolDetails.value?.majors as? MutableList<Majors>
            SuggestionActivity.startActivity(title, hintMessage, allowAddresses, suggestedSearch, MAJOR_REQUEST_CODE, this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == HIGHSCHOOL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // A missing extra or a value of another type gives null, so the field text is set
                // from a null street line.
                val address = data?.getSerializableExtra("address") as? FullAddress
                requireView().findViewById<FormEntryView>(R.id.ped_high_school).setValueText(address?.streetLine)
                // The value reported is read back from the view after setText rather than taken
                // from address, and orEmpty turns a null text into "".
                onItemModified(requireView().findViewById(R.id.ped_high_school),ProfileItemType.highSchool,requireView().findViewById<FormEntryView>(R.id.ped_high_school).getValueText().orEmpty())
            } else {
                // On cancel the current text is kept and only validated, so an empty required
                // field can still be flagged.
                checkForFieldValidation(requireView().findViewById(R.id.ped_high_school),ProfileItemType.highSchool,requireView().findViewById<FormEntryView>(R.id.ped_high_school).getValueText().orEmpty())
            }
        } else if (requestCode == COLLEGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                val suggestion = data?.getParcelableExtra<SuggestionModel>("suggestion")
                // The suggestion object itself is passed, not its text, and "" stands in when the
                // extra is absent.
                onItemModified(requireView().findViewById(R.id.ped_college),ProfileItemType.college, suggestion ?: "")
            } else {
                checkForFieldValidation(requireView().findViewById(R.id.ped_college),ProfileItemType.college,requireView().findViewById<FormEntryView>(R.id.ped_college).getValueText().orEmpty())
            }
        } else if (requestCode == MAJOR_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                val suggestion = data?.getParcelableExtra<SuggestionModel>("suggestion")
                onItemModified(requireView().findViewById(R.id.ped_major),ProfileItemType.major, suggestion ?: "")
            } else {
                // Request codes other than the three known ones fall through with no effect beyond
                // the super call.
                checkForFieldValidation(requireView().findViewById(R.id.ped_major),ProfileItemType.major,requireView().findViewById<FormEntryView>(R.id.ped_major).getValueText().orEmpty())
            }
        }

    }

    override fun onVisible() {
    }
}
