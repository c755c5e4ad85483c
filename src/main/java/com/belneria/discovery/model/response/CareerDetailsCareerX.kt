/*
 * CareerX details arrive as one flat career object. This class therefore extends Career, adds
 * related careers and recommended school programs, and returns itself as careerItem.
 */
package com.belneria.discovery.model.response

import com.google.gson.annotations.SerializedName

class CareerDetailsCareerX : Career(), ICareerDetails {

    @SerializedName("related_careers")
    val related_careers: List<Career>? = null

    @SerializedName("recommended_school_programs")
    val recommended_school_programs: List<SchoolProgram>? = null

    override val relatedCareers: List<Career>?
        get() {
            return related_careers
        }

    override val relatedSchoolPrograms: List<SchoolProgram>?
        get() {
            return recommended_school_programs
        }

    /**
     * take trims the list to Skill.TOP_SKILLS_COUNT; a shorter list is returned whole.
     */
    override val topSkills: List<Skill>?
        get() {
            return top_skills?.take(Skill.TOP_SKILLS_COUNT)
        }

    override val careerItem: CareerDetailsCareerX
        get() {
            return this
        }
}
