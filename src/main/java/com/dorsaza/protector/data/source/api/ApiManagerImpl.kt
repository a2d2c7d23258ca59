/*
 * Sends a postback as a plain-text POST with OkHttp inside a deferred Completable. Each
 * subscription builds its own client and request, sends the call synchronously, prints the status
 * and closes the response. Only exceptions fail the Completable.
 */
package com.dorsaza.protector.data.source.api

import com.google.gson.Gson
import io.reactivex.Completable
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import javax.inject.Inject

class ApiManagerImpl @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson
) : ApiManager {

    override fun sendPostbackEvent(url: String, param: String): Completable {
        return Completable.fromAction {
            // A fresh client is built on every call, so no connection pool is shared between
            // postbacks.
            val client = OkHttpClient().newBuilder()
                .build()
            val mediaType: MediaType = "text/plain".toMediaTypeOrNull()!!
            val body = RequestBody.create(
                mediaType, param
            )
            val request = Request.Builder()
                .url(url)
                .method("POST", body)
                .addHeader("Content-Type", "text/plain")
                .build()
            // execute blocks the subscribing thread, so the caller must subscribe off the main
            // thread. A non-2xx status still completes normally; only I/O errors reach onError.
            val response = client.newCall(request).execute()
            println("LOOL2 url=${url} param=${param} resp=${response.code}")
            // Closing releases the connection and the unread body.
            response.close()
        }
    }
}
