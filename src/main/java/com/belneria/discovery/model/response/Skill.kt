/*
 * Gson model of a skill that derives a SkillType from its skill_source; the type supplies the tag
 * colours.
 */
package com.belneria.discovery.model.response

import com.google.gson.annotations.SerializedName

class Skill(
    @SerializedName("description") val description: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("skill_source") val skill_source: String?,
    @SerializedName("uuid") val uuid: String?
) {

    /**
     * Recomputed on every read: "student_skill" gives IHaveSkill, "raw_skill" gives Other, and any
     * other value, null included, gives IWantSkill.
     */
    val skillType get() =
        when (skill_source) {
            STUDENT_SKILL -> {
                SkillType.IHaveSkill
            }
            RAW_SKILL -> {
                SkillType.Other
            }
            else -> {
                SkillType.IWantSkill
            }
        }

    companion object {
        const val TOP_SKILLS_COUNT = 5
        const val STUDENT_SKILL = "student_skill"
        const val RAW_SKILL = "raw_skill"
    }
}
