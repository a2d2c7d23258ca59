/*
 * Backs the locations screen. It exposes the available and selected locations from
 * LocationsRepository, reports premium status through a relay, and on a tap either saves the
 * chosen location or opens the subscription screen. onCreate logs the screen opening and starts
 * the premium subscription that feeds userPremiumRelay.
 */
package com.dorsaza.protector.presentation.viewmodel

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorsaza.protector.domain.model.Location
import com.dorsaza.protector.domain.repository.AnalyticsRepository
import com.dorsaza.protector.domain.repository.LocationsRepository
import com.dorsaza.protector.domain.repository.SubscriptionRepository
import com.dorsaza.protector.presentation.ui.navigation.AppScreen

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign

import javax.inject.Inject

class LocationsViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    private val locationsRepository: LocationsRepository,
    private val subscriptionRepository: SubscriptionRepository,
) : BaseViewModel() {

    /**
     * Emits Unit each time the repository reports the user as premium and nothing for false
     * values. As a BehaviorRelay, it replays the latest Unit to any subscriber that arrives later.
     */
    private val userPremiumRelay: BehaviorRelay<Unit> = BehaviorRelay.create()

    fun observeUserPremium(): Observable<Unit> = userPremiumRelay

    fun observeAvailableLocations(): Observable<List<Location>> =
        locationsRepository.observeAvailableLocations()

    fun observeSelectedLocation(): Observable<Location> =
        locationsRepository.observeSelectedLocation()
            .map { it.location }

    override fun onCreate() {
        analyticsRepository.logScreenOpened("locations").subscribe()

        // Added to compositeDisposable, so this subscription is disposed in onCleared.
        compositeDisposable += subscriptionRepository.observeUserPremium()
            .subscribe {
                if (it) userPremiumRelay.accept(Unit)
            }
    }

    /**
     * A non-premium user picking a premium location is sent to the subscription screen and nothing
     * is saved. Otherwise the location is saved and the screen closes only once saving completes.
     * Only the premium status at the time of the tap counts.
     */
    fun onLocationSelected(location: Location) {
        // take(1) ends the premium stream after one value. Because of that, flatMapCompletable
        // completes once the Completable picked for that value completes.
        compositeDisposable += subscriptionRepository.observeUserPremium().take(1)
            .flatMapCompletable { isPremium ->
                if (!isPremium && location.isPremium) {
                    Completable.fromAction { router.navigateTo(AppScreen.Subscription()) }
                } else {
                    locationsRepository.setSelectedLocation(location)
                        .doOnComplete { router.exit() }
                }
            }
            .subscribe()
    }
}
