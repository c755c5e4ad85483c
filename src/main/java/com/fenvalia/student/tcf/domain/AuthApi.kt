/*
 * Retrofit endpoints for the authenticated backend: a PUT to student that updates the user from
 * whatever body the caller passes, and a form-encoded POST that asks for an upload token for one
 * file name.
 */
package com.fenvalia.student.tcf.domain

import com.me.baseAndroid.network.NetworkResponseStatus
import com.fenvalia.student.tcf.model.response.UploadTokenResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.PUT

interface AuthApi {
    @PUT("student")
    fun updateUser(@Body body: Any?): Single<Response<NetworkResponseStatus?>?>?

    @POST("upload_tokens")
    @FormUrlEncoded
    fun uploadToken(@Field("filename") fileName: String): Single<Response<UploadTokenResponse>>
}
