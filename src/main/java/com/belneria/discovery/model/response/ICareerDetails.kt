/*
 * Contract for career detail data; every member is nullable, so callers must handle missing parts.
 */
package com.belneria.discovery.model.response

interface ICareerDetails {
    val topSkills: List<Skill>?
    val relatedCareers: List<Career>?
    val relatedSchoolPrograms: List<SchoolProgram>?
    val careerItem: Career?
}
