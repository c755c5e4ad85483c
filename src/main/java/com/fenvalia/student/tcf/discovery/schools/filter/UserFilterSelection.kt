/*
 * Holds a user's choices in a school-search filter: a sort option, a fee cap, and one boolean mask
 * per filter category. Each position in a mask stands for the entry at the same position in that
 * category of the QueryableFilter. Incoming search parameters, or a SchoolType, are turned into
 * selections by finding the value among the category's queryKeys and setting that mask position to
 * true. getFilterMap turns the state back into query parameters: it writes sort and order first,
 * then the category entries built by the filter, then the fee range. Selections only build up
 * until reset is called.
 */
package com.fenvalia.student.tcf.discovery.schools.filter

import com.fenvalia.student.arch.resetAll
import com.fenvalia.student.tcf.model.SchoolType

class UserFilterSelection(val filter: QueryableFilter) {
    /**
     * Relevance is the default, so it is not counted as a user choice by getUserSelectionCount or
     * hasUserSelection.
     */
    var sortedBy = SortingTypeOption.Relevance
    /**
     * Zero means no fee cap, and getFilterMap then adds no school_fees entry.
     */
    var schoolFees = 0
    /**
     * Each mask starts all false and is sized to the category's titles. handleKeySelection indexes
     * it by position in queryKeys, so the two lists must line up.
     */
    var schoolSize = MutableList(filter.schoolSize.titles.size) { false }
    var admissionsDifficulty = MutableList(filter.admissionsDifficulty.titles.size) { false }
    var schoolType = MutableList(filter.schoolType.titles.size) { false }
    var campusSetting = MutableList(filter.campusSetting.titles.size) { false }
    var campusActivitie = MutableList(filter.campusActivitie.titles.size) { false }
    var studentService = MutableList(filter.studentService.titles.size) { false }
    var major = MutableList(filter.major.titles.size) { false }
    var region = MutableList(filter.region.titles.size) { false }
    var state = MutableList(filter.state.titles.size) { false }
    var sat_math = MutableList(filter.sat_math.titles.size) { false }
    var sat_writing = MutableList(filter.sat_writing.titles.size) { false }
    var mean_act = MutableList(filter.mean_act.titles.size) { false }
    var gpa = MutableList(filter.gpa.titles.size) { false }

    /**
     * Returns true if at least one key/value pair marked a selection or set the fee cap. Values
     * that match no query key are ignored.
     */
    fun handleSearchMap(searchOptions: Map<String, String>?): Boolean {
        // Marks the selections matching the given search query keys and values
        if (searchOptions.isNullOrEmpty()) return false

        // This flag is combined with a non-short-circuit or, so every present key is still
        // processed after an earlier match.
        var handled = false

        // Major
        if (searchOptions.containsKey("major")) {
            searchOptions["major"]?.let { searchValue ->
                handled = handled or handleKeySelection(major, filter.major, searchValue)
            }
        }

        // State
        if (searchOptions.containsKey("state")) {
            searchOptions["state"]?.let { searchValue ->
                handled = handled or handleKeySelection(state, filter.state, searchValue)
            }
        }

        // Region
        if (searchOptions.containsKey("region")) {
            searchOptions["region"]?.let { searchValue ->
                handled = handled or handleKeySelection(region, filter.region, searchValue)
            }
        }

        // School Size
        if (searchOptions.containsKey("school_size")) {
            searchOptions["school_size"]?.let { searchValue ->
                handled = handled or handleKeySelection(schoolSize, filter.schoolSize, searchValue)
            }
        }

        // Setting
        if (searchOptions.containsKey("school_setting")) {
            searchOptions["school_setting"]?.let { searchValue ->
                handled = handled or handleKeySelection(campusSetting, filter.campusSetting, searchValue)
            }
        }

        // Acceptance Rate
        if (searchOptions.containsKey("acceptance_rate")) {
            searchOptions["acceptance_rate"]?.let { searchValue ->
                handled = handled or handleKeySelection(admissionsDifficulty, filter.admissionsDifficulty, searchValue)
            }
        }

        // School Type
        if (searchOptions.containsKey("school_type")) {
            searchOptions["school_type"]?.let { searchValue ->
                handled = handled or handleKeySelection(schoolType, filter.schoolType, searchValue)
            }
        }

        // ROTC
        if (searchOptions.containsKey("rotc")) {
            // Both rotc and study_abroad are looked up in the same campusActivitie category. This
            // works only if its queryKeys contain both values.
            searchOptions["rotc"]?.let { searchValue ->
                handled = handled or handleKeySelection(campusActivitie, filter.campusActivitie, searchValue)
            }
        }

        // Study Abroad
        if (searchOptions.containsKey("study_abroad")) {
            searchOptions["study_abroad"]?.let { searchValue ->
                handled = handled or handleKeySelection(campusActivitie, filter.campusActivitie, searchValue)
            }
        }

        // School Fees
        if (searchOptions.containsKey("school_fees")) {
            searchOptions["school_fees"]?.let { searchValue ->
                if (searchValue == "0-20000") {
                    schoolFees = 20000
                    handled = true
                }
            }
        }

        return handled
    }

    /**
     * Applies a single SchoolType as a selection and reports whether anything was marked.
     */
    fun handleSchoolType(school: SchoolType): Boolean {

        // For this field the two size keys are marked, and the method returns true even if neither
        // key is found in the size filter.
        if (school.field == "school_size_large") {
            // Large schools select both of the upper size ranges
            handleKeySelection(schoolSize, filter.schoolSize, "5000-20000")
            handleKeySelection(schoolSize, filter.schoolSize, "20001-200000")
            return true
        }

        // Any other field is treated as a one-entry search map, with the field as the parameter
        // name and key as the value, so it must match one of the names checked in handleSearchMap.
        return handleSearchMap(hashMapOf(Pair(school.field, school.key)))
    }

    /**
     * Finds key in the category's queryKeys and sets the mask at the same index. It only ever sets
     * true, so an earlier selection is never cleared here. Returns false when the key is absent.
     */
    private fun handleKeySelection(
        mask: MutableList<Boolean>,
        filter: FilterItem,
        key: String
    ): Boolean  {
        val indexOf = filter.queryKeys.indexOf(key)
        if (indexOf != -1) {
            mask[indexOf] = true
            return true
        }

        return false
    }

    fun hasUserSelectionState(): Boolean {
        return state.contains(true)
    }

    fun hasUserSelectionMajor(): Boolean {
        return major.contains(true)
    }

    /**
     * Counts categories, not individual options. For example, three states plus an A–Z sort gives
     * 2.
     */
    fun getUserSelectionCount(): Int {
        var count = 0

        if (sortedBy != SortingTypeOption.Relevance) count++
        if (schoolFees > 0) count++

        if (schoolSize.contains(true)) count++
        if (admissionsDifficulty.contains(true)) count++
        if (schoolType.contains(true)) count++
        if (campusSetting.contains(true)) count++

        if (campusActivitie.contains(true)) count++
        if (studentService.contains(true)) count++
        if (major.contains(true)) count++
        if (region.contains(true)) count++

        if (state.contains(true)) count++
        if (sat_math.contains(true)) count++
        if (sat_writing.contains(true)) count++
        if (mean_act.contains(true)) count++
        if (gpa.contains(true)) count++

        return count
    }

    /**
     * Checks the same conditions as getUserSelectionCount but stops at the first hit, so it is
     * true exactly when that count is above zero.
     */
    fun hasUserSelection(): Boolean {
        if (sortedBy != SortingTypeOption.Relevance) return true
        if (schoolFees > 0) return true

        if (schoolSize.contains(true)) return true
        if (admissionsDifficulty.contains(true)) return true
        if (schoolType.contains(true)) return true
        if (campusSetting.contains(true)) return true

        if (campusActivitie.contains(true)) return true
        if (studentService.contains(true)) return true
        if (major.contains(true)) return true
        if (region.contains(true)) return true

        if (state.contains(true)) return true
        if (sat_math.contains(true)) return true
        if (sat_writing.contains(true)) return true
        if (mean_act.contains(true)) return true
        if (gpa.contains(true)) return true

        return false
    }

    /**
     * Returns the sort and fee cap to their defaults and calls resetAll on each of the thirteen
     * masks.
     */
    fun reset() {
        sortedBy = SortingTypeOption.Relevance
        schoolFees = 0
        schoolSize.resetAll()
        schoolType.resetAll()
        campusSetting.resetAll()

        campusActivitie.resetAll()
        studentService.resetAll()
        admissionsDifficulty.resetAll()
        major.resetAll()

        region.resetAll()

        state.resetAll()

        sat_math.resetAll()
        sat_writing.resetAll()
        mean_act.resetAll()
        gpa.resetAll()
    }

    /**
     * The order matters: buildQueryMap runs after the sort entries, and the fee range is written
     * last, so it replaces any school_fees value the filter may have added.
     */
    fun getFilterMap(): HashMap<String, String> {
        val map = HashMap<String, String>()

        // Set sort and order here
        setSortedByMap(map)

        // Add the query entries of the filter categories
        filter.buildQueryMap(map, this)

        // School Fees
        if (schoolFees > 0) {
            map["school_fees"] = "0-$schoolFees"
        }

        return map
    }

    /**
     * Each option maps to a sort field and direction. The least selective sort uses descending
     * acceptance rate, because a higher rate means less selective. Relevance sorts by "_score"
     * with an empty order.
     */
    private fun setSortedByMap( map: HashMap<String, String>) {
        when (sortedBy) {
            SortingTypeOption.AlphabeticalAZ -> {
                map["sort"] = "name"
                map["order"] = "asc"
            }
            SortingTypeOption.AlphabeticalZA -> {
                map["sort"] = "name"
                map["order"] = "desc"
            }
            SortingTypeOption.TuitionLowestPrice -> {
                map["sort"] = "school_fees"
                map["order"] = "asc"
            }
            SortingTypeOption.TuitionHighestPrice -> {
                map["sort"] = "school_fees"
                map["order"] = "desc"
            }
            SortingTypeOption.AcceptanceRateLeastSelective -> {
                map["sort"] = "acceptance_rate"
                map["order"] = "desc"
            }
            SortingTypeOption.AcceptanceRateMostSelective -> {
                map["sort"] = "acceptance_rate"
                map["order"] = "asc"
            }
            SortingTypeOption.Relevance -> {
                map["sort"] = "_score"
                map["order"] = ""
            }
            else -> {}
        }
    }

    /**
     * Compares the sort, the fee cap and every mask by content. The filter itself is not compared,
     * so two selections built from different filters with equal masks are treated as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is UserFilterSelection) {
            return sortedBy == other.sortedBy
                    && schoolSize == other.schoolSize
                    && admissionsDifficulty == other.admissionsDifficulty
                    && schoolType == other.schoolType
                    && campusSetting == other.campusSetting
                    && campusActivitie == other.campusActivitie
                    && studentService == other.studentService
                    && schoolFees == other.schoolFees
                    && major == other.major
                    && region == other.region
                    && state == other.state
                    && sat_math == other.sat_math
                    && sat_writing == other.sat_writing
                    && mean_act == other.mean_act
                    && gpa == other.gpa
        }
        return false
    }
}
