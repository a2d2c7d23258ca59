/*
 * Contract for server locations. The available list and the current selection are Observables, and
 * setSelectedLocation is a Completable that runs when subscribed.
 */
package com.dorsaza.protector.domain.repository

import com.dorsaza.protector.domain.model.Location
import com.dorsaza.protector.domain.model.LocationState

import io.reactivex.Completable
import io.reactivex.Observable

interface LocationsRepository {

    fun init() : Completable

    fun observeAvailableLocations(): Observable<List<Location>>

    fun observeSelectedLocation(): Observable<LocationState>

    fun setSelectedLocation(location: Location) : Completable

}
