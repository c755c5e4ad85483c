/*
 * One suggestion row, where the key in options tells a school result ("school_name") from a major
 * search.
 */
package com.fenvalia.student.tcf.discovery.schools.filter

class SchoolSearchResultItem(
    val title: String,
    val subtitle: String,
    val options: HashMap<String, String>
) {
    fun schoolId(): String? = options["school_name"]
    fun isSearchByMajor(): Boolean = options.containsKey("major")
}
