/*
 * Holds the state behind a school search screen: it loads the filter definition, builds query maps
 * from the user's filter selection plus free-text or option searches, pages through results,
 * merges suggestions and toggles a school's saved state. `filter` is assigned only when
 * `getSchoolsFilter` succeeds, so that call must finish before any search, paging or reset, or the
 * lateinit access throws. `searchOptions`, `pageId` and `pageSize` carry the last search forward
 * into `refreshSearch` and `showMoreSchools`. Results go out through LiveData, and one-shot
 * signals go out through SingleLiveEvent.
 */
package com.fenvalia.student.tcf.discovery.schools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.network.SingleLiveEvent
import com.fenvalia.student.dependencies.components.DaggerAppComponent
import com.fenvalia.student.domain.UserDataRepository
import com.fenvalia.student.models.School
import com.fenvalia.student.tcf.discovery.schools.filter.FilterWrapper
import com.fenvalia.student.tcf.discovery.schools.filter.QueryableFilter
import com.fenvalia.student.tcf.discovery.schools.filter.SchoolSearchResultItem
import com.fenvalia.student.tcf.discovery.schools.filter.UserFilterSelection
import com.fenvalia.student.tcf.model.SavedItemResult
import com.fenvalia.student.tcf.model.SchoolsData
import com.fenvalia.student.tcf.model.response.SuggestSchoolItem
import javax.inject.Inject

class SchoolsViewModel : BaseViewModel() {

    @Inject
    lateinit var userDataRepository: UserDataRepository
    lateinit var filter: UserFilterSelection

    private val _schoolsFilter = SingleLiveEvent<FilterWrapper>()
    val schoolsFilter: LiveData<FilterWrapper> = _schoolsFilter

    private val _schools = MutableLiveData<SchoolsData>()
    val schools: LiveData<SchoolsData> = _schools

    private val _suggestSchools = MutableLiveData<ArrayList<SchoolSearchResultItem>>()
    val suggestSchools: LiveData<ArrayList<SchoolSearchResultItem>> = _suggestSchools

    private val _schoolsMore = SingleLiveEvent<List<School>>()
    val schoolsMore: LiveData<List<School>> = _schoolsMore

    private val _displaySchoolFromStart = SingleLiveEvent<Boolean>()
    val displaySchoolFromStart: LiveData<Boolean> = _displaySchoolFromStart

    private val _schoolUpdated = SingleLiveEvent<SavedItemResult<School>>()
    val schoolUpdated: LiveData<SavedItemResult<School>> = _schoolUpdated

    /**
     * Copied from the pagination of the last `searchSchools` response and advanced by
     * `showMoreSchools`.
     */
    private var pageId = 0
    private var pageSize = 0

    /**
     * The options from the last search, with `schoolTypePair` merged in, which refresh and paging
     * replay.
     */
    private var searchOptions: Map<String, String>? = null
    var schoolTypePair: Pair<String, String>? = null

    init {
        // Injection runs at construction, so `userDataRepository` is set before any request method
        // can run.
        DaggerAppComponent.builder().build().inject(this)
    }

    /**
     * Clearing all three sources makes the next `refreshSearch` fall back to an empty options map.
     */
    fun resetFilter() {
        schoolTypePair = null
        filter.reset()
        searchOptions = null
    }

    fun getSchoolsFilter() {
        makeNetworkRequest(
            userDataRepository.schoolsFilter(),
            {
                // Only the first element of `data` is used, and a null or empty response leaves
                // `filter` unset and posts nothing.
                it?.data?.getOrNull(0)?.let { filterWrapper ->
                    filter = UserFilterSelection(QueryableFilter(filterWrapper))
                    _schoolsFilter.postValue(filterWrapper)
                }
            },
            { },
            { }
        )
    }

    fun refreshSearch(displaySchoolFromStart: Boolean = true) {
        // Replays the stored options, or searches with an empty map when no search has run yet or
        // after `resetFilter`.
        searchOptions?.let { searchSchools(it, displaySchoolFromStart) }
            ?: run { searchSchools(displaySchoolFromStart = displaySchoolFromStart) }
    }

    fun searchSchools(text: String, displaySchoolFromStart: Boolean = true) {
        searchSchools(hashMapOf("all" to text), displaySchoolFromStart)
    }

    fun searchSchools(options: Map<String, String> = HashMap(), displaySchoolFromStart: Boolean = true) {
        showLoading()
        searchOptions = options

        // `plus` returns a new map that adds the pair or replaces its key, so options {all=art}
        // with ("type","public") become {all=art, type=public}.
        schoolTypePair?.let {
            searchOptions = searchOptions?.plus(it)
        }

        // Search options are put over the filter map, so they win on shared keys. The `!!` holds
        // because `searchOptions` was just assigned.
        val params = filter.getFilterMap().apply {
            putAll(searchOptions!!)
        }

        makeNetworkRequest(
            userDataRepository.searchSchools(params),
            {
                it?.data?.getOrNull(0)?.let { schoolsData ->
                    pageId = schoolsData.pagination.current_page
                    pageSize = schoolsData.pagination.per_page

                    _schools.postValue(schoolsData)

                    _displaySchoolFromStart.postValue(displaySchoolFromStart)

                    // When the first response is already the last page, for example current_page 1
                    // of total_pages 1, an empty list on `schoolsMore` marks that there are no
                    // more pages.
                    if (schoolsData.pagination.current_page == schoolsData.pagination.total_pages) {
                        _schoolsMore.postValue(listOf())
                    }
                }
            },
            { },
            { hideLoading() }
        )
    }

    /**
     * The page is advanced before the request. If the last search returned current_page 2 with
     * per_page 20, this asks for page 3 with per_page 20.
     */
    fun showMoreSchools() {
        pageId++

        val params = filter.getFilterMap().apply {
            searchOptions?.let {
                putAll(it)
            }
        }

        // Paging keys are put last, so they override any `page` or `per_page` from the filter or
        // the options.
        params.putAll(
            listOf(
                "page" to pageId.toString(),
                "per_page" to pageSize.toString()
            )
        )

        // The error callback decrements `pageId`, so a failed page is requested again on the next
        // call.
        makeNetworkRequest(
            userDataRepository.searchSchools(params),
            {
                it?.data?.getOrNull(0)?.let { schoolsData ->
                    _schoolsMore.value = schoolsData.items
                    if (schoolsData.pagination.current_page == schoolsData.pagination.total_pages) {
                        _schoolsMore.value = listOf()
                    }
                }
            },
            { pageId-- }
        )
    }

    fun suggestSchools(text: String) {
        // Runs only once a filter has been posted and its local `searchSchools` result is
        // non-null. Network suggestions are then appended to that same local list.
        _schoolsFilter.value?.searchSchools(text)?.let { schoolList ->
            makeNetworkRequest(
                userDataRepository.suggestSchools(text),
                {
                    it?.data?.getOrNull(0)?.items?.let { items ->
                        items.forEach { school: SuggestSchoolItem ->
                            // Purely numeric ids and unweighted suggestions are skipped
                            if (!school.id.matches("[0-9]+".toRegex()) && school.weight != null) {
                                // Each added suggestion uses its first text entry as the title, or
                                // an empty title, and carries a `school_name` option set to its
                                // id.
                                schoolList.add(
                                    SchoolSearchResultItem(
                                        school.text.getOrNull(0) ?: "",
                                        subtitle = "In Colleges",
                                        options = hashMapOf("school_name" to school.id)
                                    )
                                )
                            }
                        }
                        // The merged list is posted only when the response has items. Otherwise
                        // nothing is emitted, not even the local matches.
                        _suggestSchools.postValue(schoolList)
                    }
                },
                { }
            )
        }
    }

    fun handleSavedItem(school: School, shouldShowPopup: Boolean? = null) {
        // The current saved flag picks between unsaving and saving.
        val isSavedItem: Boolean = school.isSavedItem()
        if (isSavedItem) {
            makeNetworkRequest(
                userDataRepository.unSaveSchool(
                    school.unit_id
                ),
                {
                    // On success both saved flags are cleared and a true result is posted. On
                    // failure the school is left unchanged and a false result is posted.
                    school.saved = false
                    school.isCategorizationSaved = false
                    _schoolUpdated.postValue(SavedItemResult(school, true))
                },
                {
                    _schoolUpdated.postValue(SavedItemResult(school, false))
                }
            )
        } else {
            makeNetworkRequest(
                userDataRepository.saveSchool(
                    school.unit_id,
                    school.getCategoryRequestBody(shouldShowPopup)
                ),
                {
                    school.saved = true
                    // The save response's first entry supplies the uuid, category, status and
                    // note.
                    school.uuid = it?.data?.firstOrNull()?.school_uuid.toString()
                    school.category = it?.data?.getOrNull(0)?.category
                    school.applicationStatus = it?.data?.getOrNull(0)?.applicationStatus
                    school.note = it?.data?.getOrNull(0)?.note
                    school.isCategorizationSaved = false
                    // A null `shouldShowPopup` is reported as true.
                    _schoolUpdated.postValue(SavedItemResult(school, shouldShowPopup ?: true))
                },
                { _ ->
                    _schoolUpdated.postValue(SavedItemResult(school, false))
                }
            )
        }
    }
}
