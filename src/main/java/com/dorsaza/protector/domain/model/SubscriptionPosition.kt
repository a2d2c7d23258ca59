/*
 * Names the three subscription slots: top, middle and bottom.
 */
package com.dorsaza.protector.domain.model

enum class SubscriptionPosition {
    TOP,
    MIDDLE,
    BOTTOM
}
