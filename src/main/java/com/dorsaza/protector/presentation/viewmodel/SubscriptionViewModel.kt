/*
 * Backs the subscription screen. onCreate mirrors the repository's subscription info into a relay,
 * and a tap takes the SKU details for the tapped position from the cached info, logs the tap and
 * runs the purchase use case. A successful purchase or a back press leaves the screen. That means
 * replacing it with Main when fromOnboarding is set, or exiting the router otherwise.
 */
package com.dorsaza.protector.presentation.viewmodel

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorsaza.protector.domain.SubscriptionsInfo
import com.dorsaza.protector.domain.model.SubscriptionPosition
import com.dorsaza.protector.domain.repository.AnalyticsRepository
import com.dorsaza.protector.domain.repository.SubscriptionRepository
import com.dorsaza.protector.domain.usecase.BuySubscriptionUseCase
import com.dorsaza.protector.presentation.ui.navigation.AppScreen

import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign

import javax.inject.Inject

class SubscriptionViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val buySubscriptionUseCase: BuySubscriptionUseCase
) : BaseViewModel() {

    /**
     * Holds the latest info so taps and late observers get it at once; it stays empty until the
     * repository emits.
     */
    private val subscriptionInfoRelay = BehaviorRelay.create<SubscriptionsInfo>()
    fun observeSubscriptionInfo(): Observable<SubscriptionsInfo> = subscriptionInfoRelay

    var fromOnboarding = false

    override fun onCreate() {
        analyticsRepository.logScreenOpened("subscription")
            .subscribe()

        compositeDisposable += subscriptionRepository.observeSubscriptionInfo()
            .subscribe {
                subscriptionInfoRelay.accept(it)
            }
    }

    fun onSubscriptionTapped(subscriptionPosition: SubscriptionPosition) {
        // firstOrError takes the cached value, or waits for the first one if none has arrived yet.
        compositeDisposable += subscriptionInfoRelay.firstOrError()
            .map {
                when (subscriptionPosition) {
                    SubscriptionPosition.TOP -> it.topSubscrSkuDetails
                    SubscriptionPosition.MIDDLE -> it.middleSubscrSkuDetails
                    SubscriptionPosition.BOTTOM -> it.botSubscrSkuDetails
                }
            }
            .flatMap { sub ->
                analyticsRepository.logSubscriptionTapped("Subscription", sub)
                    .andThen(
                        buySubscriptionUseCase.execute("Subscription", sub)
                    )
            }
            .subscribe { purchased ->
                if (purchased) {
                    exit()
                }
            }
    }

    override fun onBackPressed() {
        exit()
    }

    /**
     * fromOnboarding has to be set by the caller beforehand; with its default false this is a
     * plain router.exit.
     */
    fun exit() {
        if (fromOnboarding) {
            router.replaceScreen(AppScreen.Main)
        } else {
            router.exit()
        }
    }
}
