/*
 * getTopSkills returns up to three trait names from the first item, ordered by descending weight
 * string, and missing names become blank.
 */
package com.fenvalia.student.tcf.model.response

import com.me.baseAndroid.network.BaseNetworkResponse

class EmsiSkillsResponse: BaseNetworkResponse<List<EmsiSkillItem>>() {
    /**
     * Fetch the top three skills
     */
    fun getTopSkills() = data?.firstOrNull()?.traits?.sortedByDescending { it.weight }?.map { it.trait?.attributes?.name ?: "" }?.take(3)
}
