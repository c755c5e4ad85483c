/*
 * Profile-screen view model that mirrors the shared AppState user into observable data and runs
 * the photo and questionnaire network calls. On construction it subscribes to AppState's user
 * stream, publishes each non-null user, and switches data sharing to allow-all when the user is
 * flagged for it. Photo upload runs as a chain: fetch an upload token, send the bytes to the
 * returned upload URL, then save the file URL on the student record. imageLoading is set true at
 * the start and cleared on each failure branch and after the final save completes. Removing a
 * photo reuses the save step with an empty URL.
 */
package com.fenvalia.student.tcf.profile.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.network.SingleLiveEvent
import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.common.AnalyticsViewModel
import com.fenvalia.student.tcf.common.requestUserProfile
import com.fenvalia.student.tcf.domain.Repo
import com.fenvalia.student.tcf.domain.createRepo
import com.fenvalia.student.tcf.domain.createTcfUserRepo
import com.fenvalia.student.tcf.domain.createUcoachUserRepo
import com.fenvalia.student.tcf.profile.settings.ShareOption
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class ProfileViewModel: AnalyticsViewModel() {

	val imageLoading = MutableLiveData(false)
	private val _user = MutableLiveData<User>()
	val user: LiveData<User> = _user

	private val _signOut = SingleLiveEvent<Unit>()
	val signOut: LiveData<Unit> = _signOut

	private val authRepo: UserApiHelper by lazy { createUcoachUserRepo() }
	internal val repo: Repo by lazy { createRepo() }
	private val userRepo: UserApiHelper

	init {
		observeAndFetch(AppState.userObservable) {
			if (it == null) return@observeAndFetch
			_user.postValue(it)
			updateTcfDataSharing()
		}
		// userRepo is assigned only after the observer in init is registered, which is why
		// updateTcfDataSharing builds its own repo.
		userRepo = createTcfUserRepo()
	}

	fun load(){
		// The profile is requested only when AppState has none, so repeated load calls don't fetch
		// it again.
		if (!AppState.hasProfile()) requestUserProfile(userRepo)
		if (AppState.appStateUser?.showEmsiQuiz == true) getQuestionnaireResults()
	}

	fun signOut() {
		_signOut.postValue(Unit)
	}

	fun updatePhoto(name: String?, path: String?, targetArray: ByteArray) {
		imageLoading.postValue(true)
		// A blank name or path, or an empty byte array, aborts the upload and clears the loading
		// flag at once.
		if (!path.isNullOrBlank() && !name.isNullOrBlank() && targetArray.isNotEmpty()){
			makeNetworkRequest(authRepo.uploadToken(name), { tokenResponse ->
				val uploadUrl = tokenResponse?.data?.firstOrNull()?.uploadUrl
				// Only the first token entry is read; a missing uploadUrl ends the chain, while a
				// null fileUrl is still passed on to the save step.
				val fileUrl = tokenResponse?.data?.firstOrNull()?.fileUrl
				if (uploadUrl != null) {
					makeNetworkRequest(
						repo.uploadProfilePicture(uploadUrl,
							targetArray.toRequestBody(
								"binary/octet-stream".toMediaTypeOrNull())
						),
						{ updateProfilePictureUrl(fileUrl) },
						error = { imageLoading.postValue(false) }
					)
				} else imageLoading.postValue(false)
			}, error = { imageLoading.postValue(false) })
		} else imageLoading.postValue(false)
	}

	internal fun updateProfilePictureUrl(fileUrl: String? ){
		// Loading is cleared in onComplete, so it ends after both success and failure; errors
		// are otherwise ignored.
		makeNetworkRequest(
			userRepo.updateStudentField(
				ProfileItemType.profilePicture.buildHashMap(user.value, fileUrl)),
			{ user ->
				val userData = user?.data?.firstOrNull()
				AppState.updateStudentField(
					ProfileItemType.profilePicture,
					ProfileItemType.profilePicture.getUserMapping(userData)
				)
			},
			error = {},
			onComplete = { imageLoading.postValue(false) }
		)
	}

	fun removePhoto() {
		imageLoading.postValue(true)
		updateProfilePictureUrl("")
	}

	fun getQuestionnaireResults() {
		showLoading()
		makeNetworkRequest(userRepo.recommendedCareers(),{ response ->
			AppState.updateTopSkills(response?.getTopSkills())
		},{
			// A 404 is taken as no results and stores an empty skill list; other errors leave top
			// skills unchanged.
			if (it.code == 404) AppState.updateTopSkills(listOf())
		},onComplete = { hideLoading() })
	}

	fun hasProfilePicture(): Boolean = AppState.appStateUser?.hasProfilePicture()?: false

	private fun updateTcfDataSharing(){
		// A missing user counts as false, so no update is made.
		val shouldUpdate = AppState.appStateUser?.shouldSetDataSharingAsDefault ?: false
		if (shouldUpdate) {
			showLoading()
			makeNetworkRequest(
				createTcfUserRepo().updateStudentField(ShareOption.ALLOW_ALL.buildHashMap()),
				{ AppState.updateTcfDataSharing(ShareOption.ALLOW_ALL) },
				error = {},
				onComplete = { hideLoading() }
			)
		}
	}

}
