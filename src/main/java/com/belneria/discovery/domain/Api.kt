/*
 * Declares the Retrofit endpoints for two back-end variants, TCF and CareerX, with paths resolved
 * against the base URL given when the instance is built. Each call returns an RxJava Single
 * wrapping a Retrofit Response. An HTTP error status therefore arrives as a normal emission
 * carrying a non-success Response, while transport failures surface as Single errors. Repo picks
 * between each pair of variant methods using its config.
 */
package com.belneria.discovery.domain

import com.me.baseAndroid.network.NetworkResponseStatus
import com.belneria.discovery.model.request.SaveCareerRequest
import com.belneria.discovery.model.response.CareerCategoriesResponse
import com.belneria.discovery.model.response.CareersDetailsResponseCareerX
import com.belneria.discovery.model.response.CareersDetailsResponseForTcf
import com.belneria.discovery.model.response.CareersResponse
import com.belneria.discovery.model.response.RecommendedCareersResponse
import com.belneria.discovery.model.response.SaveItemResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface Api {

    @GET("categories")
    fun careerCategoriesForCareerX(): Single<Response<CareerCategoriesResponse>>

    @GET("careers/categories")
    fun careerCategoriesForTcf(): Single<Response<CareerCategoriesResponse>>

    @GET("recommended_careers")
    fun recommendedCareersForCareerX(@Query("state") state: Int): Single<Response<RecommendedCareersResponse>>

    @GET("questionnaire")
    fun recommendedCareersForTcf(@Query("state") state: Int): Single<Response<RecommendedCareersResponse>>

    @GET("careers")
    fun careersForCareerX(
        @Query("pathway_uuid") pathway_id: String,
        @Query("state") state: Int,
    ): Single<Response<CareersResponse>>

    /**
     * Both variants hit the same path but name the pathway parameter differently: pathway_uuid for
     * CareerX and pathway_id here.
     */
    @GET("careers")
    fun careersForTcf(
        @Query("pathway_id") pathway_id: String,
        @Query("state") state: Int,
    ): Single<Response<CareersResponse>>

    /**
     * TCF saves by posting a SaveCareerRequest body and gets a SaveItemResponse back. CareerX
     * instead puts the career id in the path and sends no body.
     */
    @POST("saved_items")
    fun saveItemForTcf(@Body request: SaveCareerRequest): Single<Response<SaveItemResponse>>

    @POST("saved_careers/{career_id}")
    fun saveItemForCareerX(@Path("career_id") career_id: String): Single<Response<NetworkResponseStatus>>

    @GET("careers/{career_id}")
    fun careerDetailsForTcf(@Path("career_id") career_id: String, @Query("state") state: Int): Single<Response<CareersDetailsResponseForTcf>>

    /**
     * Shares its path with careerDetailsForTcf. Only the expected response type differs, so the
     * variant decides how the JSON is parsed.
     */
    @GET("careers/{career_id}")
    fun careerDetailsForCareerX(@Path("career_id") career_id: String, @Query("state") state: Int): Single<Response<CareersDetailsResponseCareerX>>

    /**
     * TCF deletes by the saved-item uuid in the path rather than by career id.
     */
    @DELETE("saved_items/{saved_item_uuid}")
    fun deleteSavedForTcf(@Path("saved_item_uuid") saved_item_uuid: String): Single<Response<NetworkResponseStatus>>

    @DELETE("saved_careers/{career_id}")
    fun deleteSavedForCareerX(@Path("career_id") career_id: String): Single<Response<NetworkResponseStatus>>

}
