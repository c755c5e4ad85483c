package com.fenvalia.student.networkHelpers

import com.fenvalia.student.listeners.networkListeners.BaseListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The one shared builder of the services that use plain Retrofit Calls (analytics, the push token):
 * tcf host services made by arch.ApiBuilder, with its headers and error parsing.
 */
class ApiBuilder private constructor() {

    private val builder = com.fenvalia.student.arch.ApiBuilder()

    companion object {
        private val shared: ApiBuilder by lazy { ApiBuilder() }

        @JvmStatic
        fun getInstance(): ApiBuilder = shared
    }

    fun <S> getTcfRetrofitInterface(baseClass: Class<S>): S = builder.getTcfRxRetrofitInterface(baseClass)

    fun <S> makeNetworkRequest(networkCall: Call<S>, networkListener: BaseListener<S>) =
        builder.makeNetworkRequest(networkCall, networkListener)

    /**
     * Sends the request and ignores its outcome.
     */
    fun makeNetworkRequestWithNoResponse(networkCall: Call<*>) {
        @Suppress("UNCHECKED_CAST")
        (networkCall as Call<Any?>).enqueue(object : Callback<Any?> {
            override fun onResponse(call: Call<Any?>, response: Response<Any?>) {}
            override fun onFailure(call: Call<Any?>, t: Throwable) {}
        })
    }
}
