/*
 * Runs a subscription purchase and reports its outcome. It starts the billing flow, waits for the
 * first purchase action, logs a matching analytics event, and emits true only for a completed
 * purchase.
 */
package com.dorsaza.protector.domain.usecase

import com.android.billingclient.api.SkuDetails
import com.dorsaza.protector.domain.PurchaseAction
import com.dorsaza.protector.domain.repository.AnalyticsRepository
import com.dorsaza.protector.domain.repository.SubscriptionRepository

import io.reactivex.Single

import javax.inject.Inject

class BuySubscriptionUseCase @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository,
    private val analyticsRepository: AnalyticsRepository
) {

    fun execute(fromScreen: String, skuDetails: SkuDetails): Single<Boolean> {
        return subscriptionRepository.buySubscription(skuDetails)
            .andThen(subscriptionRepository.observePurchaseAction())
            .firstOrError()
            .flatMap {
                if (it is PurchaseAction.Purchased) {
                    analyticsRepository.logSubscriptionPurchased(fromScreen, skuDetails)
                        .andThen(Single.just(true))
                } else if (it is PurchaseAction.Other) {
                    analyticsRepository.logSubscriptionError(fromScreen, skuDetails, it.code.toString())
                        .andThen(Single.just(false))
                } else {
                    analyticsRepository.logSubscriptionCancel(fromScreen, skuDetails)
                        .andThen(Single.just(false))
                }
            }
    }

}
