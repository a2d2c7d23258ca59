/*
 * Drives the locations screen from Main and checks which rows are listed and selected, what a pick
 * stores in prefs, and how Main shows the pick after it reconnects. Each test first reaches Main
 * through openMain, which marks onboarding passed and leaves the subscription screen by Close or
 * by a purchase. That premium flag decides whether a premium location can be picked. openLocations
 * then taps the country button, and rows indexes the list by country label, so taps and selection
 * checks name a row rather than its position.
 */
package com.dorsaza.protector

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.dorsaza.protector.presentation.ui.fragment.LocationsFragment
import com.dorsaza.protector.presentation.ui.fragment.MainFragment
import com.dorsaza.protector.presentation.ui.fragment.SubscriptionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

/** J10: the locations screen, opened with Main's country button. */
class LocationsTest : AppTest() {

    /**
     * Runs before each test: a null prepare result lets a picked location reconnect without a VPN
     * consent activity.
     */
    @Before
    fun consentGranted() = ShadowVpnService.setPrepareResult(null)

    /** Onboarding passed; the subscription screen the splash opens is left by Close (free) or a purchase (premium). */
    private fun openMain(premium: Boolean) {
        prefs.edit().putBoolean("KEY_ONBOARDING", true).commit()
        launch()
        // The purchase is allowed before Subscribe is tapped, so the tap completes it and the user
        // is premium from here on.
        if (premium) BillingClient.allowNextPurchase()
        click(if (premium) R.id.subscribeBtn else R.id.closeBtn)
        awaitMain()
    }

    private fun openLocations() {
        // Clearing toasts first means later toast asserts only see what opening this screen
        // showed, such as the premium notice.
        ShadowToast.reset()
        click(R.id.countryBtn)
        assertTrue(top is LocationsFragment)
    }

    private fun rows(): Map<String, View> {
        val rv = view(R.id.locationsRv) as RecyclerView
        // Keys keep the child order, which the first test compares with Germany, Netherlands and
        // USA. Two rows with the same label would keep only the last one.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.countryTextView).text.toString() }
    }

    /** Waits for Main after a purchase or a picked location (and for its reconnect). */
    private fun awaitMain() {
        // Polls for up to 3000 ms; the assert after it reports the actual top fragment if Main
        // never appears.
        runUntil(3000) { top is MainFragment }
        assertTrue("$top", top is MainFragment)
        run(300)
    }

    private fun header() = view(R.id.selectedCountry).findViewById<TextView>(R.id.countryTextView).text.toString()

    @Test
    fun freeLocationIsStoredAndReconnected() {
        openMain(premium = false)
        openLocations()
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals("Germany", header())
        val rows = rows()
        assertEquals(listOf("Germany", "Netherlands", "USA"), rows.keys.toList())
        // Nothing is stored yet, but Germany is shown and selected as the default.
        assertTrue(rows.getValue("Germany").isSelected)
        assertFalse(rows.getValue("Netherlands").isSelected)

        click(rows.getValue("Netherlands"))
        awaitMain()
        assertTrue(rows.getValue("Netherlands").isSelected)
        assertFalse(rows.getValue("Germany").isSelected)
        assertEquals("Netherlands", text(R.id.selectedLocationName))
        assertEquals("Connected", text(R.id.statusTv))

        // A fresh launch reads the stored pick back, so the name survives a restart.
        openMain(premium = false)
        assertEquals("Netherlands", text(R.id.selectedLocationName))
    }

    @Test
    fun premiumLocationForFreeUserOpensSubscriptionAndCloseLeaves() {
        openMain(premium = false)
        openLocations()
        click(rows().getValue("USA"))
        assertTrue(top is SubscriptionFragment)
        // A premium location tapped by a free user is not stored.
        assertNull(prefs.getString("KEY_SELECTED_LOCATION", null))

        click(R.id.closeBtn)
        assertTrue(top is LocationsFragment)

        click(rows().getValue("USA"))  // a second tap, then a purchase: back on the list
        BillingClient.allowNextPurchase()
        click(R.id.subscribeBtn)
        assertTrue(top is LocationsFragment)
        assertFalse(activity.isFinishing)
        // Even after the purchase, the USA tap is not stored: the user stays on the list, and Main
        // still shows Germany after Close.
        assertNull(prefs.getString("KEY_SELECTED_LOCATION", null))
        click(R.id.closeBtn)
        assertTrue(top is MainFragment)
        assertEquals("Germany", text(R.id.selectedLocationName))
    }

    @Test
    fun premiumUserIsToldAndMayPickPremiumLocation() {
        openMain(premium = true)
        openLocations()
        assertEquals("Premium Servers Available!", ShadowToast.getTextOfLatestToast())

        click(rows().getValue("USA"))
        awaitMain()
        assertEquals("USA", text(R.id.selectedLocationName))
        assertEquals("Connected", text(R.id.statusTv))
        // Two taps turn protection off and on again, ending Connected.
        click(R.id.vpnBtn)
        click(R.id.vpnBtn)
        assertEquals("Connected", text(R.id.statusTv))
    }
}
