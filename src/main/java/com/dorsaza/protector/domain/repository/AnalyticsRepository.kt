/*
 * Contract for recording analytics: setup, user properties such as notification value and session
 * count, and one logging method per event. Each method returns a Completable, so nothing happens
 * until it is subscribed, and callers can chain it with andThen.
 */
package com.dorsaza.protector.domain.repository

import com.android.billingclient.api.SkuDetails
import com.dorsaza.protector.domain.OnboardingParams

import io.reactivex.Completable

interface AnalyticsRepository {

    fun init(): Completable

    fun setNotificationValue(value: Int): Completable

    fun setSessionCount(count: Int) : Completable

    /**
     * The three products arrive as their sku ids, not as SkuDetails.
     */
    fun logAppFirstStart(topSku: String, middleSku: String, botSku: String): Completable

    fun logOnboardingStart() : Completable

    fun logOnboardingStepCompleted(step: String) : Completable

    fun logStartParams(onboardingParams: OnboardingParams) : Completable

    fun logVpnStatus(active: Boolean) : Completable

    fun logVpnClicked(activate: Boolean) : Completable

    /**
     * The purchase flow fills reasonCode with the numeric code of PurchaseAction.Other, converted
     * to a string.
     */
    fun logSubscriptionError(fromScreen: String, skuDetails: SkuDetails, reasonCode: String) : Completable

    fun logSubscriptionCancel(fromScreen: String, skuDetails: SkuDetails) : Completable

    fun logSubscriptionTapped(fromScreen: String, skuDetails: SkuDetails) : Completable

    fun logSubscriptionPurchased(fromScreen: String, skuDetails: SkuDetails) : Completable

    fun logScreenOpened(screenName: String) : Completable

    fun logInitError(error: Throwable) : Completable

}
