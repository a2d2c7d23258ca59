/*
 * Constant event names used when logging analytics. As compile-time constants they are inlined at
 * each call site, so changing a value changes the event name that gets reported.
 */
package com.dorsaza.protector.domain.model.analytics

object AnalyticsEvents {
    const val EVENT_FIRST_START = "first_start"
    const val EVENT_ONBOARDING_STEP = "onboarding_step"
    const val EVENT_START_PARAMS = "start_params"
    const val EVENT_VPN_STATUS = "vpn_status"
    const val EVENT_VPN_CLICKED = "vpn_clicked"
    const val EVENT_PURCHASE_ACTION = "purchase_action"
    const val EVENT_SUBSCRIPTION_ERROR = "subscription_error"
    const val EVENT_SUBSCRIPTION_CANCEL = "subscription_cancel"
    const val EVENT_SUBSCRIPTION_TAPPED = "subscription_tapped"
    const val EVENT_SUBSCRIPTION_PURCHASED = "subscription_purchased"
    const val EVENT_SCREEN_OPENED = "screen_opened"
    const val EVENT_INIT_ERROR = "init_error"
}
