/*
 * Loads the list of majors and saves or unsaves a single major through the repository, exposing
 * the results as LiveData. loadMajors fills majors while a loading state is shown.
 * handleMajorSavedItem chooses delete or save from the major's saved state, updates its
 * saved_item_uuid in place, then posts that same object to majorUpdated.
 */
package com.fenvalia.student.tcf.discovery.majors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.network.SingleLiveEvent
import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.tcf.domain.createTcfUserRepo
import com.fenvalia.student.tcf.model.IMajor
import com.fenvalia.student.tcf.model.Major
import com.fenvalia.student.tcf.model.SaveMajorRequest
import com.fenvalia.student.tcf.model.SavedItemResult

class MajorsViewModel : BaseViewModel() {
    private val _majors = MutableLiveData<List<IMajor>>()
    val majors: LiveData<List<IMajor>>
        get() = _majors

    private val _majorUpdated = SingleLiveEvent<SavedItemResult<Major>>()
    val majorUpdated: LiveData<SavedItemResult<Major>>
        get() = _majorUpdated

    /**
     * The repository is built on first access, so none is created until a request runs.
     */
    private val tcfRepo: UserApiHelper by lazy {
        createTcfUserRepo()
    }

    fun loadMajors() {
        showLoading()

        makeNetworkRequest(
            tcfRepo.majors(),
            { response ->
                response?.data?.let {
                    // A null response or null data leaves the previous list untouched.
                    _majors.postValue(it)
                }
            },
            {
                // errors are ignored here
            },
            {
                // Loading is hidden in the third callback, not in the success branch.
                hideLoading()
            }
        )
    }

    fun handleMajorSavedItem(major: Major, shouldShowPopup: Boolean? = null) {
        // A saved major is deleted by its uuid, and a missing uuid is sent as an empty string.
        if (major.isSavedItem) {
            makeNetworkRequest(
                tcfRepo.deleteSavedItemSingle(major.saved_item_uuid ?: ""),
                {
                    // Clearing the uuid records the deletion on the caller's own Major object.
                    major.saved_item_uuid = null
                    _majorUpdated.postValue(SavedItemResult(major, true))
                },
                {
                    _majorUpdated.postValue(SavedItemResult(major, false))
                }
            )
        } else {
            makeNetworkRequest(
                tcfRepo.saveItemSingle(SaveMajorRequest(major.cip_code, major)),
                {
                    // Only the first returned item's uuid is kept, so an empty response leaves the
                    // uuid null.
                    val uuid = it?.data?.getOrNull(0)?.uuid
                    major.also {
                        it.saved_item_uuid = uuid
                    }
                    // A null shouldShowPopup becomes true here, while a delete always posts true
                    // and every failure posts false.
                    _majorUpdated.postValue(SavedItemResult(major, shouldShowPopup ?: true))
                },
                {
                    _majorUpdated.postValue(SavedItemResult(major, false))
                }
            )
        }
    }
}
