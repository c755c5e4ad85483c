/*
 * Retrofit endpoints that fetch a room's chat messages as raw Gson JSON, each wrapped in an RxJava
 * Single response.
 */
package com.belneria.kai.domain

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatHistoryApi {
    @GET("chat_room/{roomId}/chat_messages")
    fun chatHistory(@Path("roomId") roomId: String): Single<Response<JsonObject>>

    /**
     * Same path, with a since query that Retrofit appends as ?since=<timestamp>.
     */
    @GET("chat_room/{roomId}/chat_messages")
    fun chatHistory(
        @Path("roomId") roomId: String,
        @Query("since") timestamp: String
    ): Single<Response<JsonObject>>
}
