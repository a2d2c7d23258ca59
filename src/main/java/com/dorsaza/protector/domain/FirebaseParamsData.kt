/*
 * Remote settings: three subscription product IDs plus optional onboarding config, postbacks,
 * onboarding type and notification data.
 */
package com.dorsaza.protector.domain

import com.dorsaza.protector.domain.model.NotificationData
import com.dorsaza.protector.domain.model.PostbacksInfo

data class FirebaseParamsData(
    val topSubscrId: String,
    val middleSubscrId: String,
    val bottomSubscrId: String,
    val config: OnboardingInfo? = null,
    val postbackInfo: PostbacksInfo? = null,
    val onboardingType: Long = 0,
    val notificationData: NotificationData? = null
)
