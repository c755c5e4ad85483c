/*
 * Pairs each skill category with the colour resources for its tag border and fill; Skill.skillType
 * chooses the entry from a skill's source.
 */
package com.belneria.discovery.model.response

import com.belneria.discovery.R

enum class SkillType(
    val borderColor: Int,
    val fillColor: Int
) {
    IHaveSkill(
        R.color.discovery_color_skills_tag_i_have_border,
        R.color.discovery_color_skills_tag_i_have_fill
    ),

    IWantSkill(
        R.color.discovery_color_skills_tag_i_want_border,
        R.color.discovery_color_skills_tag_i_want_fill
    ),

    Other(
        R.color.discovery_color_skills_tag_other_border,
        R.color.discovery_color_skills_tag_other_fill
    )
}
