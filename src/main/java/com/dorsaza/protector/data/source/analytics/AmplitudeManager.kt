/*
 * Contract for an analytics client: initialization, event logging and user properties, each
 * returned as a deferred Completable.
 */
package com.dorsaza.protector.data.source.analytics

import io.reactivex.Completable

interface AmplitudeManager {

    fun init(): Completable

    fun logEvent(name: String, params: Map<String, Any?>): Completable

    fun setParams(params: Map<String, Any>): Completable

}
