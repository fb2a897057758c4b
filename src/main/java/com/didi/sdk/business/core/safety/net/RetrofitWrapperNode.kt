/*
 * Holds one Retrofit instance, built lazily on the first createRabit call, so RequestEnv's host is
 * read at that moment and not when the class loads.
 */
package com.didi.sdk.business.core.safety.net

import com.didi.sdk.business.api.RequestEnv
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the safety API clients (Retrofit + Gson) against the app's API host (RequestEnv). */
class RetrofitWrapperNode private constructor() {
    private val retrofit: Retrofit by lazy {
        // The "/" is appended because Retrofit rejects a base URL whose path does not end in a
        // slash.
        Retrofit.Builder()
            .baseUrl(RequestEnv.getInstance().hostUrl() + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T> createRabit(service: Class<T>): T = retrofit.create(service)

    companion object {
        private val INSTANCE = RetrofitWrapperNode()

        @JvmStatic
        fun getInstance(): RetrofitWrapperNode = INSTANCE
    }
}
