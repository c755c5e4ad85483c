/*
 * Loads recommended careers through a repository created from the config given to init and
 * publishes them as a one-shot event, showing the loading state before the request and hiding it
 * when the request completes. init must be called before loadEmsi, because the lazy repository
 * reads config on first use.
 */
package com.belneria.discovery.discovery

import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.network.SingleLiveEvent
import com.belneria.discovery.DiscoveryConfig
import com.belneria.discovery.domain.Repo
import com.belneria.discovery.domain.createRepo
import com.belneria.discovery.model.response.Career
import com.belneria.discovery.model.response.RecommendedCareersResponse

class DiscoveryViewModel : BaseViewModel() {
    private lateinit var config: DiscoveryConfig
    private val _emsi = SingleLiveEvent<List<Career>>()
    val emsi: SingleLiveEvent<List<Career>> get() = _emsi

    private val userDataRepository by lazy { createRepo(config) }

    fun init(config: DiscoveryConfig) {
        this.config = config
    }

    fun loadEmsi() {

        showLoading()

        // Errors post an empty list, which observers cannot tell apart from a response with no
        // careers.
        makeNetworkRequest(userDataRepository.recommendedCareers(),
            success = { response: RecommendedCareersResponse? ->
                // Only the first three careers of the first recommendation are shown
                _emsi.postValue(response?.data?.firstOrNull()?.careers?.take(3) ?: listOf())
            },
            error = {
                _emsi.postValue(arrayListOf())
            },
            onComplete = {
                hideLoading()
            }
        )
    }
}
