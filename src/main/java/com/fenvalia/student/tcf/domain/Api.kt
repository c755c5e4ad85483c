/*
 * Retrofit PUT call that sends a raw body to a caller-supplied absolute URL and returns only the
 * bare response.
 */
package com.fenvalia.student.tcf.domain

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface Api {

    @PUT
    fun uploadPicture(
        @Url url: String,
        @Body requestBody: RequestBody
    ): Single<Response<Void>>
}
