// Stand-in for the OpenVPN engine's entry point (de.blinkt.openvpn, ics-openvpn): the engine is not
// served by any package registry reachable here, and no tunnel can be opened. It checks the config
// and reports the states a successful start goes through: WAIT, AUTH, CONNECTED.
package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

import de.blinkt.openvpn.core.VpnStatus;

public class OpenVpnApi {

    public static void startVpn(Context context, String config, String country, String user, String pass)
            throws RemoteException {
        boolean hasRemote = false;
        if (config != null) {
            for (String line : config.split("\n")) {
                if (line.startsWith("remote ")) {
                    hasRemote = true;
                    break;
                }
            }
        }
        if (!hasRemote) {
            throw new RemoteException("The config names no server (no line starting with \"remote \")");
        }
        VpnStatus.reportState(context, "WAIT");
        VpnStatus.reportState(context, "AUTH");
        VpnStatus.reportState(context, "CONNECTED");
    }
}
