/*
 * Screen names used as analytics parameter values.
 */
package com.dorsaza.protector.domain.model.analytics

object AnalyticsValues {
    const val MAIN = "main"
    const val SETTINGS = "settings"
    const val SUBSCRIPTION = "subscription"
    const val LOCATIONS = "locations"
}
