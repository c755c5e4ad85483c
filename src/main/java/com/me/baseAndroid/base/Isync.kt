package com.me.baseAndroid.base

import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.me.baseAndroid.network.NetworkResponseStatus
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs Retrofit requests (RxJava 2 Singles) off the main thread and delivers their outcome on it.
 * Every subscription is kept in [disposable], so disposing it cancels pending requests.
 */
interface Isync {

    /**
     * Called (on the main thread) when a request fails without reaching the server; null opts out.
     */
    var networkFailureCallBack: (() -> Unit)?

    val disposable: CompositeDisposable

    /**
     * [success] gets the body of a 2xx response (which may be null). Any other outcome calls [error]
     * with the HTTP status and the server's message; code 0 means the server was not reached, and
     * then [networkFailureCallBack] runs as well. A negative code means the answer could not be read.
     * [onComplete] runs after either outcome.
     */
    fun <T> makeNetworkRequest(
        call: Single<Response<T>>,
        success: (T?) -> Unit,
        error: (NetworkResponseStatus) -> Unit,
        onComplete: () -> Unit = {}
    ) {
        disposable.add(
            call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    try {
                        if (response.isSuccessful) {
                            success(response.body())
                        } else {
                            error(statusOf(response))
                        }
                    } finally {
                        onComplete()
                    }
                }, { throwable ->
                    try {
                        val status = statusOf(throwable)
                        if (status.code == 0) networkFailureCallBack?.invoke()
                        error(status)
                    } finally {
                        onComplete()
                    }
                })
        )
    }

    /**
     * Both requests run at the same time, each delivering its own body; [failure] is called for each
     * one that fails.
     */
    fun <A, B> makeNetworkRequestsParallel(
        call1: Single<Response<A>>,
        success1: (A?) -> Unit,
        call2: Single<Response<B>>,
        success2: (B?) -> Unit,
        failure: (NetworkResponseStatus) -> Unit
    ) {
        makeNetworkRequest(call1, success1, failure)
        makeNetworkRequest(call2, success2, failure)
    }

    companion object {

        internal fun statusOf(response: Response<*>): NetworkResponseStatus {
            val body = try {
                response.errorBody()?.string()
            } catch (e: IOException) {
                null
            }
            return NetworkResponseStatus(response.code(), messageOf(body) ?: response.message())
        }

        internal fun statusOf(throwable: Throwable): NetworkResponseStatus = when (throwable) {
            is HttpException -> throwable.response()?.let { statusOf(it) }
                ?: NetworkResponseStatus(throwable.code(), throwable.message())
            is IOException -> NetworkResponseStatus(0, throwable.message)
            else -> NetworkResponseStatus(-1, throwable.message)
        }

        /**
         * The "message" (or else "error") field of a JSON error body.
         */
        private fun messageOf(body: String?): String? {
            if (body.isNullOrBlank()) return null
            return try {
                val json = JsonParser.parseString(body)
                if (!json.isJsonObject) return null
                val obj = json.asJsonObject
                text(obj.get("message")) ?: text(obj.get("error"))
            } catch (e: RuntimeException) {
                null
            }
        }

        private fun text(element: JsonElement?): String? = when {
            element == null || element.isJsonNull -> null
            element.isJsonPrimitive -> element.asString
            element.isJsonArray -> element.asJsonArray.mapNotNull { text(it) }.joinToString(", ")
            else -> element.toString()
        }
    }
}
