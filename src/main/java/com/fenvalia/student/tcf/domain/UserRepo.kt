/*
 * Builds UserApiHelper clients for two backends: the tcf one authenticates with the user's access
 * token or, when that is null or empty, the guest token; the ucoach one uses only the access
 * token.
 */
package com.fenvalia.student.tcf.domain

import com.me.baseAndroid.network.ApiBuilder
import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.helpers.LocalDataManager

fun createTcfUserRepo(): UserApiHelper {
    // Falls back to the guest token when no user access token is stored
    val token =
        if (LocalDataManager.getAccessToken().isNullOrEmpty()
        ) LocalDataManager.getGuestAccessToken() else LocalDataManager.getAccessToken()

    return ApiBuilder(
        versionName = "14.1",
        token = token,
        shouldPrint = false
    )
        .getRXApiInstance(
            UserApiHelper::class.java,
            "https://tcf-api.app-backend.example/api/v1/"
        )
}

/**
 * No guest fallback applies here, so with nothing stored the token passed is whatever
 * getAccessToken returns, null or empty.
 */
fun createUcoachUserRepo() = ApiBuilder(
    versionName = "14.1",
    token = LocalDataManager.getAccessToken(),
    shouldPrint = false
)
    .getRXApiInstance(
        UserApiHelper::class.java,
        "https://itk-api.app-backend.example/api/v1/"
    )
