/*
 * Walks the onboarding chosen by remote key_onboarding_type 1 from its result slide, through a
 * purchase, the timed removal bar and the final slide, to Main. It then checks the logged
 * onboarding steps and the purchase event. Slides are layouts switched by visibility, so texts are
 * read inside a given layout with the two-argument text helper. Time is advanced in fixed amounts
 * so the bar is read where each section pauses.
 */
package com.dorsaza.protector

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.dorsaza.protector.presentation.ui.fragment.MainFragment
import com.dorsaza.protector.presentation.ui.fragment.NewOnboardingFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J4: the new onboarding (remote key_onboarding_type 1), from the result slide to Main. */
class NewOnboardingTest : AppTest() {

    /**
     * Looks up the id inside one layout because the same ids, such as title1 and title2, appear on
     * several slides.
     */
    private fun text(layout: Int, id: Int) = view(layout).findViewById<TextView>(id).text.toString()

    @Test
    fun resultSlideThenPurchaseThenRemovingBarThenFinishThenMain() {
        FirebaseRemoteConfig.setServerValues(mapOf("key_onboarding_type" to "1"))
        launch()
        assertTrue(top is NewOnboardingFragment)
        assertEquals(View.VISIBLE, view(R.id.layout3).visibility)
        assertEquals("Check complete Some things can be cleaned up", text(R.id.layout3, R.id.titleTv))
        assertEquals("Protection is off", text(R.id.layout3, R.id.title1))
        assertEquals("Turn on protection and clean up your device", text(R.id.layout3, R.id.title2))
        assertEquals("Clean and protect", text(R.id.removeVirusesBtn))

        BillingClient.allowNextPurchase()
        click(R.id.removeVirusesBtn)
        var waited = 0
        // Polls in 10 ms steps for up to 3000 ms, because the removal slide appears only after the
        // purchase completes.
        while (view(R.id.layout4).visibility != View.VISIBLE && waited < 3000) { run(10); waited += 10 }
        assertEquals(View.VISIBLE, view(R.id.layout4).visibility)
        assertEquals("Cleaning up", text(R.id.removingTitle))
        val bar = view(R.id.layout4).findViewById<ProgressBar>(R.id.progressBar)
        assertEquals(1000, bar.max)
        assertEquals(0, bar.progress)
        assertEquals("Clearing temporary files", text(R.id.removingTv))

        // The bar's sections run from 1.5 s, 4.4 s, 8.9 s and 12.4 s, each pausing at its end.
        run(2000)
        // At 2000 ms the first section, which began at 1.5 s, has moved past 0 but has not reached
        // 130.
        assertTrue("${bar.progress}", bar.progress in 1..129)
        // Each triple is time to add, expected progress and step text. Totals reach 4100, 8000,
        // 12000 and 13000 ms, each just before the next section starts, so the bar is read while
        // paused: 299 at 4100 ms, before the 4.4 s section.
        val checkpoints = listOf(
            Triple(2100L, 299, "Removing leftover data"),
            Triple(3900L, 599, "Preparing secure connection"),
            Triple(4000L, 899, "Applying protection settings"),
            Triple(1000L, 999, "Finishing up"))
        for ((ms, progress, step) in checkpoints) {
            run(ms)
            assertEquals(progress, bar.progress)
            assertEquals(step, text(R.id.removingTv))
        }
        // The bar stops at 999 of 1000, yet the label already reads 100%.
        assertEquals("100%", text(R.id.percentsTv))
        assertEquals(View.GONE, view(R.id.layout5).visibility)

        // One more second passes before the final slide replaces the removal slide.
        run(1000)
        assertEquals(View.VISIBLE, view(R.id.layout5).visibility)
        assertEquals(View.GONE, view(R.id.layout4).visibility)
        assertEquals("All done", text(R.id.layout5, R.id.title1))
        assertEquals("Your device is cleaned up", text(R.id.layout5, R.id.title2))
        assertEquals("Auto protection is on", text(R.id.autoProtectedTv))
        assertEquals("Keep the app installed to stay protected", text(R.id.donotDelete))
        click(R.id.doneBtn)
        assertTrue(top is MainFragment)

        val events = events()
        // The flow starts on the result slide, so step 0 is followed directly by STEP_3 to STEP_5.
        assertEquals(listOf("0", "STEP_3", "STEP_4", "STEP_5"),
            events.filter { it.first == "onboarding_step" }.map { it.second.getString("step") })
        // The purchase event names the weekly product and the onboarding as its source.
        val purchased = events.first { it.first == "subscription_purchased" }.second
        assertEquals("subscribe.week.0_99", purchased.getString("product_id"))
        assertEquals("MAIN_ONBOARDING", purchased.getString("source_screen"))
    }
}
