/*
 * Drives the profile screen by binding ProfileViewModel to the layout, observing its sign-out and
 * user data, and calling load on creation and again from onRefresh. When the screen becomes
 * visible, it shows a complete-profile popup the first time for each user id, and records the
 * visit in LocalDataManager once the popup is cancelled or approved. Taps on the profile picture
 * open option dialogs that start the photo cropper. onActivityResult then reads the cropped image
 * into bytes for updatePhoto and deletes that uri. The same callback passes results to the host's
 * ICareerDiscovery handler, and the list rows push sub-fragments through iNav.
 */
package com.fenvalia.student.tcf.profile.profile

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.me.baseAndroid.cropper.PhotoCropperActivity
import com.me.baseAndroid.cropper.PhotoCropperConfig
import com.me.baseAndroid.nav.NavFragment
import com.me.baseAndroid.view.getPrivateViewModel
import com.me.baseAndroid.view.highLightKeyword
import com.me.baseAndroid.view.showDialog
import com.belneria.discovery.ICareerDiscovery
import com.fenvalia.student.R
import com.fenvalia.student.TCFApp
import com.fenvalia.student.databinding.ProfileFragmentBinding
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.common.IAfterNetworkFailure
import com.fenvalia.student.tcf.common.fireAnalytics
import com.fenvalia.student.tcf.common.loadUserProfilePicture
import com.fenvalia.student.tcf.common.ui.ProfileItemView
import com.fenvalia.student.tcf.emsi.EmsiCustomActivity
import com.fenvalia.student.tcf.help.HelpFragment
import com.fenvalia.student.tcf.profile.accountInformation.AccountInfoFragment
import com.fenvalia.student.tcf.profile.personalInformation.PersonalInfoFragment
import com.fenvalia.student.tcf.profile.schoolInformation.SchoolInfoFragment
import com.fenvalia.student.tcf.profile.settings.SettingsFragment
import com.fenvalia.student.tcf.profile.testScores.TestScoresFragment
import com.fenvalia.student.ui.fragments.InfoPopupFragment
import com.fenvalia.student.ui.fragments.InfoPopupListener

/**
 * IAfterNetworkFailure is met by onRefresh, which simply reloads the view model.
 */
class ProfileFragment : NavFragment(), IAfterNetworkFailure {

    override val layoutId: Int = R.layout.profile_fragment
    /**
     * The view model is built on first access, so the binding, observers and click handlers all
     * share the one instance from getPrivateViewModel.
     */
    val viewModel: ProfileViewModel by lazy { getPrivateViewModel(ProfileViewModel::class.java) }

    override fun buildRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The generic inflate result is cast to ProfileFragmentBinding, which holds only while
        // layoutId names profile_fragment.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, container, false) as ProfileFragmentBinding
        binding.viewModel = viewModel
        // A lifecycle owner lets LiveData-backed layout expressions refresh themselves while the
        // fragment is active.
        binding.lifecycleOwner = this
        return binding.root

    }

    override fun onVisible() {
        // check if the user visits the profile view for the first time
        checkIfPopupWasShownOnce()
    }

    private fun checkIfPopupWasShownOnce() {
        // A null user id is replaced by the same fallback key that
        // setThatUserHasVisitedProfileOnce writes, so the read and the write use one entry.
        if(!LocalDataManager.getUserHasVisitedProfileOnce(LocalDataManager.userUuid ?: "")){ // if the user has not visited the profile fragment before
            // and his profile is not complete
            if(AppState.appStateUser?.isProfileComplete != true) {
                showCompleteProfilePopup()
            }
        }
    }

    /**
     * Shows a small popup with a call to action to complete the user profile
     */
    private fun showCompleteProfilePopup() {
        val infoPopupFragment = InfoPopupFragment()

        // Both outcomes set the visited flag, so either answer stops the popup on later visits;
        // other ways of closing it leave the flag unset.
        infoPopupFragment.mPopupListener = object : InfoPopupListener {
            override fun onPopupCancelled() {
                setThatUserHasVisitedProfileOnce()
            }

            override fun onPopupApproved() {
                setThatUserHasVisitedProfileOnce()
            }
        }

        // set all the texts in the popup
        infoPopupFragment.apply {
            mTitleTextResId = R.string.complete_profile_title
            mBodyTextResId = R.string.complete_profile_text
            mApproveButtonTextResId = R.string.complete_your_profile
            mApproveButtonContentDescriptionResId = R.string.auto_CompleteProfileButton
        }

        // The child fragment manager ties the popup to this fragment rather than to the activity.
        infoPopupFragment.show(childFragmentManager, "InfoPopupFragment")
    }

    private fun setThatUserHasVisitedProfileOnce() {
        LocalDataManager.setUserHasVisitedProfileOnce(true,
            LocalDataManager.userUuid ?: ""
        )
    }

    override fun onCreated() {

        // Null attribution values are replaced, so the event map never carries nulls.
        fireAnalytics("profile_view", hashMapOf(
            "campaign" to (LocalDataManager.appsflyerCampaign ?: ""),
            "media_source" to (LocalDataManager.appsflyerMediasrouce ?: "")
        ))
        // Any emission logs out the whole app and finishes the host activity; the emitted value
        // itself is ignored.
        viewModel.signOut.observe(viewLifecycleOwner, Observer {
            TCFApp.logout()
            activity?.finish()
        })
        // This runs on every user emission, updating the strengths text and the avatar each time
        // load or a photo change produces a new user.
        viewModel.user.observe(viewLifecycleOwner, Observer {
            //display strengths took emsi
            if (it.topWorkStyles?.size == 3) {
                // Only exactly three work styles fill the string's three placeholders and get
                // highlighted; with any other count or null, the text keeps whatever it had.
                requireView().findViewById<TextView>(R.id.tv_strengths_took_emsi).highLightKeyword(
                    getString(
                        R.string.your_work_style_is,
                        it.topWorkStyles!![0],
                        it.topWorkStyles!![1],
                        it.topWorkStyles!![2]
                    ), it.topWorkStyles!!
                )
            }
            //set the user profile img here
            requireView().findViewById<ImageView>(R.id.iv_profileImg).loadUserProfilePicture(it)
        })

        // Loading starts after the observers are registered, and onRefresh repeats it.
        viewModel.load()

        requireView().findViewById<View>(R.id.cl_identify).setOnClickListener {
            // start emsi
            viewModel.fireAnalyticsEvent("identify_workstyle_click")
            // Both the identify panel and the retake link launch the same activity for result, and
            // its outcome is handled in onActivityResult.
            EmsiCustomActivity.startForResult(this)
        }

        requireView().findViewById<TextView>(R.id.tv_retake_quiz).setOnClickListener {
            // start emsi
            viewModel.fireAnalyticsEvent("retake_questionnaire_click")
            EmsiCustomActivity.startForResult(this)
        }

        requireView().findViewById<TextView>(R.id.tv_signout).setOnClickListener {
            fireAnalytics("mobile_logout")
            viewModel.signOut()
        }

        // A picture that exists gets the edit options, and otherwise the shorter add options are
        // offered.
        requireView().findViewById<ImageView>(R.id.iv_profileImg).setOnClickListener {
            //handle the click of the user's image

            if (viewModel.hasProfilePicture()) {
                activity?.apply {
                    val ops = resources.getStringArray(R.array.edit_photo_options)
                    showDialog(this, null, ops) {
                        // Indexes are tied to the order of edit_photo_options: 0 opens the camera
                        // only, 1 opens the chooser only and 2 removes the photo, so reordering
                        // the array changes the actions.
                        when (it) {
                            0 -> startPhotoUpdate(openCameraOnly = true)
                            1 -> startPhotoUpdate(openChooserOnly = true)
                            2 -> viewModel.removePhoto()
                        }
                    }
                }

            } else {
                activity?.apply {
                    showDialog(this, null, resources.getStringArray(R.array.add_photo_options)) {
                        // Only indexes 0 and 1 act here; any other choice does nothing.
                        if (it == 0) startPhotoUpdate(openCameraOnly = true)
                        else if (it == 1) startPhotoUpdate(openChooserOnly = true)
                    }
                }
            }
        }

        //region profile navigation items

        requireView().findViewById<ProfileItemView>(R.id.profile_item_Personal_Information)
            .bind(R.string.profile_item_Personal_Information) {
                // A null iNav makes the tap a no-op, which is the same for every row below.
                iNav?.navigate(
                    PersonalInfoFragment()
                )
            }

        requireView().findViewById<ProfileItemView>(R.id.profile_item_School_Information)
            .bind(R.string.profile_item_School_Information) {
                iNav?.navigate(
                    SchoolInfoFragment()
                )
            }

        requireView().findViewById<ProfileItemView>(R.id.profile_item_Test_Scores)
            .bind(R.string.profile_item_Test_Scores) {
                iNav?.navigate(
                    TestScoresFragment()
                )
            }

        // no navigation target bound for this item
        requireView().findViewById<ProfileItemView>(R.id.profile_item_College_Preferences)
            .bind(R.string.profile_item_College_Preferences) {
            }

        requireView().findViewById<ProfileItemView>(R.id.profile_item_Account_Information)
            .bind(R.string.profile_item_Account_Information) {
                iNav?.navigate(
                    AccountInfoFragment()
                )
            }

        requireView().findViewById<ProfileItemView>(R.id.profile_item_Settings_and_Privacy)
            .bind(R.string.profile_item_Settings_and_Privacy) {
                iNav?.navigate(
                    SettingsFragment()
                )
            }

        requireView().findViewById<ProfileItemView>(R.id.profile_item_Get_Help)
            .bind(R.string.profile_item_Get_Help) {
                iNav?.navigate(
                    HelpFragment()
                )
            }
        //endregion
    }


    /**
     * Callers here pass exactly one of the two flags and leave bitmapUri null.
     */
    private fun startPhotoUpdate(bitmapUri: Uri? = null, openCameraOnly: Boolean = false, openChooserOnly: Boolean = false) {
        // No cropper starts if the fragment is detached and context is null.
        context?.let { context ->

            val cropperConfig = PhotoCropperConfig().apply {
                authority = "com.fenvalia.student"
                this.openCameraOnly = openCameraOnly
                this.openChooserOnly = openChooserOnly
                saveColor = ContextCompat.getColor(context, R.color.color_blue_action)
                cancelColor = ContextCompat.getColor(context, R.color.color_blue_action)
                save = getString(R.string.save)
                title = getString(R.string.profile_photo)
                width = 1000
                minWindowWidth = 300
            }

            // The cropped result is picked up later by PhotoCropperActivity.handleResult in
            // onActivityResult.
            PhotoCropperActivity.start(context, this@ProfileFragment, cropperConfig, bitmapUri)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is offered to the discovery handler first; its second callback reloads
        // questionnaire results and the first does nothing.
        if (activity is ICareerDiscovery) {
            (activity as ICareerDiscovery?)?.handleEmsiResult(
                requestCode, resultCode, data, {}) { viewModel.getQuestionnaireResults() }
        }
        // handleResult yields a uri only for a cropper result; for anything else the block is
        // skipped.
        PhotoCropperActivity.handleResult(requestCode, resultCode, data)?.let { uri ->
            context?.apply {

                // A null resolver or stream skips both the upload and the delete.
                val inputStream = contentResolver?.openInputStream(uri)

                if (inputStream != null) {
                    val imageByteArray = inputStream.use { stream ->
                        val bytes = ByteArray(stream.available())
                        stream.read(bytes)
                        bytes
                    }
                    // The file name comes from the uri's last path segment and is sent together
                    // with the path and the bytes.
                    viewModel.updatePhoto(uri.lastPathSegment, uri.path, imageByteArray)
                    // The cropped file is deleted only after its bytes have been handed to the
                    // view model.
                    context?.contentResolver?.delete(uri, null, null)
                }
            }
        }

    }

    /**
     * A retry after a network failure re-runs the same load as onCreated.
     */
    override fun onRefresh() {
        viewModel.load()
    }
}
