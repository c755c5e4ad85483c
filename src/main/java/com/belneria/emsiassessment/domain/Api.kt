/*
 * Retrofit endpoint that posts an EmsiBody to the questionnaire path and emits the full HTTP
 * response once.
 */
package com.belneria.emsiassessment.domain

import com.belneria.emsiassessment.emsi.EmsiBody
import com.belneria.emsiassessment.emsi.EmsiResult
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface Api {

    @POST("questionnaire")
    fun submit(@Body emsiBody: EmsiBody): Single<Response<EmsiResult>>
}
