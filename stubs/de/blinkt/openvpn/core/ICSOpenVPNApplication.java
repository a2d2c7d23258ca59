// Stand-in for the OpenVPN engine's application class (de.blinkt.openvpn, ics-openvpn): the engine
// is not served by any package registry reachable here. App extends it; it adds nothing here.
package de.blinkt.openvpn.core;

import android.app.Application;

public class ICSOpenVPNApplication extends Application {
}
