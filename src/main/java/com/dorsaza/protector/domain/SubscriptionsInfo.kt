package com.dorsaza.protector.domain

import com.android.billingclient.api.SkuDetails

data class SubscriptionsInfo(
    val topSubscrSkyDetails: SkuDetails,
    val middleSubscrSkyDetails: SkuDetails,
    val botSubscrSkyDetails: SkuDetails
)
