/*
 * Contract for loading remote config values: init starts the load, observeFirebaseParams delivers
 * the parsed result.
 */
package com.dorsaza.protector.data.source.firebase

import android.app.Activity

import com.dorsaza.protector.domain.FirebaseParamsData

import io.reactivex.Completable
import io.reactivex.Observable

interface FirebaseManager {
    fun init(activity: Activity): Completable
    fun observeFirebaseParams(): Observable<FirebaseParamsData>
}
