/*
 * Contract for sending a postback string to a given URL.
 */
package com.dorsaza.protector.data.source.api

import io.reactivex.Completable

interface ApiManager {

    fun sendPostbackEvent(url: String, param: String): Completable
}
