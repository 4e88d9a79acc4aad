package com.jalvevex.game.api

import com.jalvevex.game.BASE_URL
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The system property "backend.url", when set, sends every request, absolute URLs included, to
 * that address; unset, the code's own URLs stand.
 */
class ApiClient(appMode: String) {
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val backend = System.getProperty("backend.url")?.let { HttpUrl.get(it) }
        val request = chain.request()
        chain.proceed(
            if (backend == null) request
            else request.newBuilder().url(
                request.url().newBuilder().scheme(backend.scheme()).host(backend.host())
                    .port(backend.port()).build()
            ).build()
        )
    }.build()

    private fun retrofit(baseUrl: String) = Retrofit.Builder().baseUrl(baseUrl).client(client)
        .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)

    val api: Api = retrofit("$BASE_URL$appMode/")

    val ipApi: Api = retrofit(BASE_URL)
}
