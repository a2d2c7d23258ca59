/*
 * Contract for billing. init binds to an Activity, subscription info and premium status are
 * observed as streams, and buySubscription starts a purchase whose outcome arrives separately on
 * observePurchaseAction.
 */
package com.dorsaza.protector.domain.repository

import android.app.Activity

import com.android.billingclient.api.SkuDetails
import com.dorsaza.protector.domain.PurchaseAction
import com.dorsaza.protector.domain.SubscriptionsInfo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface SubscriptionRepository {
    fun init(activity: Activity): Single<Unit>
    fun observeSubscriptionInfo(): Observable<SubscriptionsInfo>
    fun observeUserPremium(): Observable<Boolean>
    fun observePurchaseAction(): Observable<PurchaseAction>
    fun buySubscription(skuDetails: SkuDetails) : Completable
}
