/*
 * Builds a Repo whose Api is created by ApiBuilder from the config's version name, user token,
 * debug flag and base URL.
 */
@file:JvmName("RepoKt")

package com.belneria.discovery.domain

import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.network.ApiBuilder
import com.belneria.discovery.DiscoveryConfig

internal fun BaseViewModel.createRepo(config: DiscoveryConfig): Repo {
    return Repo(config,
        ApiBuilder(config.versionName, config.userToken,
            config.debug).getRXApiInstance(Api::class.java, config.baseUrl)
    )
}
