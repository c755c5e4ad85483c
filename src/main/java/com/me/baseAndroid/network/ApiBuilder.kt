package com.me.baseAndroid.network

import android.os.Build
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds Retrofit services (RxJava 2 call adapter, Gson converter) that send the app's headers.
 * The token is taken once, when the builder is made; a null token sends no Authorization header.
 * With [shouldPrint] every request and response is logged.
 */
class ApiBuilder(
    private val versionName: String,
    private val token: String?,
    private val shouldPrint: Boolean
) {

    private val headerInterceptor = Interceptor { chain ->
        val builder = chain.request().newBuilder()
            // Absolute URLs (@Url, or a full URL in the annotation) follow the same server setting
            .url(ServerSettings.url(chain.request().url.toString()))
            .addHeader("Accept", "application/json")
            .addHeader("User-Agent", "android")
            .addHeader("app-version", versionName)
            .addHeader("os-version", Build.VERSION.RELEASE ?: "")
        if (token != null) {
            builder.addHeader("Authorization", "Token token=$token")
        }
        chain.proceed(builder.build())
    }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .apply {
                if (shouldPrint) {
                    addInterceptor(
                        HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.BODY)
                            .apply { redactHeader("Authorization") }
                    )
                }
            }
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * A new Retrofit is built for each call, so one builder serves several base URLs; they share
     * one OkHttp client.
     */
    fun <T> getRXApiInstance(service: Class<T>, baseUrl: String): T {
        return Retrofit.Builder()
            .baseUrl(ServerSettings.url(baseUrl))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
            .create(service)
    }
}
