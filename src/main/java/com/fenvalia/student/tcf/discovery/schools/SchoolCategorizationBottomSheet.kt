/*
 * Shows a bottom-anchored dialog for editing a saved school's note and categories, backed by
 * SchoolCategorizationViewModel. The secondary constructor supplies the school, view model and two
 * callbacks; onCreateView binds the layout to the view model, and onViewCreated fills the date and
 * note, wires listeners, then passes the school to the view model. Each note edit or radio change
 * recomputes whether Save is enabled from isValueChanged, and closing with unsaved changes asks
 * for confirmation. A save reports back through formErrorSave, and the loading value drives a
 * progress dialog.
 */
package com.fenvalia.student.tcf.discovery.schools

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.me.baseAndroid.view.makeGone
import com.me.baseAndroid.view.makeVisible
import com.me.baseAndroid.view.observe
import com.me.baseAndroid.view.RegularInputText
import com.fenvalia.student.R
import com.fenvalia.student.databinding.CategorizationBottomSheetBinding
import com.fenvalia.student.tcf.common.LoadingDialog
import com.fenvalia.student.tcf.model.ISchoolSavedItem
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The no-argument constructor lets the framework recreate the fragment, but that path leaves every
 * lateinit field unset.
 */
class SchoolCategorizationBottomSheet() : DialogFragment() {

    private lateinit var school: ISchoolSavedItem
    private lateinit var viewModel: SchoolCategorizationViewModel
    private lateinit var onSchoolTipClicked: () -> Unit
    private lateinit var onSaveClicked: () -> Unit

    /**
     * This is the only place the four lateinit fields are assigned, so callers must show the sheet
     * through this constructor.
     */
    constructor(
        school: ISchoolSavedItem,
        viewModel: SchoolCategorizationViewModel,
        onSchoolTipClicked: () -> Unit,
        onSaveClicked: () -> Unit
    ) : this() {
        this.school = school
        this.viewModel = viewModel
        this.onSchoolTipClicked = onSchoolTipClicked
        this.onSaveClicked = onSaveClicked
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Recreated by the framework (rotation, process restore) without its school and callbacks:
        // the sheet closes instead of reading unset fields.
        if (!::school.isInitialized) {
            dismissAllowingStateLoss()
            return null
        }
        val binding = DataBindingUtil.inflate<CategorizationBottomSheetBinding>(
            inflater, R.layout.categorization_bottom_sheet, container, false
        )

        // Null when the fragment has no dialog; styling is then skipped and only the bound view is
        // returned.
        val bottomDialog = dialog?.window

        if (bottomDialog != null) {

            bottomDialog.setBackgroundDrawableResource(R.drawable.drawable_rounded_top_bg)
            // remove title
            bottomDialog.requestFeature(Window.FEATURE_NO_TITLE)
            // set gravity to bottom
            bottomDialog.setGravity(Gravity.BOTTOM)
            // override screen dim
            bottomDialog.setDimAmount(0.5f)
        }

        binding.viewModel = viewModel
        // Lets LiveData expressions in the layout update the views while this fragment is active.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        val width = displayMetrics.widthPixels

        // Stretches the window to the display width with height wrapping content; done in onStart
        // because the dialog window is shown by then.
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        // Resizes the window when the keyboard opens so the note field stays above it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tv_saved_date).text =
            getString(R.string.saved_school_at, getProperSavedDate(school.createdAt))
        requireView().findViewById<TextView>(R.id.tv_saved_date).setOnClickListener {
            onSchoolTipClicked()
        }
        // Saved items show savedSchoolNote, others show note; this text is set before the
        // TextWatcher is attached, so it does not fire the watcher.
        requireView().findViewById<RegularInputText>(R.id.note).setText(
            if (school.isSavedItem) school.savedSchoolNote else school.note
        )

        // Clear-all shows if either note has text, even when the note shown is the empty one.
        if (school.note.isNullOrEmpty() && school.savedSchoolNote.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_clear_all).makeGone()
        } else {
            requireView().findViewById<TextView>(R.id.tv_clear_all).makeVisible()
        }

        setListeners()
        // Runs after the note text is in place so the initial Save state reflects the loaded note.
        applySaveButtonSate()

        viewModel.setBottomSheetSchoolData(school)
    }

    private fun setListeners() {
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            validateChanges()
        }

        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener {
            // The current note text goes to the view model; the outcome comes back through the
            // formErrorSave observer below.
            viewModel.onSaveButtonClicked(requireView().findViewById<RegularInputText>(R.id.note).text.toString())
        }

        requireView().findViewById<TextView>(R.id.tv_clear_all).setOnClickListener {
            // Emptying the text also fires the TextWatcher, which rechecks the Save button.
            requireView().findViewById<RegularInputText>(R.id.note).setText("")
            requireView().findViewById<TextView>(R.id.tv_clear_all).makeGone()
        }

        requireView().findViewById<RegularInputText>(R.id.note).addTextChangedListener(object :
            TextWatcher {
            // Runs on every edit: Save follows isValueChanged and clear-all is shown only while
            // the field has text.
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                applySaveButtonSate()
                if (p0.toString().isEmpty()) {
                    requireView().findViewById<TextView>(R.id.tv_clear_all).makeGone()
                } else {
                    requireView().findViewById<TextView>(R.id.tv_clear_all).makeVisible()
                }
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable) {}
        })

        // Category and status choices can change what counts as modified, so each selection
        // rechecks Save.
        requireView().findViewById<RadioGroup>(R.id.rgCategories).setOnCheckedChangeListener { _, _ ->
            applySaveButtonSate()
        }
        requireView().findViewById<RadioGroup>(R.id.rgApplicationStatus).setOnCheckedChangeListener { _, _ ->
            applySaveButtonSate()
        }

        // true means the save was rejected and an error dialog shows while the sheet stays open;
        // false closes the sheet.
        observe(this, viewModel.formErrorSave) {
            if (it) {
                showErrorDialog()
            } else {
                // onSaveClicked fires only if the note still differs; the sheet is dismissed
                // either way.
                if (viewModel.isValueChanged(requireView().findViewById<RegularInputText>(R.id.note).text.toString())) {
                    onSaveClicked()
                }
                this.dismiss()
            }
        }

        // One progress dialog per view setup; null if the fragment has no activity, so the
        // observer then does nothing.
        val loadingDialog = activity?.let { LoadingDialog(it, R.string.saving_changes) }

        observe(this, viewModel.loading) {
            if (it) loadingDialog?.show() else {
                if (loadingDialog != null) {
                    // cancel is only called when the dialog is showing, so a false loading value
                    // with nothing shown is a no-op.
                    if (loadingDialog.isShowing) {
                        loadingDialog.cancel()
                    }
                }
            }

        }
    }

    /**
     * Null or blank input yields an empty string; otherwise every "Z" is removed and the remaining
     * yyyy-MM-ddTHH:mm:ss text is reformatted as month without padding, two-digit day and
     * four-digit year.
     */
    private fun getProperSavedDate(saveDate: String?): String {
        if (saveDate.isNullOrBlank()) {
            return ""
        }

        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val convertedDate = format.parse(saveDate.replace("Z", ""))

        return SimpleDateFormat("M/dd/yyyy", Locale.getDefault()).format(convertedDate)
    }

    private fun applySaveButtonSate() {
        // Save is enabled exactly when the view model reports a change against the current note
        // text.
        requireView().findViewById<Button>(R.id.btn_save).isEnabled =
            viewModel.isValueChanged(requireView().findViewById<RegularInputText>(R.id.note).text.toString())
    }

    private fun showConfirmDialog() {
        // The positive button, labelled cancel, only closes the alert; the negative button,
        // labelled leave, resets the view model values and closes both dialogs.
        val builder = AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.wanna_leave))
            .setMessage(getString(R.string.changes_may_not_save))
            .setPositiveButton(getString(R.string.cancel)) { dialogInterface, i ->
                dialogInterface.dismiss()
            }
            .setNegativeButton(getString(R.string.leave)) { dialogInterface, i ->
                viewModel.resetValues()
                dialogInterface.dismiss()
                this.dismiss()
            }
            .setCancelable(false)

            .create()

        // getButton returns the buttons only after the dialog is shown, so content descriptions
        // are set afterwards.
        builder.show()

        builder.getButton(AlertDialog.BUTTON_POSITIVE).contentDescription = getString(R.string.auto_CancelButton)
        builder.getButton(AlertDialog.BUTTON_NEGATIVE).contentDescription = getString(R.string.auto_LeaveButton)
    }

    private fun showErrorDialog() {
        val builder = AlertDialog.Builder(requireActivity())
            .setTitle(getString(R.string.error_already_enrolled))
            .setPositiveButton(getString(R.string.ok)) { dialogInterface, i ->
                viewModel.resetStatus()
                dialogInterface.dismiss()
            }
            .setCancelable(false)
            .create()

        builder.show()

        builder.getButton(AlertDialog.BUTTON_POSITIVE).contentDescription = getString(R.string.auto_OKButton)
    }

    /**
     * Shared by the close icon and the back key: it dismisses at once when nothing changed, and
     * otherwise asks first.
     */
    private fun validateChanges() {
        if (viewModel.isValueChanged(requireView().findViewById<RegularInputText>(R.id.note).text.toString())) {
            showConfirmDialog()
        } else {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val newDialog = super.onCreateDialog(savedInstanceState)

        newDialog.setOnKeyListener { _, keyCode, event ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    // Consuming the key-up stops the dialog's default back cancel, so unsaved
                    // changes always go through validateChanges; key-down and other keys return
                    // false.
                    if (event.action == KeyEvent.ACTION_UP) {
                        validateChanges()
                        return@setOnKeyListener true
                    }
                }
            }
            return@setOnKeyListener false
        }

        return newDialog
    }

}
