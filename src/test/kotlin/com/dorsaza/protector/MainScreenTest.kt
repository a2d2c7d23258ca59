/*
 * Checks Main's VPN button for a free user: the consent round trip, the status text as the engine
 * moves through its states, the events logged for each toggle, and the cases that stop before
 * connecting. openMain stores the onboarding flag and an optional location file name before
 * launch, then closes the subscription screen the splash shows. Consent is answered by taking the
 * activity Main started for a result and feeding back RESULT_OK or RESULT_CANCELED.
 */
package com.dorsaza.protector

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import com.dorsaza.protector.presentation.ui.fragment.MainFragment
import com.dorsaza.protector.presentation.ui.fragment.SubscriptionFragment
import de.blinkt.openvpn.core.OpenVPNService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

/** J9: the main screen's location and VPN button, for a free user. */
class MainScreenTest : AppTest() {

    /** Onboarding passed, not premium: the splash opens the subscription screen, whose Close leads to Main. */
    private fun openMain(location: String? = null) {
        // apply is Kotlin's scope function on the editor, so the location is put only when given,
        // and commit writes both values before launch reads them.
        prefs.edit().putBoolean("KEY_ONBOARDING", true).apply { location?.let { putString("KEY_SELECTED_LOCATION", it) } }.commit()
        launch()
        click(R.id.closeBtn)
        assertTrue(top is MainFragment)
    }

    @Test
    fun vpnButtonConnectsAndDisconnects() {
        openMain()
        assertEquals("Germany", text(R.id.selectedLocationName))
        assertEquals("Not connected", text(R.id.statusTv))

        click(R.id.vpnBtn)  // a first start asks the VPN consent; the user grants it
        // The consent request is the activity started for a result; its intent is handed back
        // below.
        val consent = shadowOf(activity).nextStartedActivityForResult
        // The prepare result is cleared before answering, so the granted result goes on without
        // another consent request.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, null)
        assertEquals("Connecting...", text(R.id.statusTv))
        // Each runOneTask runs exactly one queued main-looper task, so each intermediate status
        // text can be read before run(600) moves on.
        val engine = shadowOf(Looper.getMainLooper())  // the engine's states, one at a time
        engine.runOneTask()
        assertEquals("Checking server...", text(R.id.statusTv))
        engine.runOneTask()
        assertEquals("Authenticating...", text(R.id.statusTv))
        run(600)
        assertEquals("Connected", text(R.id.statusTv))
        assertEquals("Disable protection", text(R.id.vpnBtnText))
        assertEquals("CONNECTED", OpenVPNService.getStatus())

        click(R.id.vpnBtn)
        assertEquals("Not connected", text(R.id.statusTv))
        assertEquals("Enable protection", text(R.id.vpnBtnText))

        // Each vpn_ event's value comes from activate, or from active when activate is absent.
        // takeLast(4) ignores any earlier vpn_ events.
        val vpnEvents = events().filter { it.first.startsWith("vpn_") }
            .map { it.first + "=" + (it.second.optString("activate", null) ?: it.second.optString("active")) }
        assertEquals(listOf("vpn_clicked=true", "vpn_status=true", "vpn_clicked=false", "vpn_status=false"), vpnEvents.takeLast(4))
    }

    @Test
    fun freeUserOnPremiumLocationGetsSubscription() {
        // The location is stored as the file name usa.ovpn, which Main shows as USA.
        openMain(location = "usa.ovpn")
        assertEquals("USA", text(R.id.selectedLocationName))

        click(R.id.vpnBtn)
        assertTrue(top is SubscriptionFragment)
        // The engine status is still DISCONNECTED, so the tap started no connection.
        assertEquals("DISCONNECTED", OpenVPNService.getStatus())

        click(R.id.closeBtn)  // nothing started, so the next tap asks again
        click(R.id.vpnBtn)
        assertTrue(top is SubscriptionFragment)
    }

    @Test
    fun deniedVpnConsentToastsPermissionDenied() {
        openMain()
        click(R.id.vpnBtn)
        val consent = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null)
        // run(100) gives the canceled result time to be handled before the toast is read.
        run(100)
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast())
        assertEquals("Not connected", text(R.id.statusTv))

        click(R.id.vpnBtn)  // nothing started, so the next tap asks again
        assertNotNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun offlineTapToastsNoInternet() {
        openMain()
        // Removing the active network makes the device look offline, so the tap is refused and the
        // status stays as it was.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        click(R.id.vpnBtn)
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertEquals("Not connected", text(R.id.statusTv))
    }
}
