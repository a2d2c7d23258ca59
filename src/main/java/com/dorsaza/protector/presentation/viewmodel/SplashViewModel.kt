/*
 * Drives the splash screen by chaining app start-up work and then picking the first real screen.
 * Analytics and Firebase start together, then subscriptions, then locations and onboarding run in
 * parallel before the first onboarding parameters are read. The result is zipped with a fresh
 * premium value and the opened-notification value, and the subscription is held in
 * compositeDisposable. Start analytics are logged in a separate subscription, and any failure in
 * the chain shows a toast instead of navigating.
 */
package com.dorsaza.protector.presentation.viewmodel

import android.app.Activity

import com.dorsaza.protector.data.source.firebase.FirebaseManager
import com.dorsaza.protector.data.source.notification.NotificationManager
import com.dorsaza.protector.data.source.preferences.PrefsManager
import com.dorsaza.protector.domain.OnboardingParams
import com.dorsaza.protector.domain.repository.AnalyticsRepository
import com.dorsaza.protector.domain.repository.LocationsRepository
import com.dorsaza.protector.domain.repository.OnboardingRepository
import com.dorsaza.protector.domain.repository.SubscriptionRepository
import com.dorsaza.protector.presentation.ui.navigation.AppScreen
import com.dorsaza.protector.utils.showToast

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.zipWith

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class SplashViewModel @Inject constructor(
    val analyticsRepository: AnalyticsRepository,
    private val locationsRepository: LocationsRepository,
    val prefsManager: PrefsManager,
    private val onboardingRepository: OnboardingRepository,
    val firebaseManager: FirebaseManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val notificationManager: NotificationManager
) : BaseViewModel() {

    fun onCreate(activity: Activity) {
        // init analytics and firebase together, then subscriptions
        val single: Single<OnboardingParams> = analyticsRepository.init()
            .mergeWith(firebaseManager.init(activity))
            .andThen(subscriptionRepository.init(activity))
            .flatMap {
                // parallel init of locations and onboarding
                Completable.merge(
                    listOf(
                        locationsRepository.init(),
                        onboardingRepository.init()
                    )
                ) // wait for onboarding parameters
                    .andThen(onboardingRepository.observeOnboardingParams().firstOrError())
            }
            // keep the splash for at least one second
            .zipWith(Single.timer(1, TimeUnit.SECONDS))
            .map { it.first }

        // get is user premium
        val userPremiumObservable = subscriptionRepository.observeUserPremium()
            .skip(1L) // skip the current value and wait for the next one
            .firstOrError()
        // zip onboarding params with premium state and opened notification value
        val init = single.zipWith(userPremiumObservable)
            .zipWith(notificationManager.getOpenedNotificationValue())
            .map { Triple(it.first.first, it.first.second, it.second) }
            .observeOn(schedulersProvider.main()) // switch to main thread
        compositeDisposable += init.subscribe(
            { (params, premium, notificationValue) ->
                analyticsRepository.logStartParams(params)
                    .andThen(logAnalytics())
                    .subscribe()

                println("LOOL2 showOnboarding=${params.showOnboarding} reason=${params.reason} params=${params.onboardingInfo}")

                // Onboarding is shown if the params ask for it or any nonzero notification value
                // was opened, but only when onboardingInfo exists and the user isn't premium; e.g.
                // showOnboarding false, notificationValue 3, info present and premium false still
                // routes to onboarding.
                if ((params.showOnboarding || notificationValue!=0)
                    && params.onboardingInfo != null && !premium) {
                    // onboardingType 0 and 1 pick two specific screens and every other value falls
                    // back to AppOnboarding; these are pushed with navigateTo, whereas the branch
                    // below replaces the splash.
                    when (params.onboardingType) {
                        0L -> {
                            router.navigateTo(AppScreen.Onboarding)
                        }
                        1L -> {
                            router.navigateTo(AppScreen.NewOnboarding)
                        }
                        else -> {
                            router.navigateTo(AppScreen.AppOnboarding)
                        }
                    }
                } else {
                    // Outside onboarding, premium users go to Main and all others to the
                    // subscription screen, built with true.
                    if (premium) {
                        router.replaceScreen(AppScreen.Main)
                    } else {
                        router.replaceScreen(AppScreen.Subscription(true))
                    }
                }
            },
            {
                // The error log is fire-and-forget and nothing navigates, so the user stays on the
                // splash with only the toast.
                analyticsRepository.logInitError(it).subscribe()
                activity.showToast("Try again later!")
            }
        )
    }

    /**
     * On first launch it takes the first Firebase params emission, logs the three subscription ids
     * and clears the first-launch flag. Then it reports the session count and notification value
     * and stores count plus one; e.g. a stored count of 4 is reported as 4 and saved as 5.
     */
    private fun logAnalytics(): Single<Unit> = prefsManager.getIsFirstLaunch()
        .flatMap { isFirst ->
            if (isFirst) {
                firebaseManager.observeFirebaseParams()
                    .firstOrError()
                    .flatMapCompletable { params ->
                        analyticsRepository.logAppFirstStart(
                            params.topSubscrId,
                            params.middleSubscrId,
                            params.bottomSubscrId
                        )
                    }
                    .andThen(prefsManager.setIsFirstLaunch(false))
                    .andThen(Single.just(Unit))
            } else {
                Single.just(Unit)
            }
        }
        // get session count first
        .flatMap { prefsManager.getSessionCount() }
        // then report session count and notification value, and store the incremented count
        .zipWith(notificationManager.getOpenedNotificationValue())
        .flatMap {
            // The three completables are merged, so saving the incremented count doesn't wait for
            // the analytics calls to finish.
            analyticsRepository.setSessionCount(it.first)
                .mergeWith(
                    analyticsRepository.setNotificationValue(it.second)
                )
                .mergeWith(prefsManager.setSessionsCount(it.first + 1))
                .andThen(Single.just(Unit))
        }
}
