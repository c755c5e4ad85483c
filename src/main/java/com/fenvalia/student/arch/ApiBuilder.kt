/*
 * Builds Retrofit API interfaces that share one OkHttp client, and runs callback-style calls that
 * end in a listener. The client's first interceptor picks a token from LocalDataManager for each
 * request and adds it with fixed headers. The logging interceptor runs after it, so it logs those
 * headers with the Authorization value redacted. makeNetworkRequest sends each result to the
 * listener: a success gives the body, and an HTTP error or transport failure gives a NetworkError.
 * parseErrorResponse decodes the error body into that NetworkError.
 */
package com.fenvalia.student.arch

import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.me.baseAndroid.network.ServerSettings
import com.google.gson.reflect.TypeToken
import com.fenvalia.student.configs.NetworkConstants
import com.fenvalia.student.helpers.LocalDataManager
import com.fenvalia.student.listeners.networkListeners.BaseListener
import com.fenvalia.student.models.NetworkError
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Creates an instance of retrofit to enable us make api calls according to the api interface passed in
 */
class ApiBuilder {
    private val gson = Gson()
    /**
     * Reified type token so Gson can decode error bodies into NetworkError.
     */
    private val networkErrorType: Type = object : TypeToken<NetworkError>() {}.type

    /**
     * Runs once per request, so a token stored in LocalDataManager between calls is picked up at
     * once; the guest token is used when the access token is null or empty.
     */
    private val interceptor = { chain: Interceptor.Chain ->
        val token = if (LocalDataManager.accessToken.isNullOrEmpty()) {
            LocalDataManager.guestAccessToken
        } else {
            LocalDataManager.accessToken
        }
        val newRequest = chain.request().newBuilder()
            .addHeader("Accept", "application/json")
            .addHeader("User-Agent", "android")
            .addHeader("app-version", "14.1")
            .addHeader("os-version", Build.VERSION.RELEASE)
            .addHeader("Authorization", "Token token=${token}")
            .build()
        chain.proceed(newRequest)
    }


    /**
     * One client shared by every interface built here; connect and read timeouts are each
     * HTTP_REQUEST_TIMEOUT seconds.
     */
    private val CLIENT: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(interceptor)
        .addInterceptor(
            HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BODY)
                .apply { redactHeader("Authorization") }
        )
        .connectTimeout(NetworkConstants.HTTP_REQUEST_TIMEOUT.toLong(), TimeUnit.SECONDS)
        .readTimeout(NetworkConstants.HTTP_REQUEST_TIMEOUT.toLong(), TimeUnit.SECONDS)
        .build()

    /**
     * Builds a new Retrofit on each call; the RxJava2 adapter lets interface methods return Rx
     * types such as Observable.
     */
    fun <S> getTcfRxRetrofitInterface(baseClass: Class<S>): S {
        return Retrofit.Builder()
            .baseUrl(ServerSettings.url("https://tcf-api.example/api/v1/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(CLIENT)
            .build()
            .create(baseClass)
    }

    fun <S> getUcoachRXRetrofitInterface(baseClass: Class<S>): S {
        return Retrofit.Builder()
            .baseUrl(ServerSettings.url("https://itk-api.example/api/v1/"))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(CLIENT)
            .build()
            .create(baseClass)
    }


    /**
     * Runs asynchronously; a successful response with a null body calls neither listener method.
     */
    fun <S> makeNetworkRequest(networkCall: Call<S>, networkListener: BaseListener<S>) {
        networkCall.enqueue(object : Callback<S> {
            override fun onResponse(
                call: Call<S>,
                response: Response<S>
            ) {
                if (response.isSuccessful) {
                    response.body()?.let {
                        networkListener.onRequestSuccess(it)
                    }
                } else {
                    parseErrorResponse(response.errorBody())?.let {
                        networkListener.onRequestFailure(it)
                    }
                }
            }

            // Any transport failure, whatever its cause, is reported as the no-internet message
            // with APP_NETWORK_ERROR.
            override fun onFailure(call: Call<S>, t: Throwable) {
                val networkError = NetworkError()
                networkError.message = NetworkConstants.NO_INTERNET_CONNECTION_MESSAGE
                networkError.code = NetworkConstants.APP_NETWORK_ERROR
                networkListener.onRequestFailure(networkError)
            }
        })
    }

    /**
     * Every path returns a NetworkError with a message and, except for a decoded body, the
     * APP_NETWORK_ERROR code.
     */
    private fun parseErrorResponse(errorBody: ResponseBody?): NetworkError {
        val networkError = NetworkError()
        if (errorBody == null) {
            networkError.code = NetworkConstants.APP_NETWORK_ERROR
            networkError.message = NetworkConstants.ERROR_BODY_IS_NULL
            return networkError
        }
        return try {
            // string() reads the whole body and closes it, so the body can be consumed only once;
            // it can also throw IOException.
            val parsedObj: NetworkError? = gson.fromJson<NetworkError>(errorBody.string(), networkErrorType)
            // Gson yields null when the input has no JSON value, e.g. an empty body.
            parsedObj ?: networkError.apply {
                code = NetworkConstants.APP_NETWORK_ERROR
                message = "Error body is empty"
            }
        } catch (ex: JsonParseException) {
            networkError.message = "Something went wrong, please try again later"
            networkError.code = NetworkConstants.APP_NETWORK_ERROR
            return networkError
        } catch (ex: IOException) {
            networkError.message = NetworkConstants.NO_INTERNET_CONNECTION_MESSAGE
            networkError.code = NetworkConstants.APP_NETWORK_ERROR
            return networkError
        }
    }
}
