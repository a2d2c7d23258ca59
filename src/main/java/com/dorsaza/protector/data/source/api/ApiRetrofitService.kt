/*
 * Retrofit endpoint that POSTs a raw string body as UTF-8 plain text. The "." path resolves to the
 * base URL itself.
 */
package com.dorsaza.protector.data.source.api

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiRetrofitService {

    @Headers("Content-Type: text/plain; charset=utf-8")
    @POST(".")
    fun sendEvent(@Body body: String): Completable

}
