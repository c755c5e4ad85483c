/*
 * Pass-through over DataSource: each method returns the source's Single unchanged, so
 * subscription, threading and error handling stay with the caller, and no request runs until a
 * Single is subscribed.
 */
package com.belneria.kai.domain

import com.google.gson.JsonObject
import com.belneria.kai.model.ChatInfoResponse
import com.belneria.kai.model.EmbedlyResponse
import io.reactivex.Single
import retrofit2.Response

class DataRepository(private val dataSource: DataSource) {
    fun chatInfo(): Single<Response<ChatInfoResponse>> {
        return dataSource.chatInfo()
    }

    fun chatHistory(roomId: String): Single<Response<JsonObject>> {
        return dataSource.chatHistory(roomId)
    }

    fun chatHistory(roomId: String, timestamp: String): Single<Response<JsonObject>> {
        return dataSource.chatHistory(roomId, timestamp)
    }

    fun messageDetails(embedlyKey: String, url: String): Single<Response<EmbedlyResponse>> {
        return dataSource.messageDetails(embedlyKey, url)
    }
}
