/*
 * Base view model that sends named analytics events with string payloads to the user repository as
 * network requests.
 */
package com.fenvalia.student.tcf.common

import com.me.baseAndroid.base.BaseViewModel
import com.fenvalia.student.models.AnalyticsPayload
import com.fenvalia.student.tcf.domain.createTcfUserRepo

open class AnalyticsViewModel: BaseViewModel() {

    /**
     * The repository is created on the first event, not when the view model is built.
     */
    private val userRepo by lazy { createTcfUserRepo() }

    fun fireAnalyticsEvent(eventName: String, payload: HashMap<String, String> = HashMap()) {
        // Both result callbacks are empty, so success and failure are both ignored.
        makeNetworkRequest(
            userRepo.trackUserAction(
            AnalyticsPayload(eventName, payload)
        ), {

            },{})
    }
}
