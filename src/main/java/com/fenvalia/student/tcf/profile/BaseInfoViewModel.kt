/*
 * Mirrors the app-wide user into observable state, requests the profile when AppState holds none,
 * and validates and saves single profile fields through the user repository. A failed save is
 * posted on profileUpdateFailure, and changing the user type refetches the profile tabs.
 */
package com.fenvalia.student.tcf.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.me.baseAndroid.base.BaseViewModel
import com.me.baseAndroid.network.SingleLiveEvent
import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.models.User
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.common.fetchProfileTabs
import com.fenvalia.student.tcf.common.requestUserProfile
import com.fenvalia.student.tcf.common.validateThenUpdate
import com.fenvalia.student.tcf.domain.createTcfUserRepo
import com.fenvalia.student.tcf.profile.profile.ProfileItemType

open class BaseInfoViewModel : BaseViewModel() {
  private val _user = MutableLiveData<User>()
  val user: LiveData<User> = _user

  private val _profileUpdateFailure = SingleLiveEvent<ProfileUpdateFailure>()
  val profileUpdateFailure: LiveData<ProfileUpdateFailure> = _profileUpdateFailure

  val userRepo: UserApiHelper = createTcfUserRepo()

  init {
    observeAndFetch(AppState.userObservable) {
      // Null emissions are ignored, so user keeps its last value instead of being cleared.
      if (it == null) return@observeAndFetch

      // postValue allows the emission to arrive from any thread.
      _user.postValue(it)
    }
  }

  open fun load() {
    // The request is skipped when AppState already holds a profile, so repeated calls don't
    // refetch.
    if (!AppState.hasProfile()) requestUserProfile(userRepo)
  }

  /**
   * The Boolean comes straight from the shared helper, and the second callback hands each
   * ProfileUpdateFailure to observers of profileUpdateFailure.
   */
  fun validateThenUpdate(type: ProfileItemType, text: Any?): Boolean {
    return validateThenUpdate(userRepo,
        type,
        text,
        {
          // Changing the user type changes which profile tabs are shown
          if (type == ProfileItemType.userTypeId) fetchProfileTabs(userRepo, AppState.appStateUser?.userTypeId)
        }, {
      _profileUpdateFailure.postValue(it)
    })
  }

  fun toggleToOption(toggle: Boolean?): String {
    return ProfileItemType.toggleToOption(toggle)
  }
}
