/*
 * Builds Retrofit services for chat info, chat history and Embedly through ApiBuilder, each with
 * its own base URL, and forwards every call to them one to one.
 */
package com.belneria.kai.domain

import com.google.gson.JsonObject
import com.me.baseAndroid.network.ApiBuilder
import com.belneria.kai.model.ChatInfoResponse
import com.belneria.kai.model.EmbedlyResponse
import io.reactivex.Single
import retrofit2.Response

class DataSource(
    private val apiBuilder: ApiBuilder,
    chatInfoBaseUrl: String,
    chatHistoryBaseUrl: String,
    embedlyBaseUrl: String
) {

    /**
     * by lazy builds each service on first use, so an API that is never called is never created;
     * Kotlin's default lazy is synchronized, so concurrent first calls share one instance.
     */
    private val chatInfoApi: ChatInfoApi by lazy {
        apiBuilder.getRXApiInstance(
            ChatInfoApi::class.java,
            chatInfoBaseUrl
        )
    }
    private val chatHistoryApi: ChatHistoryApi by lazy {
        apiBuilder.getRXApiInstance(
            ChatHistoryApi::class.java,
            chatHistoryBaseUrl
        )
    }
    private val embedlyApi: EmbedlyApi by lazy {
        apiBuilder.getRXApiInstance(EmbedlyApi::class.java, embedlyBaseUrl)
    }

    fun chatInfo(): Single<Response<ChatInfoResponse>> {
        return chatInfoApi.chatInfo()
    }

    fun chatHistory(roomId: String): Single<Response<JsonObject>> {
        return chatHistoryApi.chatHistory(roomId)
    }

    fun chatHistory(roomId: String, timestamp: String): Single<Response<JsonObject>> {
        return chatHistoryApi.chatHistory(roomId, timestamp)
    }

    /**
     * The key and URL are sent as the key and url query parameters of the oembed endpoint.
     */
    fun messageDetails(embedlyKey: String, url: String): Single<Response<EmbedlyResponse>> {
        return embedlyApi.oembedResponse(embedlyKey, url)
    }
}
