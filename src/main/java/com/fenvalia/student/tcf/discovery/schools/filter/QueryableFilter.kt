/*
 * Converts the filter definitions into FilterItem objects, one per selectable filter, each paired
 * with the parameter name used in search requests. buildQueryMap then applies a
 * UserFilterSelection's boolean masks to those items, filling one map with a comma-joined value
 * for each filter that has any selection.
 */
package com.fenvalia.student.tcf.discovery.schools.filter

class QueryableFilter(
    filterWrapper: FilterWrapper
) {
    val schoolType = extractFilterItem(filterWrapper.filters.school_type, "school_type")
    val schoolSize = extractFilterItem(filterWrapper.filters.school_size, "school_size")
    val campusSetting = extractFilterItem(filterWrapper.filters.school_setting, "school_setting")
    val campusActivitie = extractFilterItem(filterWrapper.filters.campus_activitie, "campus_activitie")
    val studentService = extractFilterItem(filterWrapper.filters.student_service, "student_service")
    val admissionsDifficulty = extractFilterItem(filterWrapper.filters.acceptance_rate, "acceptance_rate")
    /**
     * Fees are a numeric range rather than a list of options, so no FilterItem is made for them
     * and buildQueryMap does not add them.
     */
    val schoolFees = filterWrapper.filters.school_fees.range
    val major = extractFilterItem(filterWrapper.filters.major, "major")
    val region = extractFilterItem(filterWrapper.filters.region, "region")
    val state = extractFilterItem(filterWrapper.filters.state, "state")
    val sat_math = extractFilterItem(filterWrapper.filters.sat_math, "sat_math")
    /**
     * The sat_writing property is built from sat_reading data and sends the "sat_reading"
     * parameter.
     */
    val sat_writing = extractFilterItem(filterWrapper.filters.sat_reading, "sat_reading")
    val mean_act = extractFilterItem(filterWrapper.filters.act_composite, "act_composite")
    val gpa = extractFilterItem(filterWrapper.filters.gpa, "gpa")

    private fun extractFilterItem(
        schoolOption: SchoolOption,
        query: String
    ): FilterItem {
        val titles = ArrayList<String>()
        val queryKeys = ArrayList<String>()
        // Keys and titles are flattened in list order, so position i in a selection mask refers to
        // the i-th entry; for example [{a=A},{b=B}] gives keys a,b and titles A,B.
        schoolOption.ordered_options.forEachIndexed { _, map ->
            queryKeys.addAll(map.keys)
            titles.addAll(map.values)
        }
        return FilterItem(schoolOption.label, query, queryKeys, titles)
    }

    /**
     * Every item writes into the same map, and a filter with no selected key leaves it unchanged.
     */
    fun buildQueryMap(map: HashMap<String, String>, filterModel: UserFilterSelection) {
        schoolType.buildQueryMap(map, filterModel.schoolType)
        schoolSize.buildQueryMap(map, filterModel.schoolSize)
        campusSetting.buildQueryMap(map, filterModel.campusSetting)
        campusActivitie.buildQueryMap(map, filterModel.campusActivitie)
        studentService.buildQueryMap(map, filterModel.studentService)
        admissionsDifficulty.buildQueryMap(map, filterModel.admissionsDifficulty)
        major.buildQueryMap(map, filterModel.major)
        region.buildQueryMap(map, filterModel.region)
        state.buildQueryMap(map, filterModel.state)
        sat_math.buildQueryMap(map, filterModel.sat_math)
        sat_writing.buildQueryMap(map, filterModel.sat_writing)
        mean_act.buildQueryMap(map, filterModel.mean_act)
        gpa.buildQueryMap(map, filterModel.gpa)
    }
}
