package com.dorsaza.protector.domain

/**
 * The outcome of a billing flow. Other carries the billing response code.
 */
sealed class PurchaseAction {
    object Purchased : PurchaseAction()
    object Cancelled : PurchaseAction()
    data class Other(val code: Int) : PurchaseAction()
}
