/*
 * Wraps the picture-upload PUT and builds its API with no token; because @Url is used, an absolute
 * upload URL replaces the localhost base URL entirely.
 */
package com.fenvalia.student.tcf.domain

import com.me.baseAndroid.network.ApiBuilder
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response

class Repo(private val api: Api) {

    fun uploadProfilePicture(
        url: String,
        requestBody: RequestBody,
    ): Single<Response<Void>> {
        return api.uploadPicture(url, requestBody)
    }
}

fun createRepo() = Repo(
    ApiBuilder(
        versionName = "14.1",
        token = null,
        shouldPrint = false
    )
        .getRXApiInstance(
            Api::class.java,
            "http://localhost/"
        )
)
