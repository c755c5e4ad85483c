/*
 * Declares the backend's REST calls as a Retrofit interface whose implementation the RestAdapter
 * in SchooldApiService generates. Every method returns void and delivers the raw response
 * asynchronously to a ResponseCallback rather than a converted object. Most calls send platform
 * and server-version headers plus a token header, and calls on the user's own data also send a
 * session-token header. Retrofit fills path placeholders from @Path arguments and appends
 * @QueryMap entries to the URL. It serializes @Body objects through the adapter's Gson converter.
 */
package com.fenvalia.student.api;

import com.fenvalia.student.api.bodies.CustomApiUserPostBody;
import com.fenvalia.student.api.bodies.PinnedSchoolsBody;
import com.fenvalia.student.api.bodies.PinnedSchoolsPostBody;
import com.fenvalia.student.api.bodies.ScholarshipCardsPostBody;
import com.fenvalia.student.model.base.AuthRequestBody;

import java.util.List;
import java.util.Map;

import retrofit.ResponseCallback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface SchooldApi {

    /**
     * The id fills the {ipedsId} segment, and each options entry becomes a query parameter.
     */
    @GET("/schools/{ipedsId}")
    void getSchoolObject(
        @Header("platform") String platform,
        @Header("server-version") String serverVersion,
        @Header("token") String userToken,
        @Path("ipedsId") String ipedsId,
        @QueryMap Map<String, String> options,
        ResponseCallback responseCallback
    );

    /**
     * This is the only call with no headers and no arguments besides the callback.
     */
    @GET("/health")
    void getHealth(ResponseCallback responseCallback);

    /**
     * No token header is sent; the body object is serialized to JSON by the adapter's converter.
     */
    @POST("/user")
    void createNewUser(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Body CustomApiUserPostBody customApiUserPostBody,
            ResponseCallback responseCallback);

    /**
     * Sends only the request body, without the platform, version or token headers the other calls
     * carry.
     */
    @POST("/auth")
    void getAuthToken(
            @Body AuthRequestBody authRequestBody,
            ResponseCallback responseCallback);

    /**
     * Authenticates with the session-token header alone; getUserFields hits the same path with a
     * token header and a fields list instead.
     */
    @GET("/user")
    void getUser(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("session-token") String sessionToken,
            ResponseCallback responseCallback);

    /**
     * Takes exactly the same headers and body type as createNewUser; only the path differs.
     */
    @POST("/login")
    void loginUser(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Body CustomApiUserPostBody customApiUserPostBody,
            ResponseCallback responseCallback);

    /**
     * Reading, saving and deleting pinned schools share this path and differ by HTTP method; all
     * three need both token and session-token.
     */
    @GET("/user/schools")
    void getPinnedSchools(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @Header("session-token") String sessionToken,
            @QueryMap Map<String, String> requestParameters,
            ResponseCallback responseCallback
    );

    @POST("/user/schools")
    void savePinnedSchools(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @Header("session-token") String sessionToken,
            @Body PinnedSchoolsBody pinnedSchoolsBody,
            ResponseCallback responseCallback
    );

    /**
     * This delete carries its parameters in the query string, with each map value written into the
     * URL, since it has no body.
     */
    @DELETE("/user/schools")
    void deletePinnedSchools(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @Header("session-token") String sessionToken,
            @QueryMap Map<String, Object> postParamSet,
            ResponseCallback responseCallback
    );

    /**
     * Uses POST with both URL parameters from the map and a JSON body holding the schools to
     * fetch.
     */
    @POST("/v1/cards/schools")
    void getPinnedSchoolCards(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @QueryMap Map<String, String> premiumRequestParameters,
            @Body PinnedSchoolsPostBody schoolsPostBody,
            ResponseCallback pinnedSchoolRequestCallback
    );

    /**
     * The argument fills the single {share_endpoint} segment, so school-list sharing uses the
     * separate fixed-path method below.
     */
    @GET("/sharing/{share_endpoint}")
    void getShareMetadata(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @Path("share_endpoint") String shareEndpoint,
            ResponseCallback responseCallback
    );

    @GET("/sharing/school-list")
    void getShareDataForSchoolLists(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @QueryMap Map<String, String> queryParams,
            ResponseCallback responseCallback
    );

    @GET("/cards/schools")
    void getSchoolCards(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @QueryMap Map<String, String> majorRecRequestParameters,
            ResponseCallback responseCallback
    );

    @GET("/v1/cards/home")
    void getHomeCards(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @QueryMap Map<String, String> homeRequestParameters,
            ResponseCallback responseCallback
    );

    /**
     * search and smartSearch have identical signatures and differ only in the path they call.
     */
    @GET("/search")
    void search(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @QueryMap Map<String, String> searchRequestParameters,
            ResponseCallback responseCallback
    );

    @GET("/smartsearch")
    void smartSearch(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @QueryMap Map<String, String> smartSearchParameters,
            ResponseCallback responseCallback
    );

    /**
     * The CIP code becomes part of the path, not a query parameter, and other filters travel in
     * the map.
     */
    @GET("/cards/majors/{majorCipCode}/schools")
    void getMajorSchoolCardsForCipCode(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @Path("majorCipCode") String majorCipCode,
            @QueryMap Map<String, String> majorRecsRequestParameters,
            ResponseCallback responseCallback
    );

    /**
     * Here, and in the curated and occupation calls below, an id fills the path segment and the
     * map adds query parameters.
     */
    @GET("/cards/locations/{csa_id}/schools")
    void getLocationSchoolCardsWithCsaId(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @Path("csa_id") String csaId,
            @QueryMap Map<String, String> queryParams,
            ResponseCallback responseCallback
    );

    @GET("/cards/curated/{curatedObjectId}/schools")
    void getCuratedSchoolCards(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @Path("curatedObjectId") String curatedObjectId,
            @QueryMap Map<String, String> queryParams,
            ResponseCallback responseCallback
    );

    /**
     * Retrofit repeats the fields parameter once per list element, e.g. ["a","b"] yields
     * fields=a&fields=b.
     */
    @GET("/user")
    void getUserFields(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @Query("fields") List<String> fields,
            ResponseCallback responseCallback
    );

    @GET("/cards/occupations/{soccode}/schools")
    void getOccupationSchoolCards(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @Path("soccode") String socCode,
            @QueryMap Map<String, String> queryParams,
            ResponseCallback responseCallback
    );

    /**
     * The map is sent as a JSON object body, so any subset of user fields can be changed in one
     * call.
     */
    @PUT("/user")
    void updateUserField(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @Header("session-token") String sessionToken,
            @Body Map<String, Object> postParamSet,
            ResponseCallback responseCallback
    );

    /**
     * Unlike updateUserField, this sends no session-token header, only the token.
     */
    @DELETE("/user")
    void deleteUserFiel(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @QueryMap Map<String, String> queryParams,
            ResponseCallback responseCallback
    );

    /**
     * The query map comes before the path argument in this signature, so callers must pass them in
     * this order; the annotations decide where each goes in the request.
     */
    @GET("/cards/country/{country}/schools")
    void getSchoolCardsByCountry(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @QueryMap Map<String, String> queryParams,
            @Path("country") String country,
            ResponseCallback responseCallback
    );

    @GET("/cards/state/{state}/schools")
    void getSchoolCardsByState(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @QueryMap Map<String, String> queryParams,
            @Path("state") String state,
            ResponseCallback responseCallback
    );

    /**
     * Scholarship cards are fetched with POST so the filters can go in a JSON body alongside URL
     * parameters.
     */
    @POST("/scholarships")
    void getScholarshipCards(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @QueryMap Map<String, String> queryParams,
            @Body ScholarshipCardsPostBody postBody,
            ResponseCallback responseCallback
    );

    @GET("/scholarships/{scholarshipId}")
    void getSingleScholarshipInfo(
            @Header("platform") String platform,
            @Header("server-version") String serverVersion,
            @Header("token") String token,
            @Path("scholarshipId") String scholarshipId,
            ResponseCallback responseCallback
    );

}
