/*
 * Loads one school's details for the profile screen and saves or unsaves it. getSchool fetches the
 * school, and a school that is already saved is passed to getSavedSchoolDetails, which copies
 * category, application status and note from a second request before posting to schoolDetails.
 * handleSavedItem acts on the school last set in schoolDetails, so it does nothing until one has
 * been loaded. It then changes that same object and reports the outcome through schoolUpdated.
 */
package com.fenvalia.student.tcf.discovery.schools.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.network.SingleLiveEvent
import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.dependencies.components.DaggerAppComponent
import com.fenvalia.student.domain.UserDataRepository
import com.fenvalia.student.tcf.domain.createTcfUserRepo
import com.fenvalia.student.tcf.model.SavedItemResult
import io.reactivex.Single
import javax.inject.Inject

class SchoolProfileViewModel : BaseViewModel() {
    @Inject
    lateinit var userDataRepository: UserDataRepository

    /**
     * Fills userDataRepository for this instance, and handleSavedItem would throw on the
     * uninitialized lateinit if this had not run.
     */
    init {
        DaggerAppComponent.builder().build().inject(this)
    }

    private val userRepo: UserApiHelper by lazy { createTcfUserRepo() }

    private val _schoolDetails = MutableLiveData<SchoolDetails>()
    val schoolDetails: LiveData<SchoolDetails> = _schoolDetails

    val _schoolUpdated = SingleLiveEvent<SavedItemResult<SchoolDetails>>()
    val schoolUpdated: SingleLiveEvent<SavedItemResult<SchoolDetails>> = _schoolUpdated

    fun getSchool(schoolId: String) {
        makeNetworkRequest(
            Single.fromObservable(userRepo.schoolDetails(schoolId)),
            {
                // Only the first entry of the response is used, so an empty or missing list, or a
                // failed request, leaves schoolDetails unchanged.
                val school = it?.data?.getOrNull(0)
                school?.let {
                    // Saved schools need their saved-item details merged in before posting
                    if (!it.isSavedItem) {
                        _schoolDetails.postValue(it)
                    } else {
                        getSavedSchoolDetails(it)
                    }
                }
            },
            {

            }
        )
    }

    fun getSavedSchoolDetails(schoolDetails: SchoolDetails) {
        if (!schoolDetails.isSavedItem)
            return
        makeNetworkRequest(
            userRepo.getSavedSchoolDetails(schoolDetails.uuid ?: ""),
            {
                // A success with no entry posts nothing, while a failure still posts the school
                // without its saved fields.
                val school = it?.data?.getOrNull(0)
                if (school != null) {
                    schoolDetails.category = school.category
                    schoolDetails.applicationStatus = school.applicationStatus
                    schoolDetails.note = school.note
                    _schoolDetails.postValue(schoolDetails)
                }
            },
            {
                _schoolDetails.postValue(schoolDetails)
            }
        )
    }

    fun handleSavedItem(shouldShowPopup: Boolean? = null) {
        // postValue is asynchronous, so a school fetched moments ago may not be visible here yet.
        _schoolDetails.value?.let { school ->
            if (school.isSavedItem) {
                makeNetworkRequest(
                    userDataRepository.unSaveSchool(school.uuid ?: ""),
                    {
                        school.saved = false
                        school.isCategorizationSaved = false
                        _schoolUpdated.postValue(SavedItemResult(school, true))
                    },
                    {
                        // Failures from either branch always carry false, and the school is left
                        // as it was.
                        _schoolUpdated.postValue(SavedItemResult(school, false))
                    }
                )
            } else {
                makeNetworkRequest(
                    userDataRepository.saveSchool(school.uuid ?: "", school.getCategoryRequestBody(shouldShowPopup)),
                    {
                        school.saved = true
                        // A missing entry clears category, status and note to null.
                        val savedInfo = it?.data?.getOrNull(0)
                        school.category = savedInfo?.category
                        school.applicationStatus = savedInfo?.applicationStatus
                        school.note = savedInfo?.note
                        school.isCategorizationSaved = false
                        // A null shouldShowPopup makes the flag true, so handleSavedItem() posts
                        // true after saving and handleSavedItem(false) posts false.
                        _schoolUpdated.postValue(SavedItemResult(school, shouldShowPopup ?: true))
                    },
                    {
                        _schoolUpdated.postValue(SavedItemResult(school, false))
                    }
                )
            }
        }
    }
}
