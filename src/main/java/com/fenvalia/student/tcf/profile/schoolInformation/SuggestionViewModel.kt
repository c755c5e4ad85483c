/*
 * Fetches school suggestions for the typed text and publishes them through LiveData as search
 * result items. Each call to suggestSchools increments a request counter. Both callbacks publish
 * only while the number they captured still equals that counter, so a slower, older response
 * cannot overwrite a newer one. Errors publish an empty list.
 */
package com.fenvalia.student.tcf.profile.schoolInformation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.network.NetworkResponseStatus
import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.tcf.discovery.schools.filter.SchoolSearchResultItem
import com.fenvalia.student.tcf.domain.createUcoachUserRepo
import com.fenvalia.student.tcf.model.response.SuggestSchoolsResponse

class SuggestionViewModel : BaseViewModel() {

    private val _suggestSchools = MutableLiveData<List<SchoolSearchResultItem>>()
    val suggestSchools: LiveData<List<SchoolSearchResultItem>> = _suggestSchools

    private val userDataRepository: UserApiHelper by lazy { createUcoachUserRepo() }
    private var requestId = 0

    fun suggestSchools(text: String) {
        // Pre-incrementing gives this call its own number: after three quick calls capture 1, 2
        // and 3, only the reply for call 3 is posted.
        val currentRequest = ++requestId
        makeNetworkRequest(
            userDataRepository.suggestSchools(text),
            success = { suggestSchoolsResponse: SuggestSchoolsResponse? ->

                // Purely numeric ids and entries without a weight are skipped
                val suggestSchools = suggestSchoolsResponse?.data?.firstOrNull()?.items?.filter {
                    // Only the first data block is read, and if the response, data or items is
                    // null, null is posted instead of a list.
                    !(it.id.matches("[0-9]+".toRegex())) && it.weight != null
                }?.map { school ->
                    SchoolSearchResultItem(
                        title = school.text?.getOrNull(0) ?: "",
                        subtitle = "In Colleges",
                        options = hashMapOf("school_name" to school.id)
                    )
                }

                if (currentRequest == requestId) _suggestSchools.postValue(suggestSchools)
            },
            error = { networkResponseStatus: NetworkResponseStatus ->
                if (currentRequest == requestId) _suggestSchools.postValue(emptyList())
            }
        )
    }
}
