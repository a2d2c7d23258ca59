/*
 * Wraps the Play Billing client for subscriptions and exposes its state through relays. init()
 * must be subscribed first: it stores the activity, builds and connects a BillingClient, reads
 * product IDs from the first Firebase params, fetches their details and the owned subscriptions,
 * and publishes both. buySubscription() uses the stored client and activity to launch a purchase
 * flow. The outcome arrives later through purchasesUpdatedListener, which updates the premium
 * state, acknowledges new purchases and emits a PurchaseAction. Before init() has run, the
 * lateinit fields are unset, so buySubscription() fails.
 */
package com.dorsaza.protector.data.repository

import android.app.Activity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.dorsaza.protector.data.source.firebase.FirebaseManager
import com.dorsaza.protector.domain.FirebaseParamsData
import com.dorsaza.protector.domain.PurchaseAction
import com.dorsaza.protector.domain.SubscriptionsInfo
import com.dorsaza.protector.domain.repository.SubscriptionRepository
import com.dorsaza.protector.domain.scheduler.SchedulersProvider

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

class SubscriptionRepositoryImpl @Inject constructor(
    private val firebaseManager: FirebaseManager,
    private val schedulersProvider: SchedulersProvider
) : SubscriptionRepository {

    /**
     * Starts false. Only the billing answers (init's purchase query and a completed purchase) change
     * it.
     */
    private val userPremiumRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    /**
     * Unseeded, so observeSubscriptionInfo() emits nothing until init() has loaded all three
     * products.
     */
    private val subscriptionInfoRelay: BehaviorRelay<SubscriptionsInfo> = BehaviorRelay.create()
    /**
     * Fed only by onPurchasesUpdated, with one action per listener callback.
     */
    private val purchaseActionRelay: PublishRelay<PurchaseAction> = PublishRelay.create()

    /**
     * Both fields are set inside connect() when init() is subscribed. buySubscription, the queries
     * and acknowledge read them, so each of those requires init() to have run first.
     */
    private lateinit var activity: Activity
    private lateinit var billingClient: BillingClient

    /**
     * Passed to every BillingClient that connect() builds, so it receives the results of the flows
     * that buySubscription launches.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }

    /**
     * Connects on the main thread, loads the three products named by the first Firebase params and
     * the owned subscriptions, then publishes the products and the premium state. Any billing code
     * other than OK, a disconnect before setup or a missing product fails the Single.
     */
    override fun init(activity: Activity): Single<Unit> {
        // subscribeOn(main) makes connect() build the client and start the connection on the main
        // thread. The steps are chained: Firebase params are read only after the connection
        // succeeds, and both relays are fed only after the purchase query succeeds, so a failure
        // at any step leaves them unchanged.
        return connect(activity)
            .andThen(firebaseManager.observeFirebaseParams().firstOrError())
            .flatMap { params -> loadSubscriptionsInfo(params) }
            .flatMap { subscriptionsInfo ->
                queryPurchases().map { purchases ->
                    subscriptionInfoRelay.accept(subscriptionsInfo)
                    // Example: one PURCHASED and one PENDING subscription give true, while only
                    // PENDING ones, or none at all, give false.
                    userPremiumRelay.accept(
                        purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    )
                    // The Single carries no data; success only signals that both relays have been
                    // updated.
                    Unit
                }
            }
            .subscribeOn(schedulersProvider.main())
    }

    override fun observeSubscriptionInfo(): Observable<SubscriptionsInfo> {
        return subscriptionInfoRelay
    }

    override fun observeUserPremium(): Observable<Boolean> {
        return userPremiumRelay
    }

    /**
     * Emits only the results of flows started after subscribing.
     */
    override fun observePurchaseAction(): Observable<PurchaseAction> {
        return purchaseActionRelay
    }

    /**
     * Completes as soon as the billing flow is launched on the activity given to init. The result
     * arrives later through observePurchaseAction.
     */
    override fun buySubscription(skuDetails: SkuDetails): Completable {
        // The emitter answers at once from launchBillingFlow's return code, so OK means only that
        // the purchase screen was launched, not that anything was bought.
        return Completable.create { emitter ->
            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()
            // Uses the activity stored by the last init(), not one passed in here.
            val billingResult = billingClient.launchBillingFlow(activity, flowParams)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                emitter.onComplete()
            } else {
                emitter.tryOnError(
                    IllegalStateException("Billing flow failed, code ${billingResult.responseCode}")
                )
            }
        }
    }

    private fun connect(activity: Activity): Completable {
        return Completable.create { emitter ->
            this.activity = activity
            // Each subscription to init() builds a new client and replaces the stored client and
            // activity.
            billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build()
            // The connection is asynchronous, and the Completable finishes only from one of the
            // two callbacks below.
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        emitter.onComplete()
                    } else {
                        // tryOnError does not raise the error globally when the emitter has
                        // already finished or been disposed.
                        emitter.tryOnError(
                            IllegalStateException("Billing setup failed, code ${billingResult.responseCode}")
                        )
                    }
                }

                // After setup has completed the emitter is done, so a later disconnect is ignored.
                override fun onBillingServiceDisconnected() {
                    emitter.tryOnError(IllegalStateException("Billing service disconnected before setup"))
                }
            })
        }
    }

    private fun loadSubscriptionsInfo(params: FirebaseParamsData): Single<SubscriptionsInfo> {
        // The order matters: indexes 0, 1 and 2 become top, middle and bottom in
        // SubscriptionsInfo.
        val skus = listOf(params.topSubscrId, params.middleSubscrId, params.bottomSubscrId)
        return Single.create<List<SkuDetails>> { emitter ->
            val skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(skus)
                .setType(BillingClient.SkuType.SUBS)
                .build()
            // A null list with OK becomes an empty list, which the mapping below then rejects at
            // the first requested ID.
            billingClient.querySkuDetailsAsync(skuDetailsParams) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    emitter.onSuccess(skuDetailsList.orEmpty())
                } else {
                    emitter.tryOnError(
                        IllegalStateException("Sku details query failed, code ${billingResult.responseCode}")
                    )
                }
            }
        }.map { skuDetailsList ->
            // Throws, failing the Single, when a product is missing from the answer.
            val bySku = skus.map { sku ->
                skuDetailsList.firstOrNull { it.sku == sku }
                    ?: throw IllegalStateException("No sku details for $sku")
            }
            // bySku follows the order of skus, not the order of the answer, so each product keeps
            // its position even if the answer lists them differently.
            SubscriptionsInfo(bySku[0], bySku[1], bySku[2])
        }
    }

    private fun queryPurchases(): Single<List<Purchase>> {
        // Only SUBS purchases are queried, so in-app products never count toward premium.
        return Single.create<List<Purchase>> { emitter ->
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    emitter.onSuccess(purchases.orEmpty())
                } else {
                    emitter.tryOnError(
                        IllegalStateException("Purchases query failed, code ${billingResult.responseCode}")
                    )
                }
            }
        }
    }

    /**
     * OK with a purchased subscription: premium, acknowledgement and Purchased. USER_CANCELED:
     * Cancelled. Any other code, or OK with nothing purchased (e.g. only pending), gives Other.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val code = billingResult.responseCode
        // A null list is treated as empty, so it can never reach the first branch.
        val purchased = purchases.orEmpty()
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        when {
            // Premium is set before the action is emitted, so an observer that reacts to Purchased
            // already reads premium as true.
            code == BillingClient.BillingResponseCode.OK && purchased.isNotEmpty() -> {
                userPremiumRelay.accept(true)
                // Already acknowledged purchases are skipped, and each remaining one gets its own
                // acknowledge call.
                purchased.filter { !it.isAcknowledged }.forEach(::acknowledge)
                purchaseActionRelay.accept(PurchaseAction.Purchased)
            }
            code == BillingClient.BillingResponseCode.USER_CANCELED ->
                purchaseActionRelay.accept(PurchaseAction.Cancelled)
            else -> purchaseActionRelay.accept(PurchaseAction.Other(code))
        }
    }

    private fun acknowledge(purchase: Purchase) {
        // The purchase token alone identifies what Play should acknowledge.
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // Nothing here acts on the answer: the purchase is already published.
        billingClient.acknowledgePurchase(params) { }
    }
}
