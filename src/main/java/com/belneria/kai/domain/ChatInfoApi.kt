/*
 * Retrofit endpoint that loads chat room info, parsed into ChatInfoResponse.
 */
package com.belneria.kai.domain

import com.belneria.kai.model.ChatInfoResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET

interface ChatInfoApi {
    @GET("chat_room")
    fun chatInfo(): Single<Response<ChatInfoResponse>>
}
