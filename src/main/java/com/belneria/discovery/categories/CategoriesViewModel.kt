/*
 * Loads career categories through a repository built from the discovery config and exposes them as
 * LiveData. init must run before the first load, because the repository is created lazily from
 * config.
 */
package com.belneria.discovery.categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.base.BaseViewModel
import com.belneria.discovery.DiscoveryConfig
import com.belneria.discovery.domain.createRepo
import com.belneria.discovery.model.response.CareerCategory

internal class CategoriesViewModel : BaseViewModel() {

    private lateinit var config: DiscoveryConfig
    private val _careers = MutableLiveData<List<CareerCategory>>()
    val careers: LiveData<List<CareerCategory>> = _careers
    private val userDataRepository by lazy { createRepo(config) }

    fun init(config: DiscoveryConfig) {
        this.config = config
    }

    fun getCareerCategories() {
        showLoading()
        // Errors are ignored, so the last list stays in place; a null data field is posted as
        // null.
        makeNetworkRequest(
            userDataRepository.careerCategories(),
            success = { _careers.postValue(it?.data) },
            error = { },
            onComplete = { hideLoading() }
        )
    }
}
