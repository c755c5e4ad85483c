/*
 * Typed network response whose payload is a list of CareerDetailsCareerX.
 */
package com.belneria.discovery.model.response

import com.me.baseAndroid.network.BaseNetworkResponse

class CareersDetailsResponseCareerX : BaseNetworkResponse<ArrayList<CareerDetailsCareerX>>()
