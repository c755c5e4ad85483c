/*
 * Typed network response whose payload is a list of CareerCategory.
 */
package com.belneria.discovery.model.response

import com.me.baseAndroid.network.BaseNetworkResponse

class CareerCategoriesResponse : BaseNetworkResponse<ArrayList<CareerCategory>>()
