/*
 * Holds the discovery screen's user, career videos and featured discussions as LiveData. Setting
 * up the ViewModel subscribes to `AppState.userObservable`, while `load` starts both repository
 * requests in parallel. `postValue` is used so callbacks may deliver from background threads.
 */
package com.fenvalia.student.tcf.discovery.discovery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.base.BaseViewModel
import com.fenvalia.student.models.CareerVideo
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.domain.createTcfUserRepo
import com.fenvalia.student.tcf.model.response.FeatureDiscussion

class DiscoveryViewModel : BaseViewModel() {
    private val _careerVideos = MutableLiveData<List<CareerVideo>>()
    val careerVideos: MutableLiveData<List<CareerVideo>> = _careerVideos
    private val _discussions = MutableLiveData<List<FeatureDiscussion>>()
    val discussions: MutableLiveData<List<FeatureDiscussion>> = _discussions
    private val _user = MutableLiveData<User>()
    val user: LiveData<User> = _user
    private val userRepo by lazy { createTcfUserRepo() }

    init {
        observeAndFetch(AppState.userObservable) {
            // Null users are skipped, so `user` keeps its last value.
            it?.let {
                _user.postValue(it)
            }
        }
    }

    fun load() {
        makeNetworkRequestsParallel(userRepo.careerVideos(), {
            // A missing response or data posts an empty list, which clears the adapter rather than
            // leaving old rows.
            _careerVideos.postValue(it?.data ?: emptyList())
        }, userRepo.discussions(), {
            // Only the first three discussions are kept; five returned items post the first three.
            _discussions.postValue(it?.data?.take(3) ?: emptyList())
        }, {})
    }
}
