/*
 * Tests BuySubscriptionUseCase on the JVM alone. Store implements SubscriptionRepository with
 * subjects the test drives, and Analytics records each purchase event as a string when its
 * Completable runs. Each test calls execute, subscribes with test(), then pushes PurchaseAction
 * values and checks the single Boolean answer and the logged events. The second test holds back
 * the launch to show that actions before and during it are ignored, and that only the first action
 * after it counts.
 */
package com.dorsaza.protector

import android.app.Activity
import com.android.billingclient.api.SkuDetails
import com.dorsaza.protector.domain.OnboardingParams
import com.dorsaza.protector.domain.PurchaseAction
import com.dorsaza.protector.domain.SubscriptionsInfo
import com.dorsaza.protector.domain.repository.AnalyticsRepository
import com.dorsaza.protector.domain.repository.SubscriptionRepository
import com.dorsaza.protector.domain.usecase.BuySubscriptionUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test

/** BuySubscriptionUseCase (J8, J3–J5 purchases): the billing result turned into an answer and an event. */
class BuySubscriptionUseCaseTest {

    /**
     * Only sku is read back; SkuDetails takes it from productId, giving p in every event.
     */
    private val sku = SkuDetails("""{"productId":"p","type":"subs","price":"$1"}""")

    /** The billing flow is launched when [launch] completes; its result comes through [actions]. */
    private class Store(launched: Boolean = true) : SubscriptionRepository {
        // A CompletableSubject that has already completed still completes each new subscriber, so
        // a launched Store lets the flow start at once.
        val launch = CompletableSubject.create().apply { if (launched) onComplete() }
        // A PublishSubject delivers only to current subscribers, so actions pushed before the use
        // case subscribes are lost.
        val actions = PublishSubject.create<PurchaseAction>()
        val bought = mutableListOf<String>()
        override fun init(activity: Activity): Single<Unit> = Single.just(Unit)
        override fun observeSubscriptionInfo(): Observable<SubscriptionsInfo> = Observable.never()
        override fun observeUserPremium(): Observable<Boolean> = Observable.just(false)
        override fun observePurchaseAction(): Observable<PurchaseAction> = actions
        // Records the sku on each subscription, so the test can see that the flow was launched
        // exactly once.
        override fun buySubscription(skuDetails: SkuDetails): Completable = launch.doOnSubscribe { bought += skuDetails.sku }
    }

    /** Records the purchase events when they are subscribed, as the real one logs them. */
    private class Analytics : AnalyticsRepository {
        val logged = mutableListOf<String>()
        /**
         * fromAction delays the append until subscribe, so logged holds only the events the use
         * case actually subscribes to.
         */
        private fun log(event: String) = Completable.fromAction { logged += event }
        override fun logSubscriptionPurchased(fromScreen: String, skuDetails: SkuDetails) = log("purchased $fromScreen ${skuDetails.sku}")
        override fun logSubscriptionCancel(fromScreen: String, skuDetails: SkuDetails) = log("cancel $fromScreen ${skuDetails.sku}")
        override fun logSubscriptionError(fromScreen: String, skuDetails: SkuDetails, reasonCode: String) =
            log("error $fromScreen ${skuDetails.sku} $reasonCode")
        /**
         * A tap logs just "tapped", so a case expecting a single event fails if the use case also
         * logs a tap.
         */
        override fun logSubscriptionTapped(fromScreen: String, skuDetails: SkuDetails) = log("tapped")
        override fun init() = Completable.complete()
        override fun setNotificationValue(value: Int) = Completable.complete()
        override fun setSessionCount(count: Int) = Completable.complete()
        override fun logAppFirstStart(topSku: String, middleSku: String, botSku: String) = Completable.complete()
        override fun logOnboardingStart() = Completable.complete()
        override fun logOnboardingStepCompleted(step: String) = Completable.complete()
        override fun logStartParams(onboardingParams: OnboardingParams) = Completable.complete()
        override fun logVpnStatus(active: Boolean) = Completable.complete()
        override fun logVpnClicked(activate: Boolean) = Completable.complete()
        override fun logScreenOpened(screenName: String) = Completable.complete()
        override fun logInitError(error: Throwable) = Completable.complete()
    }

    @Test
    fun eachBillingResultGivesItsAnswerAndItsEvent() {
        // Each case pairs an action with the answer and event expected: Other(6) gives false and
        // an error event ending in reason code 6.
        val cases = listOf(
            Triple(PurchaseAction.Purchased, true, "purchased Subscription p"),
            Triple(PurchaseAction.Other(6), false, "error Subscription p 6"),
            Triple(PurchaseAction.Cancelled, false, "cancel Subscription p"))
        for ((action, answer, event) in cases) {
            // New fakes for each case, so neither subjects nor logs carry over between cases.
            val store = Store()
            val analytics = Analytics()
            val result = BuySubscriptionUseCase(store, analytics).execute("Subscription", sku).test()
            // test() subscribes at once, and a launched Store has already recorded p before any
            // action arrives.
            assertEquals(listOf("p"), store.bought)
            store.actions.onNext(action)
            // assertResult checks that exactly one value was emitted and that the result then
            // completed.
            result.assertResult(answer)
            assertEquals(listOf(event), analytics.logged)
        }
    }

    @Test
    fun onlyTheFirstActionAfterTheFlowIsLaunchedCounts() {
        val store = Store(launched = false)
        val analytics = Analytics()
        // Pushed before execute subscribes, so the PublishSubject delivers it to no one.
        store.actions.onNext(PurchaseAction.Purchased)
        val result = BuySubscriptionUseCase(store, analytics).execute("Subscription", sku).test()
        // This one arrives after subscription but before the launch completes, and must also be
        // ignored.
        store.actions.onNext(PurchaseAction.Purchased)
        store.launch.onComplete()
        // Neither an answer nor an event so far.
        result.assertNoValues()
        assertEquals(emptyList<String>(), analytics.logged)

        // The first action after the launch decides: Cancelled gives false, and the Purchased
        // after it changes nothing.
        store.actions.onNext(PurchaseAction.Cancelled)
        store.actions.onNext(PurchaseAction.Purchased)
        result.assertResult(false)
        assertEquals(listOf("cancel Subscription p"), analytics.logged)
    }
}
