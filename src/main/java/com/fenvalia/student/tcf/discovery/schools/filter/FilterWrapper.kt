/*
 * Wraps the Gson-parsed filter data and searches it locally for typed text.
 */
package com.fenvalia.student.tcf.discovery.schools.filter

import com.google.gson.annotations.SerializedName

class FilterWrapper(
    @SerializedName("filters") val filters: Filters
) {
    fun searchSchools(text: String): ArrayList<SchoolSearchResultItem> {
        val results = ArrayList<SchoolSearchResultItem>()

        for(state in filters.state.options) {
            // States match case-insensitively on key or name, majors only on name, and states come
            // first; each result carries its parameter under "state" or "major", which
            // isSearchByMajor() checks.
            if(state.key.contains(text, true) || state.value.contains(text, true)) {
                results.add(SchoolSearchResultItem(state.value, "In States", hashMapOf("state" to state.key)))
            }
        }

        for(major in filters.major.options) {
            if(major.value.contains(text, true)) {
                results.add(SchoolSearchResultItem(major.value, "In Majors", hashMapOf("major" to major.key)))
            }
        }

        return results
    }
}
