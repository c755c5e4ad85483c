/*
 * Binds a personal-information form to PersonalInfoViewModel and wires each field so that
 * finishing an edit, picking from a dialog, choosing a date or returning from the places screen
 * reports the change through onItemModified. The view model is created lazily and handed both to
 * the data binding and to the base class, and onCreated then attaches listeners to the inflated
 * views. The phone field is gated by a locally stored opt-in flag keyed by user UUID; a consent
 * popup sets the flag and hands focus back to the field. Extension functions at the end attach
 * click and edit-finished handlers to FormEntryView, opening single-choice dialogs that report
 * back through IFormItemModified.
 */
package com.fenvalia.student.tcf.profile.personalInformation

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.me.baseAndroid.nav.ToolbarNavFragment
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.highLightKeyword
import com.me.baseAndroid.view.observe
import com.fenvalia.student.R
import com.fenvalia.student.databinding.PersonalInfoFragmentBinding
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.tcf.common.showForcedKeyboard
import com.fenvalia.student.tcf.common.startChromeTab
import com.fenvalia.student.tcf.locations.PlacesActivity
import com.fenvalia.student.tcf.model.FullAddress
import com.fenvalia.student.tcf.profile.BaseInfoViewModel
import com.fenvalia.student.tcf.profile.FormEntryView
import com.fenvalia.student.tcf.profile.IFormItemModified
import com.fenvalia.student.tcf.profile.profile.ProfileItemType
import com.fenvalia.student.ui.fragments.InfoPopupFragment
import com.fenvalia.student.ui.fragments.InfoPopupListener
import kotlinx.android.synthetic.main.personal_info_fragment.*
import java.util.Calendar
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.common.showDialogSingleChoice

class PersonalInfoFragment : ToolbarNavFragment(), IFormItemModified {

    /**
     * Request code matched in onActivityResult to recognise the result of the places screen
     * started for the mailing address.
     */
    private val ADDRESS_REQUEST_CODE = 1001

    override val layoutId: Int = R.layout.personal_info_fragment
    /**
     * Hands the base class the same lazily created instance that the binding and listeners use, so
     * both work on one state.
     */
    override fun getBaseInfoViewModel(): BaseInfoViewModel
        = viewModel
    private val viewModel: PersonalInfoViewModel by lazy { getPrivateViewModel(PersonalInfoViewModel::class.java) }

    /**
     * Setting lifecycleOwner lets LiveData exposed by the view model update the bound layout while
     * this fragment is alive.
     */
    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding: PersonalInfoFragmentBinding =
            DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.apply {
            viewModel = this@PersonalInfoFragment.viewModel
            lifecycleOwner = this@PersonalInfoFragment
        }
        return binding.root
    }

    override fun onCreated() {
        super.onCreated()

        ped_first_name.listenToOnFinishedEditing(
            ProfileItemType.firstName,
            this,
            getString(R.string.auto_firstNameTxtField),
            getString(R.string.auto_firstNameErrorField)
        )
        ped_last_name.listenToOnFinishedEditing(
            ProfileItemType.lastName,
            this,
            getString(R.string.auto_lastNameTxtField),
            getString(R.string.auto_lastNameErrorField)
        )
        // No content descriptions are passed, so both default to null for this field.
        ped_unit.listenToOnFinishedEditing(ProfileItemType.unit, this)
        ped_phone_number.listenToOnFinishedEditing(
            ProfileItemType.phoneNumber,
            this,
            getString(R.string.auto_PhoneNumberTextField),
            getString(R.string.auto_phoneNoErrorField)
        )
        ped_gender.listenToDialogClick(
            ProfileItemType.gender,
            R.array.profile_gender,
            R.string.choose_gender,
            this,
            getString(R.string.auto_GenderPickerField),
            getString(R.string.auto_genderErrorField)
        )
        ped_birthday.setOnClickListener {
            onBirthdayClicked()
        }
        ped_race.listenToDialogClick(
            ProfileItemType.race,
            R.array.race,
            R.string.choose_race,
            this,
            getString(R.string.auto_RacePickerField),
            getString(R.string.auto_raceErrorField)
        )
        ped_mailing_address.setOnClickListener {
            onMailingAddressClicked()
        }
        // Pull-to-refresh reloads the profile; the user observer below then resets or reformats
        // the phone field.
        srl.setOnRefreshListener {
            viewModel.load()
        }
        // On each user emission an empty or null phone number clears the field text, otherwise the
        // same mask used on focus is applied.
        observe(viewModel.user) { profileInfo ->
            if (profileInfo.phoneNumber.isNullOrEmpty()) {
                ped_phone_number.setValueText("")
            } else {
                ped_phone_number.applyFormat("{(}[000]{)} [000]{-}[0000]")
            }
        }

        // Editing the phone number requires the user's consent first
        ped_phone_number.mValue?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                ped_phone_number.applyFormat("{(}[000]{)} [000]{-}[0000]")
                // A null UUID falls back to "" as the key, so the opt-in check and the later write
                // use the same key.
                if (LocalDataManager.getUserOptedInPhoneNumberUsage(LocalDataManager.getUserUuid() ?: "").not()) {
                    // Dropping focus first keeps the keyboard from editing behind the popup; this
                    // re-enters the listener with hasFocus false, which only reports when the
                    // number changed.
                    ped_phone_number.mValue?.clearFocus()
                    showPhoneLegalPopup()
                }

            } else if (hasFocus.not() && viewModel.isPhoneNumberChanged(ped_phone_number.getValueText())) {
                onItemModified(
                    ped_phone_number,
                    ProfileItemType.phoneNumber,
                    getString(R.string.auto_PhoneNumberTextField),
                    getString(R.string.auto_phoneNoErrorField)
                )
            }
        }
    }

    /**
     * Keyboard is hidden before the base class navigates back so it does not stay open over the
     * previous screen.
     */
    override fun onToolbarLeftButtonClick() {
        hideKeyboard()
        super.onToolbarLeftButtonClick()
    }

    /**
     * The popup has no close button, and both cancel and approve record the opt-in, so any
     * dismissal through the listener stops the popup from showing again for this user.
     */
    private fun showPhoneLegalPopup() {
        InfoPopupFragment().apply {
            mCloseButtonVisible = false
            mPopupListener = object : InfoPopupListener {
                override fun onPopupCancelled() {
                    setUserOptedInPhoneNumberUsage()
                }

                override fun onPopupApproved() {
                    setUserOptedInPhoneNumberUsage()
                }
            }
            // The body highlights the word "here" in the localized text and makes it open the
            // privacy policy page in a custom tab.
            mBodySpannable = { textView ->
                val htmlString = textView.context.getString(R.string.phone_popup_text)
                textView.highLightKeyword(htmlString, "here", false, null, {
                    textView.context.startChromeTab("https://www.provider.example/privacy-policy/")
                }, true, false, ContextCompat.getColor(textView.context, R.color.colorAccent))
            }
            mApproveButtonVisible = true
            mApproveButtonTextResId = R.string.submit_button_text
        }.show(childFragmentManager, "InfoPopupFragment")
    }

    /**
     * The flag is stored before focus is requested, so the focus listener's check passes and the
     * popup does not reopen in a loop.
     */
    private fun setUserOptedInPhoneNumberUsage() {
        LocalDataManager.setUserOptedInPhoneNumberUsage(true, LocalDataManager.getUserUuid() ?: "")
        ped_phone_number.mValue?.requestFocus()
        ped_phone_number.mValue?.let { it.showForcedKeyboard() }
    }

    /**
     * Opens the address search for a result; the chosen address comes back through
     * onActivityResult under ADDRESS_REQUEST_CODE.
     */
    private fun onMailingAddressClicked() {
        PlacesActivity.startActivity(
            getString(R.string.mailing_address),
            getString(R.string.mailing_address_search_bar),
            isProfileInfo = true,
            startForResult = ADDRESS_REQUEST_CODE,
            fragment = this
        )
    }

    /**
     * Does nothing while the fragment has no activity; the picker opens on today's date.
     */
    private fun onBirthdayClicked() {
        activity?.let { act ->
            ped_birthday.setActiveBackground(getString(R.string.auto_BirthdayPickerField))
            val cal = Calendar.getInstance()
            DatePickerDialog(
                act,
                DatePickerDialog.OnDateSetListener { _, year, month, day ->
                    val birthday = viewModel.parseBirthday(year, month + 1, day)
                    ped_birthday.setValueText(birthday)
                    if (viewModel.isValidBirthDate(year, month, day)) {
                        onItemModified(
                            ped_birthday,
                            ProfileItemType.birthday,
                            getString(R.string.auto_BirthdayPickerField)
                        )
                    } else {
                        // An invalid date keeps the chosen text visible but marks the field as an
                        // error and skips onItemModified.
                        showCookieBar(R.string.invalid_birthday)
                        ped_birthday.setErrorBackground(getString(R.string.auto_birthdayErrorField))
                    }
                },
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
            ).apply {

                // Cancelling still reports the field with both descriptions, so it is revalidated
                // even when no date was picked.
                setOnCancelListener {
                    onItemModified(
                        ped_birthday,
                        ProfileItemType.birthday,
                        getString(R.string.auto_BirthdayPickerField),
                        getString(R.string.auto_birthdayErrorField)
                    )
                }

            }.show()
        }
    }

    /**
     * Only the address request is handled; other request codes fall through after the base call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ADDRESS_REQUEST_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // The safe cast yields null when the extra is absent or not a FullAddress,
                        // in which case null street text is passed on.
                        val fullAddress = data?.getSerializableExtra("address") as? FullAddress
                        ped_mailing_address?.setValueText(fullAddress?.streetLine)
                        // The value reported is the FullAddress when present, else the field's
                        // current text, else an empty string.
                        onItemModified(ped_mailing_address, ProfileItemType.mailingAddress, fullAddress ?: ped_mailing_address?.getValueText() ?: "")
                    }
                    else -> {
                        // A cancelled or failed search still validates whatever address text the
                        // field already holds.
                        checkForFieldValidation(ped_mailing_address, ProfileItemType.mailingAddress, ped_mailing_address?.getValueText() ?: "")
                    }
                }
            }
        }
    }

    /**
     * Intentionally empty override.
     */
    override fun onVisible() {}
}

/**
 * Preselects the user's current value: with an array of two entries where the user's mapped value
 * equals the second, position is 1; indexOf gives -1 when the value is null or absent from the
 * array.
 */
private fun showDialogFor(view: FormEntryView, type: ProfileItemType, arrayResourceId: Int, titleResourceId: Int, iFormItemModified: IFormItemModified, nonErrorContentDesc: String? = null, errorContentDesc: String? = null) {
    view.setActiveBackground(nonErrorContentDesc)
    val stringArray = view.resources.getStringArray(arrayResourceId)
    val position = stringArray.indexOf(
            type.getUserMappingForUi(AppState.appStateUser) ?: ""
    )
    // No dialog is shown when the view has no context.
    view.context?.let {
        it.showDialogSingleChoice(view.resources.getString(titleResourceId), stringArray, position, {
            // Only the upper bound is checked before indexing; selection and dismissal both report
            // onItemModified so the field is revalidated either way.
            if (it < stringArray.size) {
                view.setValueText(stringArray[it])
            }
            iFormItemModified.onItemModified(view, type, nonErrorContentDesc, errorContentDesc)
        }, {
            iFormItemModified.onItemModified(view, type, nonErrorContentDesc, errorContentDesc)
        })
    }
}

/**
 * Same flow as the resource-based variant, but with a caller-supplied array instead of one read
 * from resources.
 */
private fun showDialogFor(view: FormEntryView, type: ProfileItemType, items: Array<String>, titleResourceId: Int, iFormItemModified: IFormItemModified, nonErrorContentDesc: String? = null, errorContentDesc: String? = null) {
    view.setActiveBackground(nonErrorContentDesc)
    val position = items.indexOf(
            type.getUserMappingForUi(AppState.appStateUser) ?: ""
    )
    view.context?.let {
        it.showDialogSingleChoice(view.resources.getString(titleResourceId), items, position, {
            if (it < items.size) {
                view.setValueText(items[it])
            }
            iFormItemModified.onItemModified(view, type, nonErrorContentDesc, errorContentDesc)
        }, {
            iFormItemModified.onItemModified(view, type, nonErrorContentDesc, errorContentDesc)
        })
    }
}

/**
 * The dialog is rebuilt on every click, so its preselection follows the user state at click time.
 */
fun FormEntryView.listenToDialogClick(type: ProfileItemType, arrayResourceId: Int, titleResourceId: Int, iFormItemModified: IFormItemModified, nonErrorContentDesc: String? = null, errorContentDesc: String? = null) {
    val thisListenToDialogClick = this
    this.setOnClickListener {
        showDialogFor(thisListenToDialogClick, type, arrayResourceId, titleResourceId, iFormItemModified, nonErrorContentDesc, errorContentDesc)
    }
}

fun FormEntryView.listenToDialogClick(type: ProfileItemType, array: Array<String>, titleResourceId: Int, iFormItemModified: IFormItemModified, nonErrorContentDesc: String? = null, errorContentDesc: String? = null) {
    val thisListenToDialogClick = this
    this.setOnClickListener {
        showDialogFor(thisListenToDialogClick, type, array, titleResourceId, iFormItemModified, nonErrorContentDesc, errorContentDesc)
    }
}

/**
 * Assigns onFinished, replacing any handler set earlier, so each field reports only the latest
 * type and descriptions.
 */
fun FormEntryView.listenToOnFinishedEditing(type: ProfileItemType, iFormItemModified: IFormItemModified, nonErrorContentDesc: String? = null, errorContentDesc: String? = null) {
    this.onFinished = {
        iFormItemModified.onItemModified(this, type, nonErrorContentDesc, errorContentDesc)
    }
}
