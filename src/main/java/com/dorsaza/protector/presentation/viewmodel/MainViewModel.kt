/*
 * Backs the main screen. The selected location and premium status are exposed straight from their
 * repositories. Settings, location and subscription taps go to the inherited router, and screen
 * opening, VPN button taps and VPN status changes are reported to analytics.
 */
package com.dorsaza.protector.presentation.viewmodel

import com.dorsaza.protector.domain.model.LocationState
import com.dorsaza.protector.domain.repository.AnalyticsRepository
import com.dorsaza.protector.domain.repository.LocationsRepository
import com.dorsaza.protector.domain.repository.SubscriptionRepository
import com.dorsaza.protector.presentation.ui.navigation.AppScreen
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject

class MainViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    private val locationsRepository: LocationsRepository,
    private val subscriptionRepository: SubscriptionRepository
) : BaseViewModel() {

    fun observeSelectedLocation(): Observable<LocationState> {
        return locationsRepository.observeSelectedLocation()
    }

    fun observeIsUserPremium(): Observable<Boolean> {
        return subscriptionRepository.observeUserPremium()
    }

    override fun onCreate() {
        // Each onCreate call logs one "main" screen-opened event.
        analyticsRepository.logScreenOpened("main").subscribe()
    }

    fun onSettingsClicked() {
        router.navigateTo(AppScreen.Settings)
    }

    fun onLocationClicked() {
        router.navigateTo(AppScreen.Locations)
    }

    fun onVpnBtnClicked(activate: Boolean) {
        // The activate flag tells analytics whether the tap asked to turn the VPN on or off. The
        // subscription is kept in compositeDisposable with this view model's other work.
        compositeDisposable += analyticsRepository.logVpnClicked(activate).subscribe()
    }

    fun onVpnStatus(active: Boolean) {
        compositeDisposable += analyticsRepository.logVpnStatus(active).subscribe()
    }

    fun showSubscription() {
        // Unlike the other destinations here, Subscription is a constructor call, so a new screen
        // object is created on each tap.
        router.navigateTo(AppScreen.Subscription())
    }
}
