// Stand-in for the OpenVPN engine's service (de.blinkt.openvpn, ics-openvpn): the engine is not
// served by any package registry reachable here. It only keeps the last state the engine reported.
package de.blinkt.openvpn.core;

public class OpenVPNService {

    private static volatile String status = "DISCONNECTED";

    public OpenVPNService() {
    }

    public static String getStatus() {
        return status;
    }

    public static void setDefaultStatus() {
        status = "DISCONNECTED";
    }

    static void setStatus(String state) {
        status = state;
    }
}
