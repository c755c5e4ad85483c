/*
 * Typed BaseNetworkResponse whose payload is a list of SaveItemInfo entries.
 */
package com.belneria.discovery.model.response

import com.me.baseAndroid.network.BaseNetworkResponse

class SaveItemResponse : BaseNetworkResponse<List<SaveItemInfo>>()
