/*
 * Thin repository over AuthApi for upload tokens and notification-token updates, plus a factory
 * that builds it against the itk backend with the stored access token.
 */
package com.fenvalia.student.tcf.domain

import com.me.baseAndroid.network.ApiBuilder
import com.me.baseAndroid.network.NetworkResponseStatus
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.tcf.model.response.UploadTokenResponse
import io.reactivex.Single
import retrofit2.Response

class AuthRepo(private val ucoachAuthApi: AuthApi) {

    fun uploadToken(fileName: String):Single<Response<UploadTokenResponse>> {
        return ucoachAuthApi.uploadToken(fileName)
    }

    fun updateNotificationToken(token: String?): Single<Response<NetworkResponseStatus?>?>? {
        // The update body is a one-entry map keyed by ANDROID_KEY, and a null token is put into
        // the map as is.
        return ucoachAuthApi.updateUser(hashMapOf(Pair(ANDROID_KEY, token)))
    }
}

/**
 * The access token is read once, when this function runs, and handed to ApiBuilder as a value.
 */
fun createAuthRepo() = AuthRepo(
    ApiBuilder(
        versionName = "14.1",
        token = LocalDataManager.getAccessToken(),
        shouldPrint = false
    )
        .getRXApiInstance(
            AuthApi::class.java,
            "https://itk-api.app-backend.example/api/v1/"
        )
)
