/*
 * Wraps Api and sends each request to its TCF or CareerX endpoint, reading config.isTCF on every
 * call so the choice follows the config at call time. Listing, recommendation, category and delete
 * calls are dispatched here. Save and details calls keep separate per-variant methods because
 * their arguments or response types differ, so the caller picks. Nothing is cached or transformed;
 * each method returns the Api Single as is.
 */
package com.belneria.discovery.domain

import com.me.baseAndroid.network.NetworkResponseStatus
import com.belneria.discovery.DiscoveryConfig
import com.belneria.discovery.model.request.SaveCareerRequest
import com.belneria.discovery.model.response.CareerCategoriesResponse
import com.belneria.discovery.model.response.CareersDetailsResponseCareerX
import com.belneria.discovery.model.response.CareersDetailsResponseForTcf
import com.belneria.discovery.model.response.CareersResponse
import com.belneria.discovery.model.response.RecommendedCareersResponse
import com.belneria.discovery.model.response.SaveItemResponse
import io.reactivex.Single
import retrofit2.Response

class Repo internal constructor(private val config: DiscoveryConfig, private val api: Api) {

    /**
     * Sent as the state query value whenever a caller omits state or passes null.
     */
    val DEFAULT_STATE_VALUE: Int = 1

    fun saveItemForTcf(request: SaveCareerRequest): Single<Response<SaveItemResponse>> {
        return api.saveItemForTcf(request)
    }

    fun saveItemForCareerX(careerId: String): Single<Response<NetworkResponseStatus>> {
        return api.saveItemForCareerX(careerId)
    }

    /**
     * The same string fills the saved_items path segment under TCF and the saved_careers segment
     * otherwise, so callers must pass the identifier the active variant expects.
     */
    fun deleteSaved(careerId: String): Single<Response<NetworkResponseStatus>> {
        return if (config.isTCF)
            api.deleteSavedForTcf(careerId) else
            api.deleteSavedForCareerX(careerId)
    }

    /**
     * An explicit null still sends state 1: careers("p", null) queries pathway p with state=1.
     */
    fun careers(pathwayId: String, state: Int? = DEFAULT_STATE_VALUE): Single<Response<CareersResponse>> {
        return if (config.isTCF)
            api.careersForTcf(pathwayId, state ?: DEFAULT_STATE_VALUE) else
            api.careersForCareerX(pathwayId, state ?: DEFAULT_STATE_VALUE)
    }

    fun recommendedCareers(
        state: Int? = DEFAULT_STATE_VALUE
    ): Single<Response<RecommendedCareersResponse>> {
        return if (config.isTCF)
            api.recommendedCareersForTcf(state ?: DEFAULT_STATE_VALUE) else
            api.recommendedCareersForCareerX(state ?: DEFAULT_STATE_VALUE)
    }


    fun careerDetailsForTcf(careerId: String, state: Int? = DEFAULT_STATE_VALUE): Single<Response<CareersDetailsResponseForTcf>> {
        return api.careerDetailsForTcf(careerId, state ?: DEFAULT_STATE_VALUE)
    }

    fun careerDetailsForCareerX(careerId: String, state: Int? = DEFAULT_STATE_VALUE): Single<Response<CareersDetailsResponseCareerX>> {
        return api.careerDetailsForCareerX(careerId, state ?: DEFAULT_STATE_VALUE)
    }

    fun careerCategories(): Single<Response<CareerCategoriesResponse>> {
        return if (config.isTCF)
            api.careerCategoriesForTcf() else
            api.careerCategoriesForCareerX()
    }

}
