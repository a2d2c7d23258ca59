/*
 * Pairs the onboarding params with whether progress is shown.
 */
package com.dorsaza.protector.domain.model

import com.dorsaza.protector.domain.OnboardingParams

data class OnboardingState(
    val params: OnboardingParams,
    val progressShown: Boolean
)
