/*
 * Checks the subscription screen the splash opens once onboarding is passed: plan prices, the
 * events a plan tap logs, a purchase leading to Main, and leaving by Close or back without buying.
 * Plans are children of the subscribtionBtns group, taken by position. Purchase events are reduced
 * to name plus product id so whole sequences can be compared.
 */
package com.dorsaza.protector

import android.view.ViewGroup
import com.android.billingclient.api.BillingClient
import com.dorsaza.protector.presentation.ui.fragment.MainFragment
import com.dorsaza.protector.presentation.ui.fragment.SubscriptionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** J8: the subscription screen the splash opens once onboarding is passed. */
class SubscriptionTest : AppTest() {

    @Before
    fun onboardingPassed() {
        prefs.edit().putBoolean("KEY_ONBOARDING", true).commit()
    }

    private fun plan(index: Int) = (view(R.id.subscribtionBtns) as ViewGroup).getChildAt(index)

    private fun purchaseEvents() = events().filter { it.first.startsWith("subscription_") }
        .map { it.first + " " + it.second.getString("product_id") }

    @Test
    fun pricesThenCancelledPlanStaysThenSubscribeBuysSelectedPlanAndLeavesToMain() {
        launch()
        assertTrue(top is SubscriptionFragment)
        assertEquals("$0.99 per week", text(R.id.weeklySubscText))
        assertEquals("$4.99 per month", text(R.id.monthlySubscText))
        assertEquals("$30.99 per year", text(R.id.yearlySubscText))

        // No purchase is allowed yet, so tapping the plan logs a tap and a cancel; the plan stays
        // selected and the screen stays on top.
        click(plan(2))
        assertTrue(top is SubscriptionFragment)
        assertTrue(plan(2).isSelected)
        assertEquals(listOf("subscription_tapped subscription.year.30.99", "subscription_cancel subscription.year.30.99"),
            purchaseEvents())

        BillingClient.allowNextPurchase()
        click(R.id.subscribeBtn)
        assertTrue(top is MainFragment)
        // drop(2) skips the two events from the cancelled attempt.
        assertEquals(listOf("subscription_tapped subscription.year.30.99", "subscription_purchased subscription.year.30.99"),
            purchaseEvents().drop(2))
    }

    @Test
    fun closeAndBackLeaveToMainWithoutBuying() {
        launch()
        click(R.id.closeBtn)
        assertTrue(top is MainFragment)

        launch()
        assertTrue(top is SubscriptionFragment)
        activity.onBackPressed()
        // run(600) lets the back navigation finish before top is read.
        run(600)
        assertTrue(top is MainFragment)
        assertEquals(emptyList<String>(), purchaseEvents())
    }
}
