/*
 * Result of OnboardingRepositoryImpl.init(): whether to show onboarding, why, and the remote
 * content to show it with.
 */
package com.dorsaza.protector.domain

import com.dorsaza.protector.domain.model.NotificationData

data class OnboardingParams(
    val showOnboarding: Boolean,
    val onboardingType: Long,
    val reason: String,
    val onboardingInfo: OnboardingInfo?,
    val notificationData: NotificationData?
)
