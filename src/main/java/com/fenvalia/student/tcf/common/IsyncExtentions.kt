/*
 * Extensions on Isync that request the user's types, profile, permissions and profile tabs and
 * store each result in AppState. fetchUserInfo starts the user-type request and the profile and
 * permission requests. The profile handler then starts the tab request, because tabs need the
 * profile's userTypeId. Every failure handler is empty.
 */
package com.fenvalia.student.tcf.common

import com.me.baseAndroid.base.Isync
import com.fenvalia.student.apiHelpers.UserApiHelper
import com.fenvalia.student.tcf.AppState
import com.fenvalia.student.tcf.domain.createTcfUserRepo

fun Isync.fetchUserInfo() {
    val tcfRepo = createTcfUserRepo()
    fetchUserTypes(tcfRepo)
    makeNetworkRequestsParallel(
        tcfRepo.getUserProfile(),
        { userData ->
            val user = userData?.data?.firstOrNull()
            val userTypeId = user?.userTypeId
            // Tabs can only be requested here, once the profile has supplied its type id.
            fetchProfileTabs(tcfRepo, userTypeId)
            AppState.updateStudent(user)
        },
        tcfRepo.getPermissions(),
        { permissionsData ->
            AppState.updatePermissions(permissionsData?.data?.firstOrNull())
        },
        {}
    )
}

fun Isync.fetchProfileTabs(tcfRepo: UserApiHelper, userTypeId: String?) {
    // A null or blank id sends no request and leaves the stored tabs unchanged.
    if (userTypeId.isNullOrBlank()) return
    makeNetworkRequest(tcfRepo.getProfileTabs(userTypeId), {
        val tabs = it?.data?.firstOrNull()?.tabs
        // Null tabs are stored as an empty list.
        AppState.updateProfileTabs(tabs ?: listOf())
    }, {})
}

fun Isync.fetchUserTypes(tcfRepo: UserApiHelper) {
    makeNetworkRequest(tcfRepo.getUserTypes(), {
        // A missing response or data stores null here.
        AppState.userTypes = it?.data
    }, {})
}
