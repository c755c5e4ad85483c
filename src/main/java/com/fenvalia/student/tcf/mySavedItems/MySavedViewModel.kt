/*
 * Keeps the user's saved schools, majors and careers as LiveData lists for the screens. Each list
 * is loaded through the user repository and kept in the chosen sort order. Each kind also has a
 * loading flag, a one-shot unsave event and an invalid flag. The invalid flags start true:
 * checkInvalid* fetches only while the flag is set, get* clears it before requesting, and
 * invalidate* sets it again. Unsaving removes the item locally once the response callback runs and
 * emits it with its former index; passing that object back to save* re-saves it and reinserts it.
 * Schools also keep an unfiltered copy that the filter is reapplied to.
 */
package com.fenvalia.student.tcf.mySavedItems

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.network.SingleLiveEvent
import com.fenvalia.student.models.School
import com.fenvalia.student.models.request.UpdateSchoolCategoryRequest
import com.fenvalia.student.tcf.common.AnalyticsViewModel
import com.fenvalia.student.tcf.domain.createTcfUserRepo
import com.fenvalia.student.tcf.model.MyCareer
import com.fenvalia.student.tcf.model.MyMajor
import com.fenvalia.student.tcf.model.SaveCareerRequest
import com.fenvalia.student.tcf.model.SaveMajorRequest
import com.fenvalia.student.tcf.model.SavedItemResultWithPosition
import com.fenvalia.student.tcf.mySavedItems.schools.SavedSchoolsFilter
import io.reactivex.Single

class MySavedViewModel : AnalyticsViewModel() {
    private val _schools = MutableLiveData<List<School>>()
    val schools: LiveData<List<School>> = _schools
    private val _majors = MutableLiveData<List<MyMajor>>()
    val majors: LiveData<List<MyMajor>> = _majors
    private val _careers = MutableLiveData<List<MyCareer>>()
    val careers: LiveData<List<MyCareer>> = _careers

    private val _schoolsLoading = MutableLiveData<Boolean>()
    val schoolsLoading: LiveData<Boolean> = _schoolsLoading
    private val _majorsLoading = MutableLiveData<Boolean>()
    val majorsLoading: LiveData<Boolean> = _majorsLoading
    private val _careersLoading = MutableLiveData<Boolean>()
    val careersLoading: LiveData<Boolean> = _careersLoading

    /**
     * Each one fires once per unsave with the removed item and its index, which save* later uses
     * to put the item back.
     */
    private val _unsavedSchool = SingleLiveEvent<SavedItemResultWithPosition<School>>()
    val unsavedSchool: LiveData<SavedItemResultWithPosition<School>> = _unsavedSchool
    private val _unsavedMajor = SingleLiveEvent<SavedItemResultWithPosition<MyMajor>>()
    val unsavedMajor: LiveData<SavedItemResultWithPosition<MyMajor>> = _unsavedMajor
    private val _unsavedCareer = SingleLiveEvent<SavedItemResultWithPosition<MyCareer>>()
    val unsavedCareer: LiveData<SavedItemResultWithPosition<MyCareer>> = _unsavedCareer


    /**
     * Every saved school as last fetched, before filtering. _schools holds only the filtered,
     * sorted view of it, and save/unsave update both.
     */
    private var originalSchoolsList = ArrayList<School>()
    var schoolsFilter = SavedSchoolsFilter()

    var majorsSortBy: SortType = SortType.DateAdded
    var careersSortBy: SortType = SortType.DateAdded


    /**
     * sortMyCareers and sortMyMajors turn their position argument into a constant by indexing
     * values() by ordinal, so DateAdded is position 0.
     */
    enum class SortType(val value: Int) {
        DateAdded(0), AlphabeticalAZ(1), AlphabeticalZA(2)
    }

    private val userRepo by lazy { createTcfUserRepo() }


    /**
     * These start true, so the first checkInvalid* call loads data.
     */
    private var invalidSchools = true
    private var invalidMajors = true
    private var invalidCareers = true


    fun checkInvalidMyMajors() {
        if (invalidMajors) getMyMajors()
    }

    fun checkInvalidMyCareers() {
        if (invalidCareers) getMyCareers()
    }

    fun checkInvalidMySchools() {
        if (invalidSchools) getMySchools()
    }


    fun resetMajorsSortby() {
        majorsSortBy = SortType.DateAdded
    }

    fun resetCareersSortby() {
        careersSortBy = SortType.DateAdded
    }

    /**
     * Passing null keeps the current sort and only re-sorts. A position outside 0..2 throws from
     * the array lookup. If no list has been set yet, only the sort choice is stored.
     */
    fun sortMyCareers(sortByPosition: Int? = 0) {
        sortByPosition?.let {
            careersSortBy = SortType.values()[sortByPosition]
        }
        // This may lag a just-posted list, because postValue applies its value later on the main
        // thread.
        _careers.value?.let {
            _careers.postValue(getSortedMyCareers(it))
        }
    }

    /**
     * DateAdded puts the newest created_at first. AZ sorts titles ascending with missing titles
     * first. ZA, the else branch, sorts descending, so missing titles go last.
     */
    private fun getSortedMyCareers(list: List<MyCareer>): ArrayList<MyCareer> {
        return ArrayList(when (careersSortBy) {
            SortType.DateAdded -> {
                list.sortedByDescending { it.created_at }
            }
            SortType.AlphabeticalAZ -> {
                list.sortedBy { it.metadata?.title }
            }
            else -> {
                list.sortedByDescending { it.metadata?.title }
            }
        })
    }

    fun sortMyMajors(sortByPosition: Int? = 0) {
        sortByPosition?.let {
            majorsSortBy = SortType.values()[sortByPosition]
        }
        _majors.value?.let {
            _majors.postValue(getSortedMyMajors(it))
        }
    }

    /**
     * Same ordering rules as getSortedMyCareers, applied to majors.
     */
    private fun getSortedMyMajors(list: List<MyMajor>): ArrayList<MyMajor> {
        return ArrayList(when (majorsSortBy) {
            SortType.DateAdded -> {
                list.sortedByDescending { it.created_at }
            }
            SortType.AlphabeticalAZ -> {
                list.sortedBy { it.metadata?.title }
            }
            else -> {
                list.sortedByDescending { it.metadata?.title }
            }
        })
    }


    /**
     * This always starts from the full list, so loosening the filter brings back schools that were
     * hidden earlier.
     */
    fun applyFilter() {
        _schools.postValue(schoolsFilter.filterAndSort(originalSchoolsList))
    }

    fun getMyCareers() {
        // The flag is cleared before the request, so a repeat checkInvalidMyCareers during loading
        // does not start a second one.
        invalidCareers = false
        _careersLoading.postValue(true)
        makeNetworkRequest(userRepo.myCareers(), { response ->
            val sortedByEducationLevelList = response?.data ?: emptyList()
            // Each career's levels are reordered in place before the list-level sort, so the
            // posted careers already carry sorted levels.
            sortByEducationLevel(sortedByEducationLevelList)
            _careers.postValue(getSortedMyCareers(sortedByEducationLevelList))

        }, { }, {
            // The loading flag is cleared in the third callback, not in the response one.
            _careersLoading.postValue(false)
        })
    }

    // Orders each career's education levels by percentage, highest first
    private fun sortByEducationLevel(list: List<MyCareer>) {
        for (career in list) {
            career.metadata?.education_attainment_levels?.let { educationLevels ->
                career.metadata?.education_attainment_levels = educationLevels.sortedByDescending { it.percent }
            }
        }
    }

    fun unSaveCareer(saved_item_uuid: String) {

        // The list is changed only inside the response callback of the delete request.
        makeNetworkRequest(userRepo.deleteSavedItemSingle(saved_item_uuid), { response ->
            val unsavedCareerWithPosition = SavedItemResultWithPosition<MyCareer>(null, true)
            // This finds the item's index in the list as currently held. If the uuid appears
            // twice, the last match wins.
            _careers.value?.forEachIndexed { index, myItem ->
                if (myItem.uuid == saved_item_uuid) {
                    unsavedCareerWithPosition.itemPosition = index
                    unsavedCareerWithPosition.item = myItem
                }
            }
            // A cleared uuid marks the object as unsaved; saveCareer later fills it in from the
            // save response.
            unsavedCareerWithPosition.item?.uuid = null
            val tempCareers = _careers.value?.toMutableList()
            tempCareers?.removeAt(unsavedCareerWithPosition.itemPosition)

            _careers.postValue(tempCareers ?: emptyList())
            _unsavedCareer.postValue(unsavedCareerWithPosition)


        }, { })
    }

    fun saveCareer(careerItem: SavedItemResultWithPosition<MyCareer>) {
        careerItem.item?.let { item ->
            item.getCareer()?.let {
                // The request is keyed by the career's onet_code, and the Observable is wrapped as
                // a Single to fit makeNetworkRequest.
                makeNetworkRequest(Single.fromObservable(userRepo.saveItem(SaveCareerRequest(it.onet_code, it))), { response ->
                    item.uuid = response?.data?.getOrNull(0)?.uuid
                    // With newest-first order, a re-saved item belongs at the top. Under
                    // alphabetical sorts it returns to its old index: an item removed from index 3
                    // goes back to 3. That index must still be within the list size, or add
                    // throws.
                    if (careersSortBy == SortType.DateAdded) {
                        careerItem.itemPosition = 0
                    }
                    val tempCareers = _careers.value?.toMutableList()
                    tempCareers?.add(careerItem.itemPosition, item)
                    _careers.postValue(tempCareers)
                }, { })
            }
        }

    }

    fun getMyMajors() {
        invalidMajors = false
        _majorsLoading.postValue(true)
        makeNetworkRequest(userRepo.myMajors(), { response ->
            _majors.postValue(getSortedMyMajors(response?.data ?: emptyList()))
        }, { }, {
            _majorsLoading.postValue(false)
        })
    }


    fun unSaveMajor(saved_item_uuid: String) {

        makeNetworkRequest(userRepo.deleteSavedItemSingle(saved_item_uuid), { response ->
            val unsavedMajorWithPosition = SavedItemResultWithPosition<MyMajor>(null, true)
            _majors.value?.forEachIndexed { index, myItem ->
                if (myItem.uuid == saved_item_uuid) {
                    unsavedMajorWithPosition.itemPosition = index
                    unsavedMajorWithPosition.item = myItem
                }
            }

            unsavedMajorWithPosition.item?.uuid = null
            val tempMajors = _majors.value?.toMutableList()
            tempMajors?.removeAt(unsavedMajorWithPosition.itemPosition)

            _majors.postValue(tempMajors ?: emptyList())
            _unsavedMajor.postValue(unsavedMajorWithPosition)


        }, { })
    }

    fun saveMajor(majorItem: SavedItemResultWithPosition<MyMajor>) {
        majorItem.item?.let { item ->
            item.getMajor()?.let {
                // The request is keyed by cip_code; the position rules match saveCareer.
                makeNetworkRequest(Single.fromObservable(userRepo.saveItem(SaveMajorRequest(it.cip_code, it))), { response ->
                    item.uuid = response?.data?.getOrNull(0)?.uuid
                    if (majorsSortBy == SortType.DateAdded) {
                        majorItem.itemPosition = 0
                    }
                    val tempMajors = _majors.value?.toMutableList()
                    tempMajors?.add(majorItem.itemPosition, item)
                    _majors.postValue(tempMajors)
                }, { })
            }
        }

    }


    fun getMySchools() {
        invalidSchools = false
        _schoolsLoading.postValue(true)
        makeNetworkRequest(userRepo.mySavedSchools(), { response ->
            originalSchoolsList = ArrayList(response?.data ?: emptyList())
            applyFilter()

        }, { }, {
            _schoolsLoading.postValue(false)
        })
    }


    fun unSaveSchool(saved_item_uuid: String) {
        // Schools use their own unsave call instead of deleteSavedItemSingle, and the school's
        // uuid is not cleared.
        makeNetworkRequest(userRepo.unSaveSchool(saved_item_uuid), { response ->
            val unsavedSchoolWithPosition = SavedItemResultWithPosition<School>(null, true)
            // The index found here is within the filtered list in _schools, not within
            // originalSchoolsList.
            _schools.value?.forEachIndexed { index, school ->
                if (school.uuid == saved_item_uuid) {
                    unsavedSchoolWithPosition.itemPosition = index
                    unsavedSchoolWithPosition.item = school
                }
            }

            val tempSchools = _schools.value?.toMutableList()
            tempSchools?.removeAt(unsavedSchoolWithPosition.itemPosition)

            unsavedSchoolWithPosition.item?.let {
                // The item is removed from the full list too, so a later applyFilter does not
                // bring it back.
                originalSchoolsList.remove(it)
            }

            _schools.postValue(tempSchools)

            // The flags are cleared on the same object that the event carries, so listeners
            // receive it marked as unsaved.
            unsavedSchoolWithPosition.item?.isCategorizationSaved = false
            unsavedSchoolWithPosition.item?.saved = false

            _unsavedSchool.postValue(unsavedSchoolWithPosition)

        }, { }, { })
    }

    fun saveSchool(schoolItem: SavedItemResultWithPosition<School>) {
        schoolItem.item?.let { item ->

            val schoolId = item.unit_id
            // Missing fields are sent with defaults: category Considering, and an empty status and
            // note.
            val categorizationRequest = UpdateSchoolCategoryRequest(category = item.category
                    ?: "Considering", applicationStatus = item.applicationStatus
                    ?: "", note = item.note ?: "")

            makeNetworkRequest(userRepo.saveSchool(schoolId, categorizationRequest), { response ->
                item.category = response?.data?.getOrNull(0)?.category
                item.applicationStatus = response?.data?.getOrNull(0)?.applicationStatus
                item.note = response?.data?.getOrNull(0)?.note

                item.isCategorizationSaved = false
                item.saved = true
                val tempSchools = _schools.value?.toMutableList()

                // The position follows the school filter's sort, using the same rule as
                // saveCareer.
                if (schoolsFilter.sortBy == SortType.DateAdded) {
                    schoolItem.itemPosition = 0
                }
                tempSchools?.add(schoolItem.itemPosition, item)

                // The school is appended to the end of the full list, not placed at itemPosition
                // there.
                originalSchoolsList.add(item)
                _schools.postValue(tempSchools)

            }, { })
        }

    }


    /**
     * This only marks the list stale; the next checkInvalidMySchools reloads it.
     */
    fun invalidateMySchools() {
        invalidSchools = true
    }

    fun invalidateMyMajors() {
        invalidMajors = true
    }

    fun invalidateMyCareers() {
        invalidCareers = true
    }

}
