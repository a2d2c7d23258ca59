/*
 * Drives onboarding. It pairs the onboarding parameters with a stored progress flag for the UI,
 * does one-time notification setup and start logging, runs purchases started from onboarding
 * buttons, and turns results and back presses into relay events. The three BehaviorRelays replay
 * their latest event, so a view that subscribes late still gets it. Flags in PrefsManager keep the
 * one-time work from repeating across launches.
 */
package com.dorsaza.protector.presentation.viewmodel

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorsaza.protector.data.source.notification.NotificationManager
import com.dorsaza.protector.data.source.preferences.PrefsManager
import com.dorsaza.protector.domain.BtnType
import com.dorsaza.protector.domain.OnboardingStep
import com.dorsaza.protector.domain.model.OnboardingState
import com.dorsaza.protector.domain.repository.AnalyticsRepository
import com.dorsaza.protector.domain.repository.OnboardingRepository
import com.dorsaza.protector.domain.repository.SubscriptionRepository
import com.dorsaza.protector.domain.usecase.BuySubscriptionUseCase
import com.dorsaza.protector.presentation.ui.navigation.AppScreen
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.zipWith
import javax.inject.Inject

class OnboardingViewModel @Inject constructor(
    private val analyticsRepository: AnalyticsRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val onboardingRepository: OnboardingRepository,
    private val prefsManager: PrefsManager,
    private val buySubscriptionUseCase: BuySubscriptionUseCase,
    private val notificationManager: NotificationManager
) : BaseViewModel() {

    private val purchasedRelay = BehaviorRelay.create<Unit>()

    fun observeSubscriptionPassed(): Observable<Unit> {
        return purchasedRelay
    }

    fun observeOnboardingInfo(): Observable<OnboardingState> {
        // zip pairs the first parameters with the single stored flag and then completes, so at
        // most one OnboardingState is emitted even if the parameters change later.
        return onboardingRepository.observeOnboardingParams().zipWith(
            prefsManager.getOnboardingProgressShown().toObservable()
        ).map { OnboardingState(it.first, it.second) }
    }

    private val showCancelRelay = BehaviorRelay.create<Unit>()

    fun observeShowCancelPopup(): Observable<Unit> {
        return showCancelRelay
    }

    private val showExitRelay = BehaviorRelay.create<Unit>()

    fun observeShowExitPopup(): Observable<Unit> {
        return showExitRelay
    }

    override fun onCreate() {
        // Only the first parameters are used, and their notificationData must be non-null.
        // Notifications start only when enabled and not yet set up, and the setup flag is written
        // alongside so later launches skip this.
        onboardingRepository.observeOnboardingParams().firstOrError().map { it.notificationData!! }
            .zipWith(prefsManager.getNotificationSetup()).subscribe { (notificationData, isSet) ->
                if (notificationData.notificationsEnabled && !isSet) {
                    notificationManager.initNotifications(notificationData)
                        .mergeWith(prefsManager.setNotificationSetup()).subscribe()
                }
            }
        // The logged flag makes logOnboardingStart fire only once; when the flag is already true,
        // nothing runs.
        prefsManager.getOnboardingLogged().flatMapCompletable {
            if (!it) analyticsRepository.logOnboardingStart()
                .mergeWith(prefsManager.setOnboardingLogged()) else Completable.complete()
        }.subscribe()
    }

    fun removeVirusesClicked(btnType: BtnType) {
        compositeDisposable += subscriptionRepository.observeSubscriptionInfo()
            .map { it.topSubscrSkuDetails }
            .firstOrError()
            .flatMap {
                // Logging the tap must complete before the purchase starts, and both get the
                // button type as text.
                analyticsRepository.logSubscriptionTapped(btnType.toString(), it)
                    .andThen(buySubscriptionUseCase.execute(btnType.toString(), it))
            }
            .subscribe { purchased ->
                if (purchased) {
                    purchasedRelay.accept(Unit)
                    prefsManager.setOnboardingPassed().subscribe()
                } else if (btnType == BtnType.MAIN_ONBOARDING)
                    showCancelRelay.accept(Unit)
            }
    }

    fun onOnboardingStepCompleted(step: OnboardingStep) {
        // After step 2, later observeOnboardingInfo calls pass true as the second OnboardingState
        // value. Step 5 ends onboarding by replacing this screen with Main.
        if (step == OnboardingStep.STEP_2) prefsManager.setOnboardingProgressShown().subscribe()
        analyticsRepository.logOnboardingStepCompleted(step.name).subscribe()
        if (step == OnboardingStep.STEP_5) router.replaceScreen(AppScreen.Main)
    }

    override fun onBackPressed() {
        // Back opens the exit popup instead of navigating.
        showExitRelay.accept(Unit)
    }

    // Bypasses the exit popup and navigates back twice.
    fun onExitPressed() {
        super.onBackPressed()
        super.onBackPressed()
    }
}
