/*
 * Five ordered onboarding steps, STEP_1 through STEP_5.
 */
package com.dorsaza.protector.domain

enum class OnboardingStep {
    STEP_1,
    STEP_2,
    STEP_3,
    STEP_4,
    STEP_5
}
