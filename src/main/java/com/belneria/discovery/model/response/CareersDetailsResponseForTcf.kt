/*
 * Typed network response whose payload is a list of CareerDetails.
 */
package com.belneria.discovery.model.response

import com.me.baseAndroid.network.BaseNetworkResponse

class CareersDetailsResponseForTcf : BaseNetworkResponse<ArrayList<CareerDetails>>()
