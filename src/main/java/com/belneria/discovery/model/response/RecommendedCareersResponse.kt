/*
 * Typed BaseNetworkResponse whose payload is a list of RecommendedCareer entries.
 */
package com.belneria.discovery.model.response

import com.me.baseAndroid.network.BaseNetworkResponse

class RecommendedCareersResponse : BaseNetworkResponse<List<RecommendedCareer>>()
