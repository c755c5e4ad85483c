/*
 * TCF career details, with the career nested under "career" and related careers beside it, exposed
 * through ICareerDetails.
 */
package com.belneria.discovery.model.response

import com.google.gson.annotations.SerializedName

class CareerDetails : ICareerDetails {

    @SerializedName("career")
    val career: Career? = null

    @SerializedName("related_careers")
    val related_careers: List<Career>? = null

    override val relatedCareers: List<Career>?
        get() {
            return related_careers
        }

    /**
     * TCF details carry no school programs, so this always returns null.
     */
    override val relatedSchoolPrograms: Nothing?
        get() {
            return null
        }

    override val careerItem: Career?
        get() {
            return career
        }

    /**
     * Keeps at most Skill.TOP_SKILLS_COUNT entries from the nested career's top_skills; null when
     * the career or its list is missing.
     */
    override val topSkills: List<Skill>?
        get() {
            return career?.top_skills?.take(Skill.TOP_SKILLS_COUNT)
        }
}
