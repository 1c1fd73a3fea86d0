/*
 * Builds one shared Retrofit instance over OkHttp with Gson conversion and hands out service
 * implementations from it. Every request passes through an interceptor that sets the App-Version
 * header.
 */
package com.calvavel.gameqr.core.network

import java.net.Proxy
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private const val BASE_URL = "http://api.example/v2/"
    private const val APP_VERSION = "5.0.0"

    /** The system property gameqr.api.base points the app at another server; BASE_URL is the default. */
    val baseUrl: String get() = System.getProperty("gameqr.api.base") ?: BASE_URL

    private fun addAppVersionHeader(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // header() replaces any App-Version value already on the request rather than adding a
        // second one.
        val request = original.newBuilder()
            .header("App-Version", APP_VERSION)
            .build()
        return chain.proceed(request)
    }

    private val headerInterceptor: Interceptor = Interceptor { chain ->
        addAppVersionHeader(chain)
    }

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.NONE
    }

    /**
     * Proxy.NO_PROXY makes requests bypass any system proxy. Interceptors run in the order added,
     * so the logging interceptor sees the added header, though at level NONE it logs nothing.
     */
    private val httpClient = OkHttpClient.Builder()
        .proxy(Proxy.NO_PROXY)
        .addInterceptor(headerInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()

    /**
     * baseUrl is read only once, when the object is first initialized. A later change to the
     * system property reaches testStatisticEndpoint, which reads it on each call, but not services
     * already built from this instance.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(httpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> createService(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }
}
