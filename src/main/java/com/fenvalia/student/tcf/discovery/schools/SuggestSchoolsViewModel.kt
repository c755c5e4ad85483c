/*
 * Builds search suggestions for a typed query by merging local state and major matches from the
 * FilterWrapper given to setFilter with schools returned by suggestSchools on the server. Queries
 * under three characters clear the list and mark the search invalid without any request, and a
 * request counter stops late responses from older queries from overwriting newer results.
 */
package com.fenvalia.student.tcf.discovery.schools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.base.BaseViewModel
import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.tcf.discovery.schools.filter.FilterWrapper
import com.fenvalia.student.tcf.discovery.schools.filter.SchoolSearchResultItem
import com.fenvalia.student.tcf.domain.createUcoachUserRepo

class SuggestSchoolsViewModel : BaseViewModel() {
    private val _suggestSchools = MutableLiveData<List<SchoolSearchResultItem>>()
    val suggestSchools: LiveData<List<SchoolSearchResultItem>> = _suggestSchools
    private val _isValidSearch = MutableLiveData<Boolean>()
    val isValidSearch: LiveData<Boolean> = _isValidSearch
    private val userDataRepository: UserApiHelper by lazy { createUcoachUserRepo() }

    private var filterWrapper: FilterWrapper? = null
    /**
     * Bumped on every call, even for short text, and each callback compares its captured value
     * with it, so after "bos" then "bost" a late reply for "bos" is dropped.
     */
    private var requestId = 0

    fun setFilter(filterWrapper: FilterWrapper?) {
        this.filterWrapper = filterWrapper
    }

    fun suggestSchools(text: String) {
        val currentRequest = ++requestId
        if(text.length < 3) {
            _isValidSearch.postValue(false)
            _suggestSchools.postValue(emptyList())
            return
        }
        _isValidSearch.postValue(true)
        showLoading()

        val inFilter = filterWrapper?.searchSchools(text) ?: emptyList()
        val consolidatedSchoolItems = inFilter.toMutableList()
        makeNetworkRequest(
            userDataRepository.suggestSchools(text), {
                // Only the first element of data is read, and a null response or empty data posts
                // nothing from this callback.
                if (currentRequest == requestId) it?.let { it.data?.getOrNull(0)?.items?.let { items ->
                    items.forEach {
                        // Skip entries with a purely numeric id or without a weight
                        if (!it.id.matches("[0-9]+".toRegex()) && it.weight != null) {
                            // Server schools are appended after the local matches and keyed by
                            // "school_name" so that schoolId() can read them back.
                            consolidatedSchoolItems.add(SchoolSearchResultItem(it.text.getOrNull(0) ?: "", "In Colleges", hashMapOf("school_name" to it.id)))
                        }
                    }

                    _suggestSchools.postValue(consolidatedSchoolItems)
                } }
            }, {
                if (currentRequest == requestId) _suggestSchools.postValue(consolidatedSchoolItems)
            }, {
                hideLoading()
            }
        )
    }
}
