/*
 * Provides shared JSON, HTTP and API singletons; the OkHttp client applies one 30-second limit to
 * connecting, reading and writing alike.
 */
package com.dorsaza.protector.di.module

import com.google.gson.Gson
import com.dorsaza.protector.data.source.api.ApiManager
import com.dorsaza.protector.data.source.api.ApiManagerImpl
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
class NetworkModule {

    companion object {
        /**
         * Milliseconds, so 30000L gives 30 seconds; changing it alters all three client timeouts
         * together.
         */
        const val TIMEOUT = 30000L
    }

    @Provides
    @Singleton
    fun provideGson() = Gson()

    @Provides
    @Singleton
    fun provideOkHttpClient() =
        OkHttpClient.Builder().apply {
            connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
            writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
        }.build()

    @Provides
    @Singleton
    fun provideApiManager(impl: ApiManagerImpl): ApiManager = impl

}
