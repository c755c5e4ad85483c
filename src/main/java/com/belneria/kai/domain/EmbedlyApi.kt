/*
 * Retrofit endpoint for oEmbed data; the leading slash in the path resolves it against the base
 * URL's host root.
 */
package com.belneria.kai.domain

import com.belneria.kai.model.EmbedlyResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface EmbedlyApi {
    @GET("/1/oembed")
    fun oembedResponse(
        @Query("key") key: String,
        @Query("url") url: String
    ): Single<Response<EmbedlyResponse>>
}
