package com.fenvalia.student.domain

import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.models.request.UpdateSchoolCategoryRequest
import javax.inject.Inject

/**
 * The school calls of the discovery screens. tcfApi is the tcf host; ucoachApi is the itk host,
 * which answers the school suggestions (as SuggestSchoolsViewModel's createUcoachUserRepo does).
 */
class UserDataRepository @Inject constructor(
    private val tcfApi: UserApiHelper,
    private val ucoachApi: UserApiHelper
) {
    fun schoolsFilter() = tcfApi.schoolsFilter()

    fun searchSchools(options: Map<String, String>) = tcfApi.searchSchools(options.toMutableMap())

    fun suggestSchools(text: String) = ucoachApi.suggestSchools(text)

    fun unSaveSchool(schoolId: String) = tcfApi.unSaveSchool(schoolId)

    fun saveSchool(schoolId: String, categoryRequest: UpdateSchoolCategoryRequest) =
        tcfApi.saveSchool(schoolId, categoryRequest)
}
