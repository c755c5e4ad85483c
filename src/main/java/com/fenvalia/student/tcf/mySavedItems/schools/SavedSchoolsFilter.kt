/*
 * Holds a user's filter and sort choices for saved schools and applies them to a list. Two boolean
 * lists line up index for index with the fixed category and status names. filterAndSort turns
 * these flags into a name-to-flag map, keeps the matching schools, then sorts them by sortBy.
 * restoreDefaults returns every choice to the state that hasUserSelection treats as untouched.
 */
package com.fenvalia.student.tcf.mySavedItems.schools

import com.fenvalia.student.arch.resetAll
import com.fenvalia.student.models.School
import com.fenvalia.student.tcf.mySavedItems.MySavedViewModel.SortType

class SavedSchoolsFilter {
    private val categoryTypes: List<String> = listOf(
        "Considering",
        "Reach",
        "Match",
        "Safety"
    )
    private val statusTypes: List<String> = listOf(
        "N/A",
        "Applied",
        "Waitlisted",
        "Accepted",
        "Enrolled",
        "Deferred"
    )
    /**
     * Each flag pairs by index with categoryTypes, so this list must keep the same size for the
     * index lookups in filterAndSort to line up.
     */
    var categoriesMap: MutableList<Boolean> = MutableList(categoryTypes.size) { false }
    var statusMap: MutableList<Boolean> = MutableList(statusTypes.size) { false }
    var sortBy: SortType = SortType.DateAdded

    fun getCategoryTypes() = categoryTypes

    fun getStatusTypes() = statusTypes

    fun filterAndSort(list: List<School>): List<School> {
        if (list.isEmpty()) return list

        // With no flag checked, no school is filtered out, and the whole list goes straight to
        // sorting.
        val filterList = if (categoriesMap.contains(true) || statusMap.contains(true)) {
            val filterMap: HashMap<String, Boolean> = hashMapOf()
            categoryTypes.forEachIndexed { index, name ->
                filterMap[name] = categoriesMap[index]
            }
            statusTypes.forEachIndexed { index, name ->
                filterMap[name] = statusMap[index]
            }
            // Checked flags combine with OR across both groups; for example, with Reach and
            // Applied checked, a Safety school that has Applied is kept.
            list.filter { match ->
                val matchStatus = filterMap[match.category] == true ||
                        filterMap[match.applicationStatus] == true

                // The first status ("N/A") also matches schools without an application status
                val matchPossibleStatus = if (statusMap[0]) {
                    matchStatus || match.applicationStatus.isNullOrEmpty()
                } else {
                    matchStatus
                }

                matchPossibleStatus
            }
        } else {
            list
        }

        // Any other SortType falls to the else branch, which sorts by name from Z to A.
        return when (sortBy) {
            SortType.DateAdded ->
                filterList.sortedByDescending { it.createdAt }
            SortType.AlphabeticalAZ ->
                filterList.sortedBy { it.name }
            else ->
                filterList.sortedByDescending { it.name }
        }
    }

    /**
     * Gives false only when the sort is DateAdded and no flag is checked, which is exactly the
     * state restoreDefaults sets.
     */
    fun hasUserSelection() =
        sortBy != SortType.DateAdded ||
                categoriesMap.contains(true) ||
                statusMap.contains(true)

    fun restoreDefaults() {
        sortBy = SortType.DateAdded
        categoriesMap.resetAll()
        statusMap.resetAll()
    }

    override fun equals(other: Any?): Boolean {
        return if (other is SavedSchoolsFilter) {
            sortBy == other.sortBy && categoriesMap == other.categoriesMap && statusMap == other.statusMap
        } else {
            false
        }
    }
}
