/*
 * Produces the OnboardingParams that decide whether onboarding is shown. init() joins the first
 * Firebase params with the stored onboarding-passed flag, builds the params on io, and publishes
 * them on main to onboardingParamsRelay. observeOnboardingParams() exposes that relay, so
 * observers get nothing until init() has succeeded.
 */
package com.dorsaza.protector.data.repository

import android.content.Context

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorsaza.protector.data.source.firebase.FirebaseManager
import com.dorsaza.protector.data.source.preferences.PrefsManager
import com.dorsaza.protector.domain.OnboardingParams
import com.dorsaza.protector.domain.repository.OnboardingRepository
import com.dorsaza.protector.domain.scheduler.SchedulersProvider

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.zipWith

import javax.inject.Inject

class OnboardingRepositoryImpl @Inject constructor(
    private val context: Context,
    private val schedulersProvider: SchedulersProvider,
    private val prefsManager: PrefsManager,
    private val firebaseManager: FirebaseManager
) : OnboardingRepository {

    /**
     * Unseeded, so late subscribers receive the params from the last successful init(), and a
     * second successful init() replaces them.
     */
    private val onboardingParamsRelay: BehaviorRelay<OnboardingParams> = BehaviorRelay.create()

    /**
     * Waits for the first Firebase params, combines them with the onboarding-passed flag and
     * publishes the result on the main thread before completing.
     */
    override fun init(): Completable {
        // firstOrError fails init() if the Firebase stream completes without emitting, and zipWith
        // waits for both sources. Example: passed = true gives showOnboarding = false and the
        // reason "onboarding passed".
        return firebaseManager.observeFirebaseParams().firstOrError()
            .zipWith(prefsManager.getIsOnboardingPassed())
            .map { (params, passed) ->
                OnboardingParams(
                    showOnboarding = !passed,
                    onboardingType = params.onboardingType,
                    reason = if (passed) "onboarding passed" else "onboarding not passed",
                    onboardingInfo = params.config,
                    notificationData = params.notificationData
                )
            }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .doOnSuccess { onboardingParamsRelay.accept(it) }
            .ignoreElement()
    }

    override fun observeOnboardingParams(): Observable<OnboardingParams> {
        return onboardingParamsRelay
    }
}
