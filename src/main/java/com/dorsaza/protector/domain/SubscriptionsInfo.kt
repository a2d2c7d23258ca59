/*
 * Details of the three subscription products, in top, middle and bottom order.
 */
package com.dorsaza.protector.domain

import com.android.billingclient.api.SkuDetails

data class SubscriptionsInfo(
    val topSubscrSkuDetails: SkuDetails,
    val middleSubscrSkuDetails: SkuDetails,
    val botSubscrSkuDetails: SkuDetails
)
