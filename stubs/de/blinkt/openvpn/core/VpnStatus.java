// Stand-in for the OpenVPN engine's status hub (de.blinkt.openvpn, ics-openvpn): the engine is not
// served by any package registry reachable here. It keeps the log cache dir and reports engine
// states as the engine does: a LocalBroadcastManager broadcast, action "connectionState", String
// extra "state", posted to the main looper, with OpenVPNService's status following each state.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;

public class VpnStatus {

    private static volatile File logCacheDir;
    private static volatile Context appContext;

    public static void initLogCache(File cacheDir) {
        logCacheDir = cacheDir;
    }

    /**
     * Used by this stand-in's OpenVpnApi and OpenVPNThread. A non-null context is kept (as its
     * application context) for later reports; with no context kept yet only the status changes.
     */
    public static void reportState(Context context, final String state) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
        final Context target = appContext;
        if (target == null) {
            OpenVPNService.setStatus(state);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OpenVPNService.setStatus(state);
                Intent intent = new Intent("connectionState");
                intent.putExtra("state", state);
                LocalBroadcastManager.getInstance(target).sendBroadcastSync(intent);
            }
        });
    }
}
