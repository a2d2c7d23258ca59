/*
 * Constant parameter keys attached to analytics events, such as product, price, step, reason and
 * source screen.
 */
package com.dorsaza.protector.domain.model.analytics

object AnalyticsKeys {
    const val KEY_PRODUCT_ID = "product_id"
    const val KEY_ACTION = "action"
    const val KEY_ACTION_CODE = "action_code"
    const val KEY_ERROR = "error"
    const val KEY_REASON = "reason"
    const val KEY_STEP = "step"
    const val KEY_PRICE = "price"
    const val KEY_PRODUCT_PRICE = "price"
    const val KEY_SCREEN_NAME = "screen_name"
    const val KEY_SOURCE_SCREEN = "source_screen"
}
