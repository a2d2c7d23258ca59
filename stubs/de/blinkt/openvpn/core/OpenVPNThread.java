// Stand-in for the OpenVPN engine's worker thread (de.blinkt.openvpn, ics-openvpn): the engine is
// not served by any package registry reachable here. stop() reports the engine as disconnected.
package de.blinkt.openvpn.core;

public class OpenVPNThread {

    public OpenVPNThread() {
    }

    public static void stop() {
        VpnStatus.reportState(null, "DISCONNECTED");
    }
}
