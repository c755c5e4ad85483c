package com.fenvalia.student.domain;

import com.fenvalia.student.apiHelpers.UserApiHelper;
import com.fenvalia.student.models.request.UpdateSchoolCategoryRequest;
import com.fenvalia.student.tcf.discovery.schools.filter.FilterWrapperResponse;
import com.fenvalia.student.tcf.model.response.SaveSchoolResponse;
import com.fenvalia.student.tcf.model.SchoolsResponse;
import com.fenvalia.student.tcf.model.response.SuggestSchoolsResponse;

import java.util.Map;

import io.reactivex.Single;
import retrofit2.Response;

/**
 * The school search and saved-school calls of the discovery screens, on the tcf API. The ucoach (itk) API is
 * held for the calls made on that host.
 */
public class UserDataRepository {
    private final UserApiHelper tcfApi;
    private final UserApiHelper ucoachApi;

    public UserDataRepository(UserApiHelper tcfApi, UserApiHelper ucoachApi) {
        this.tcfApi = tcfApi;
        this.ucoachApi = ucoachApi;
    }

    public Single<Response<FilterWrapperResponse>> schoolsFilter() {
        return tcfApi.schoolsFilter();
    }

    public Single<Response<SchoolsResponse>> searchSchools(Map<String, String> options) {
        return tcfApi.searchSchools(options);
    }

    public Single<Response<SuggestSchoolsResponse>> suggestSchools(String text) {
        return tcfApi.suggestSchools(text);
    }

    public Single<Response<SaveSchoolResponse>> saveSchool(String schoolId, UpdateSchoolCategoryRequest categoryRequest) {
        return tcfApi.saveSchool(schoolId, categoryRequest);
    }

    public Single<Response<SaveSchoolResponse>> unSaveSchool(String schoolId) {
        return tcfApi.unSaveSchool(schoolId);
    }
}
