/*
 * Tests VpnHelper on its own on a plain Activity, with a listener that records every status and
 * error it reports. setStatus is fed engine state strings to check which map to VpnLoadStatus
 * values and which are dropped. prepareVpn is checked to report no internet while offline instead
 * of asking for VPN consent.
 */
package com.dorsaza.protector.presentation.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.dorsaza.protector.domain.VpnLoadStatus
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.VpnStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService

/** The rules under J9: engine state strings to VpnLoadStatus, and the offline check of prepareVpn. */
@RunWith(RobolectricTestRunner::class)
class VpnHelperTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val statuses = mutableListOf<VpnLoadStatus>()
    private val errors = mutableListOf<String>()
    private val helper = VpnHelper(activity, null, object : VpnHelper.VpnStatusListener {
        override fun onVpnStatus(vpnLoadStatus: VpnLoadStatus) { statuses += vpnLoadStatus }
        override fun onVpnError(error: String) { errors += error }
    })

    @Test
    fun setStatusMapsEngineStates() {
        // Reporting CONNECTED and idling the main looper sets the engine status first, so the end
        // of the test shows that setStatus changed it.
        VpnStatus.reportState(null, "CONNECTED")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("CONNECTED", OpenVPNService.getStatus())

        for (state in listOf(null, "CONNECTING", "EXITING", "DISCONNECTED", "CONNECTED", "WAIT", "AUTH", "RECONNECTING", "NONETWORK")) {
            // Nine states go in and six statuses come out. Of null, CONNECTING, EXITING and
            // DISCONNECTED, only one DISCONNECTED is reported, and the five states after them map
            // one to one, in order.
            helper.setStatus(state)
        }
        assertEquals(
            listOf(VpnLoadStatus.DISCONNECTED, VpnLoadStatus.CONNECTED, VpnLoadStatus.WAIT, VpnLoadStatus.AUTH,
                VpnLoadStatus.RECONNECTING, VpnLoadStatus.NONETWORK),
            statuses
        )
        assertEquals("DISCONNECTED", OpenVPNService.getStatus())
    }

    @Test
    fun prepareVpnOfflineReportsNoInternetBeforeAskingConsent() {
        // A non-null prepare result means consent would be requested, which would show up as a
        // started activity.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.SETUP_VPN"))
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        helper.initializeAll()
        helper.prepareVpn()
        assertEquals(listOf("No internet connection"), errors)
        assertEquals(emptyList<VpnLoadStatus>(), statuses)
        // No consent activity was started, so the offline check comes before asking.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }
}
