/*
 * Takes an analytics payload from a broadcast intent, stamps it with the AppsFlyer device ID and
 * posts it to the analytics API without reading a response. buildAnalyticsInstance stores the
 * payload in a field, and sendAnalyticsEvent reads that field, so the send must follow the store.
 */
package com.fenvalia.student.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable

import com.appsflyer.AppsFlyerLib
import com.fenvalia.student.apiHelpers.AnalyticsApiHelper
import com.fenvalia.student.models.AnalyticsPayload
import com.fenvalia.student.networkHelpers.ApiBuilder

class AnalyticsBroadcastReceiver : BroadcastReceiver() {
    private var analyticsPayload: AnalyticsPayload? = null
    /**
     * The Retrofit interface is built once for each receiver instance.
     */
    private val analyticsApiHelper = ApiBuilder.getInstance().getTcfRetrofitInterface(AnalyticsApiHelper::class.java)

    override fun onReceive(context: Context?, intent: Intent?) {
        buildAnalyticsInstance(context, intent)
    }

    private fun buildAnalyticsInstance(context: Context?, intent: Intent?) {
        val trackStoryUserActionBundle = intent?.extras
        if (trackStoryUserActionBundle != null) {
            val payload = trackStoryUserActionBundle.getParcelable<Parcelable>("ANALYTICS_EVENT_INTENT_PAYLOAD")
            // Any other parcelable type becomes null here, and nothing is sent.
            analyticsPayload = payload as? AnalyticsPayload
            analyticsPayload?.let {
                it.appflyer_id = AppsFlyerLib.getInstance().getAppsFlyerUID(context)

                sendAnalyticsEvent()
            }
        }
    }

    private fun sendAnalyticsEvent() {
        val postUserAction = analyticsApiHelper.trackUserAction(analyticsPayload)
        ApiBuilder.getInstance().makeNetworkRequestWithNoResponse(postUserAction)
    }
}
