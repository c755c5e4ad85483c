/*
 * Declares the Retrofit service for the student app's backend: login and sign-up, profile and
 * score updates, careers, majors, saved items, school search and saved schools, notifications and
 * permissions, plus two calls to an outside address service. Retrofit builds the implementation,
 * and each method only describes one HTTP request. Nothing is sent until a returned Call is
 * executed or enqueued, or a returned Single or Observable is subscribed. Relative paths are
 * resolved against the base URL the Retrofit instance was built with. When the result is wrapped
 * in Response, HTTP error codes arrive as a normal value, so callers must check isSuccessful
 * before reading body(); only transport or parsing failures reach the Rx error path.
 */
package com.fenvalia.student.apiHelpers

import com.me.baseAndroid.network.NetworkResponseStatus
import com.fenvalia.student.models.AnalyticsPayload
import com.fenvalia.student.models.CareerVideosResponse
import com.fenvalia.student.models.ChangeEmailResponse
import com.fenvalia.student.models.ChangePasswordRequest
import com.fenvalia.student.models.NotificationsResponse
import com.fenvalia.student.models.PermissionsResponse
import com.fenvalia.student.models.UnreadCountResponse
import com.fenvalia.student.models.User
import com.fenvalia.student.models.UserData
import com.fenvalia.student.models.request.ChangeEmailRequest
import com.fenvalia.student.models.request.EducationLevelBody
import com.fenvalia.student.models.request.HighSchoolBody
import com.fenvalia.student.models.request.SatTypeBody
import com.fenvalia.student.models.request.SchoolTermBody
import com.fenvalia.student.models.request.UpdateSchoolCategoryRequest
import com.fenvalia.student.models.request.UpdateUserBody
import com.fenvalia.student.models.response.CareerCategoriesResponse
import com.fenvalia.student.models.response.MySchoolsResponse
import com.fenvalia.student.tcf.discovery.schools.filter.FilterWrapperResponse
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolDetailsResponse
import com.fenvalia.student.tcf.model.AutoCompleteResponse
import com.fenvalia.student.tcf.model.CareersDetailsResponse
import com.fenvalia.student.tcf.model.CareersResponse
import com.fenvalia.student.tcf.model.MajorsResponse
import com.fenvalia.student.tcf.model.MyCareersResponse
import com.fenvalia.student.tcf.model.MyMajorsResponse
import com.fenvalia.student.tcf.model.SaveCareerRequest
import com.fenvalia.student.tcf.model.SaveMajorRequest
import com.fenvalia.student.tcf.model.SchoolsResponse
import com.fenvalia.student.tcf.model.ZipCodeResponse
import com.fenvalia.student.tcf.model.response.EmsiSkillsResponse
import com.fenvalia.student.tcf.model.response.FeatureDiscussionResponse
import com.fenvalia.student.tcf.model.response.ProfileTabResponse
import com.fenvalia.student.tcf.model.response.SaveItemResponse
import com.fenvalia.student.tcf.model.response.SaveSchoolResponse
import com.fenvalia.student.tcf.model.response.SuggestSchoolsResponse
import com.fenvalia.student.tcf.model.response.UploadTokenResponse
import com.fenvalia.student.tcf.model.response.UserTypeResponse
import com.fenvalia.student.tcf.model.response.ValidateUserResponse
import com.fenvalia.student.tcf.notification.MarkNotificationsAsRead

import io.reactivex.Observable
import io.reactivex.Single

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Many methods here share one path and method, such as PUT "student" or POST "authenticate", and
 * differ only in the fields they send or in the wrapper type they return. Pick a variant by the
 * wrapper your caller can consume, not by the endpoint.
 */
interface UserApiHelper {
    /**
     * On a non-2xx status the Single still succeeds, with body() null and the error payload in
     * errorBody().
     */
    @GET("profile")
    fun getUserProfile(): Single<Response<UserData>>

    @FormUrlEncoded
    @POST("authenticate")
    fun userLogin(
        @Field("email") email: String,
        @Field("password") password: String
    ): Call<UserData>

    /**
     * Sends the same form POST as userLogin but is wrapped in a Single, so it fits an Rx chain.
     */
    @FormUrlEncoded
    @POST("authenticate")
    fun updatedUserLogin(
        @Field("email") email: String,
        @Field("password") password: String
    ): Single<Response<UserData>>

    /**
     * Kotlin picks between the two createUser overloads by their parameter types. This one sends
     * four form fields, while the next one serializes a User object as the request body through
     * the configured converter.
     */
    @FormUrlEncoded
    @POST("students")
    fun createUser(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("first_name") firstName: String,
        @Field("last_name") lastName: String
    ): Call<UserData>

    @POST("students")
    fun createUser(
        @Body user: User
    ): Single<Response<UserData>>

    @GET("profile/user_profile_tabs/{user_type_id}")
    fun getProfileTabs(
        @Path("user_type_id") typeId: String
    ): Single<Response<ProfileTabResponse>>

    /**
     * Sends the file name as a form field and gets an upload token back.
     */
    @FormUrlEncoded
    @POST("upload_tokens")
    fun uploadToken(
        @Field("filename") fileName: String
    ): Single<Response<UploadTokenResponse>>

    /**
     * Each form-encoded PUT "student" method from here on sends exactly one field. Changing
     * several attributes therefore takes one request per attribute, and each request returns the
     * full UserData.
     */
    @FormUrlEncoded
    @PUT("student")
    fun updateCombined(
        @Field("tcf_highest_combined_writing_score") value: String
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateGPA(
        @Field("high_school_gpa") gpaValue: String
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateScienceAct(
        @Field("science_act") value: String
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateMathsAct(
        @Field("math_act") value: String
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateReadingAct(
        @Field("reading_act") value: String
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateEnglishAct(
        @Field("english_act") value: String
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateAct(
        @Field("tcf_act_score") actScore: String
    ): Single<Response<UserData>>

    /**
     * Keys ending in "_old" and the keys without that suffix are separate fields. For example,
     * updateMathsScore writes tcf_sat_math_score_old and updateNewMathsScore writes
     * tcf_sat_math_score, so calling the wrong one updates the other SAT score.
     */
    @FormUrlEncoded
    @PUT("student")
    fun updateMathsScore(
        @Field("tcf_sat_math_score_old") mathsScore: String
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateNewMathsScore(
        @Field("tcf_sat_math_score") mathsScore: String
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateNewSatTotal(
        @Field("tcf_sat_score") newSatTotal: String
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateOldSatTotal(
        @Field("sat_score_old") oldSatTotal: String
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateEssayScore(
        @Field("tcf_sat_writing_score") essayScore: String
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateWritingScore(
        @Field("tcf_sat_writing_score_old") writingScore: String
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateEvidenceScore(
        @Field("tcf_sat_reading_writing_score") evidenceScore: String
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateReadingScore(
        @Field("tcf_sat_reading_score_old") readingScore: String
    ): Single<Response<UserData>>

    /**
     * Boolean fields are turned into form text through their string form, so true is sent as
     * "true".
     */
    @FormUrlEncoded
    @PUT("student")
    fun updatePreference(
        @Field("tcf_data_sharing") contactPreference: Boolean
    ): Single<Response<UserData>>

    /**
     * Unlike most updates here, this one returns a Call, not a Single.
     */
    @FormUrlEncoded
    @PUT("student")
    fun updateUserEmail(@Field("email") email: String): Call<UserData>

    @FormUrlEncoded
    @PUT("student")
    fun updateMilitaryStatus(
        @Field("tcf_military_status") militaryStatus: Boolean
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateFirstGenStudent(
        @Field("first_gen_college_student") firstGenCollege: Boolean
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateGender(
        @Field("gender") userGender: String
    ): Single<Response<UserData>>

    @FormUrlEncoded
    @PUT("student")
    fun updateGpaWeight(
        @Field("tcf_gpa_weighting") selectedGpaWeight: String
    ): Single<Response<UserData>>

    @PUT("student")
    fun updateEducationLevel(
        @Body education: EducationLevelBody
    ): Single<Response<UserData>>

    @PUT("student")
    fun updateHighSchool(
        @Body highSchool: HighSchoolBody
    ): Single<Response<UserData>>

    /**
     * The body is typed Any, so nothing stops a caller passing an object the converter cannot
     * serialize; that only fails at call time.
     */
    @PUT("student")
    fun updatePhotoUrl(
        @Body fileUrl: Any
    ): Single<Response<UserData>>

    @PUT("student")
    fun updateUserFirebaseToken(
        @Body updateUserBody: UpdateUserBody
    ): Call<UserData>

    /**
     * The email goes as a form field; the result carries only a NetworkResponseStatus.
     */
    @FormUrlEncoded
    @POST("students/reset-password")
    fun forgetPassword(@Field("email") email: String): Single<Response<NetworkResponseStatus>>

    @PUT("students/update-password")
    fun changePassword(@Body passwordManipulation: ChangePasswordRequest): Single<Response<NetworkResponseStatus>>

    @PUT("student")
    fun changeEmail(@Body changeEmailBody: ChangeEmailRequest): Single<Response<ChangeEmailResponse>>

    @POST("events")
    fun trackUserAction(@Body payload: AnalyticsPayload): Single<Response<NetworkResponseStatus>>

    @FormUrlEncoded
    @POST("students/help")
    fun sendHelpEmail(
        @Field("user_name") name: String,
        @Field("user_email") email: String,
        @Field("message") message: String
    ): Single<Response<NetworkResponseStatus>>

    /**
     * Returns the raw ResponseBody rather than a parsed UserData; a body that is read must also be
     * closed, or its connection stays held.
     */
    @PUT("student")
    fun updateMailingAddressDetails(@Body detailedAddresses: HashMap<String, String>): Single<Response<ResponseBody>>

    /**
     * Each map key becomes a top-level property of the serialized body, so one request can set any
     * mix of student fields.
     */
    @PUT("student")
    fun updateStudentField(@Body body: HashMap<String, Any?>): Single<Response<UserData>>

    /**
     * Uses Observable, not Single; it still emits one Response and then completes.
     */
    @GET("careers")
    fun careers(
        @Query("pathway_id") pathway_id: String,
        @Query("state") state: Int
    ): Observable<Response<CareersResponse>>

    @GET("careers/{career_id}")
    fun careerDetails(
        @Path("career_id") career_id: String,
        @Query("state") state: Int
    ): Observable<Response<CareersDetailsResponse>>

    @GET("careers/videos")
    fun careerVideos(): Single<Response<CareerVideosResponse>>

    @GET("careers/categories")
    fun getCareerCategories(): Call<CareerCategoriesResponse>

    @GET("careers/categories")
    fun careerCategories(): Single<Response<CareerCategoriesResponse>>

    @GET("majors")
    fun majors(): Single<Response<MajorsResponse>>

    /**
     * Callers that omit state send state=1.
     */
    @GET("questionnaire")
    fun recommendedCareers(
        @Query("state") state: Int = 1
    ): Single<Response<EmsiSkillsResponse>>

    /**
     * Both saveItem overloads post to the same path; Kotlin chooses between them by the static
     * type of the request object.
     */
    @POST("saved_items")
    fun saveItem(@Body request: SaveCareerRequest): Observable<Response<SaveItemResponse>>

    @POST("saved_items")
    fun saveItem(@Body request: SaveMajorRequest): Observable<Response<SaveItemResponse>>

    @PUT("saved_schools/{school_uuid}")
    fun changeSchoolCategory(
        @Path("school_uuid") schoolId: String,
        @Body category: UpdateSchoolCategoryRequest
    ): Single<Response<NetworkResponseStatus>>

    /**
     * Sends the same POST as the SaveMajorRequest saveItem overload, but returns a Single instead
     * of an Observable.
     */
    @POST("saved_items")
    fun saveItemSingle(@Body request: SaveMajorRequest): Single<Response<SaveItemResponse>>

    /**
     * DELETE by the saved item's uuid; the Observable and Single variants send the same request.
     */
    @DELETE("saved_items/{saved_item_uuid}")
    fun deleteSavedItem(@Path("saved_item_uuid") saved_item_uuid: String): Observable<Response<ResponseBody>>

    @DELETE("saved_items/{saved_item_uuid}")
    fun deleteSavedItemSingle(@Path("saved_item_uuid") saved_item_uuid: String): Single<Response<ResponseBody>>

    @GET("saved_items?type=career")
    fun myCareers(): Single<Response<MyCareersResponse>>

    @GET("saved_items?type=major")
    fun myMajors(): Single<Response<MyMajorsResponse>>

    @GET("schools/search/filters")
    fun schoolsFilter(): Single<Response<FilterWrapperResponse>>

    /**
     * Each map entry becomes one query parameter with its value URL-encoded. An empty map sends a
     * bare search with no filters.
     */
    @GET("schools/search")
    fun searchSchools(@QueryMap options: MutableMap<String, String>): Single<Response<SchoolsResponse>>

    /**
     * The typed text goes as the text query parameter and is URL-encoded by Retrofit.
     */
    @GET("schools/suggest")
    fun suggestSchools(@Query("text") text: String): Single<Response<SuggestSchoolsResponse>>

    @GET("schools/{id}")
    fun schoolDetails(@Path("id") schoolId: String): Observable<Response<SchoolDetailsResponse>>

    @GET("schools/{schoolId}/saved_school")
    fun getSavedSchoolDetails(@Path("schoolId") schoolId: String): Single<Response<SchoolDetailsResponse>>

    @DELETE("schools/{schoolId}/saved_school")
    fun unSaveSchool(@Path("schoolId") schoolId: String): Single<Response<SaveSchoolResponse>>

    @DELETE("schools/{schoolId}/saved_school")
    fun unSaveSchoolSingle(@Path("schoolId") schoolId: String): Single<Response<ResponseBody>>

    /**
     * Posts the chosen category with the save, so the school is filed in one request.
     */
    @POST("schools/{schoolId}/saved_schools")
    fun saveSchool(
        @Path("schoolId") schoolId: String,
        @Body categoryRequest: UpdateSchoolCategoryRequest
    ): Single<Response<SaveSchoolResponse>>

    @GET("saved_schools")
    fun mySavedSchools(): Single<Response<MySchoolsResponse>>

    @GET("college-confidential/discussions")
    fun discussions(): Single<Response<FeatureDiscussionResponse>>

    /**
     * Pages are requested one at a time by number; callers keep track of which page to load next.
     */
    @GET("notifications")
    fun retrieveUserNotificationsPerPage(@Query("page") pageNumber: Int): Single<Response<NotificationsResponse>>

    /**
     * The response carries the new unread count, so callers can update badges without a second
     * request.
     */
    @POST("notifications/mark_read")
    fun markUserNotificationsAsRead(@Body markNotificationsAsReadObject: MarkNotificationsAsRead): Single<Response<UnreadCountResponse>>

    @GET("https://us-autocomplete.api.smartystreets.com/suggest")
    fun autoCompleteAddress(
        @retrofit2.http.Query("auth-id") authId: String,
        @retrofit2.http.Query("auth-token") authToken: String,
        @retrofit2.http.Query("prefix") prefix: String): Observable<Response<AutoCompleteResponse>>

    /**
     * The response body is parsed as a list, since the street endpoint can return several
     * candidate matches for one street, city and state.
     */
    @GET("https://us-street.api.smartystreets.com/street-address")
    fun fetchZipCode(
        @retrofit2.http.Query("auth-id") authId: String,
        @retrofit2.http.Query("auth-token") authToken: String,
        @retrofit2.http.Query("match") match: String,
        @retrofit2.http.Query("street") street: String,
        @retrofit2.http.Query("city") city: String,
        @retrofit2.http.Query("state") state: String): Observable<Response<MutableList<ZipCodeResponse>>>

    @GET("college-confidential/user_descriptions")
    fun getUserTypes(): Single<Response<UserTypeResponse>>

    /**
     * Posts to the same authenticate path as the password logins, but sends provider, uid and
     * access_token instead of a password.
     */
    @FormUrlEncoded
    @POST("authenticate")
    fun loginWithFacebook(
        @Field("provider") provider: String,
        @Field("email") email: String,
        @Field("uid") userId: String,
        @Field("access_token") accessToken: String
    ): Call<UserData>

    @PUT("student")
    fun updateSchoolTerm(@Body schoolTermBody: SchoolTermBody): Single<Response<UserData>>

    /**
     * Because the defaulted key comes before the required allow parameter, callers must pass allow
     * by name to rely on the default "notification".
     */
    @FormUrlEncoded
    @POST("permissions")
    fun allowNotificationsPermissions(
        @Field("key") permissionKey: String = "notification",
        @Field("enabled") allow: Boolean
    ): Single<Response<PermissionsResponse>>

    @PUT("student")
    fun updateSatType(@Body satTypeBody: SatTypeBody): Single<Response<UserData>>

    /**
     * The general form of allowNotificationsPermissions: the caller supplies any permission key
     * along with its enabled flag.
     */
    @FormUrlEncoded
    @POST("permissions")
    fun updatePermissions(
        @Field("key") permissionKey: String,
        @Field("enabled") permissionValue: Boolean
    ): Single<Response<PermissionsResponse>>

    @GET("permissions")
    fun getPermissions(): Single<Response<PermissionsResponse>>

    /**
     * The identifier is sent as one URL-encoded path segment.
     */
    @GET("students/is-valid-user/{identifier}")
    fun validateUser(@Path("identifier") identifier: String): Single<Response<ValidateUserResponse>>

    /**
     * Takes the same User body as createUser but posts it to the guest endpoint and returns the
     * resulting UserData.
     */
    @POST("authenticate_and_authorize_guest")
    fun createGuestUser(
        @Body user: User
    ): Single<Response<UserData>>
}
