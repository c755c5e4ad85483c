/*
 * Typed network response whose payload is a list of Career.
 */
package com.belneria.discovery.model.response

import com.me.baseAndroid.network.BaseNetworkResponse

class CareersResponse : BaseNetworkResponse<ArrayList<Career>>()
