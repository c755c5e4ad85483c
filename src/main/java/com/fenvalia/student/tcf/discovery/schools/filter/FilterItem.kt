/*
 * Turns one filter's options into a request parameter: keys whose mask entry is true are joined
 * with commas, so [true,false,true] over a,b,c gives "a,c", and no selection adds nothing.
 */
package com.fenvalia.student.tcf.discovery.schools.filter

class FilterItem(
    val label: String,
    val query: String,
    val queryKeys: List<String>,
    val titles: List<String>
) {
    fun buildQueryMap(
        map: HashMap<String, String>,
        mask: List<Boolean>
    ) {
        val query = queryKeys.filterIndexed { i, key -> mask[i] }.joinToString(",")
        if(query.isNotEmpty()) {
            map[this.query] = query
        }
    }
}
