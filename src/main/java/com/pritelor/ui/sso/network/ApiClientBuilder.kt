/*
 * Implements ApiClient and, when constructed, builds a Retrofit client from the given base URL and
 * OkHttp client.
 */
package com.pritelor.ui.sso.network

import okhttp3.OkHttpClient
import platform.core.common.app.AppInfoProvider
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiClientBuilder(
    okHttpClient: OkHttpClient,
    baseUrl: String,
    appInfoProvider: AppInfoProvider
) : ApiClient {
    init {
        // Gson handles bodies and RxJava2 adapts calls; Retrofit rejects a malformed base URL
        // here, so the error surfaces during construction.
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
