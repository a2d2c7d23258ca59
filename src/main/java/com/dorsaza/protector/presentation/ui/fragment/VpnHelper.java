/*
 * Connects a fragment's screen to the OpenVPN library: it checks connectivity, asks for VPN
 * consent, starts a tunnel from a config asset and turns the library's state strings into
 * VpnLoadStatus callbacks. The expected order is construction, initializeAll (which creates the
 * connectivity checker and registers the state receiver), setLocation, then prepareVpn, because
 * prepareVpn dereferences the checker and startVpn dereferences the location. State reaches
 * setStatus two ways: pulled once through isServiceRunning from onViewCreated, and pushed later
 * through local broadcasts with action connectionState. Results and failures go to the single
 * listener given at construction.
 */
package com.dorsaza.protector.presentation.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.RemoteException;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorsaza.protector.R;
import com.dorsaza.protector.domain.VpnLoadStatus;
import com.dorsaza.protector.domain.model.Location;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.OpenVPNThread;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class VpnHelper {

    /**
     * Context for assets, strings, system services, local broadcasts and toasts.
     */
    private Activity activity;
    /**
     * Used only to launch the consent dialog, so its result is delivered to this fragment.
     */
    private Fragment fragment;

    private OpenVPNThread vpnThread = new OpenVPNThread();
    private OpenVPNService vpnService = new OpenVPNService();
    /**
     * Null until initializeAll runs.
     */
    private CheckInternetConnection connection;

    /**
     * Selects which asset startVpn reads; it must be set through setLocation before a start.
     */
    private Location location;

    private VpnStatusListener vpnStatusListener;

    public VpnHelper(Activity activity, Fragment fragment, VpnStatusListener vpnStatusListener) {
        this.activity = activity;
        this.fragment = fragment;
        this.vpnStatusListener = vpnStatusListener;
    }

    // Initializing all the Objects
    void initializeAll() {
        // init connection checker object
        connection = new CheckInternetConnection();
        // registering status connection receiver
        LocalBroadcastManager.getInstance(activity)
                .registerReceiver(broadcastReceiver, new IntentFilter("connectionState"));
    }


    public void onViewCreated() {
        //check the status of the service
        isServiceRunning();
        VpnStatus.initLogCache(activity.getCacheDir());
    }

    public void prepareVpn() {

        // Without a network no consent is requested, and the listener gets the localized
        // no-internet message instead of a status.
        if (getInternetStatus()) {
            // Checking permission for network monitor
            Intent intent = VpnService.prepare(activity);

            // VpnService.prepare returns null when the app already holds VPN consent, so a null
            // intent goes straight to startVpn.
            if (intent != null) {
                // Request code 1 tags this consent request when its result reaches the fragment;
                // this method does not start the VPN on this path.
                fragment.startActivityForResult(intent, 1);
            } else startVpn();//have already permission
        } else {
            // No internet connection available
            vpnStatusListener.onVpnError(activity.getString(R.string.no_internet_connection));
        }

    }

    public boolean stopVpn() {
        try {
            // Any exception thrown while stopping is printed and turned into a false result
            // instead of propagating.
            OpenVPNThread.stop();

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    // Broadcast receiver to get the status of connection are changed or not
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Getting the connection change status from StatusListener
            try {
                // Kept in its own try so that a failing status update does not stop the statistics
                // below from being read.
                setStatus(intent.getStringExtra("state"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Passing the connection statistics on
            try {
                String duration = intent.getStringExtra("duration");
                String lastPacketReceive = intent.getStringExtra("lastPacketReceive");
                String byteIn = intent.getStringExtra("byteIn");
                String byteOut = intent.getStringExtra("byteOut");

                // Missing extras get placeholders, so an intent carrying only a state prints
                // 00:00:00, 0 seconds and blank byte counts.
                if (duration == null) duration = "00:00:00";
                if (lastPacketReceive == null) lastPacketReceive = "0";
                if (byteIn == null) byteIn = " ";
                if (byteOut == null) byteOut = " ";
                updateConnectionStatus(duration, lastPacketReceive, byteIn, byteOut);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Checking if the user is connected to the Internet just return to connection is true or else false
    public boolean getInternetStatus() {
        // Throws NullPointerException if initializeAll has not created the checker yet.
        return connection.netCheck(activity);
    }

    // Reporting the current status of the vpn service
    public void isServiceRunning() {
        // Pulls the service's current state string, so a connection that already exists is shown
        // on this screen; a null state changes nothing.
        setStatus(OpenVPNService.getStatus());
    }
    // Start the VPN
    private void startVpn() {
        try {
            String data = "";
            // The asset name comes from the selected location; a missing asset raises IOException,
            // which is caught below, and then no status is reported.
            InputStream conf = activity.getAssets().open(location.getConfigName());
            InputStreamReader isr = new InputStreamReader(conf);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while (true) {
                line = br.readLine();
                if (line == null) break;
                // readLine strips line endings, so each line is rejoined with a single newline; a
                // file with CRLF endings comes out LF-only, and the text always ends in a newline.
                data += line + "\n";
            }
            br.close();
            // Runs before the report below, so CONNECTING is sent only when this call returned
            // without throwing.
            OpenVpnApi.startVpn(activity, data, "Germany", "vpn", "vpn");
            vpnStatusListener.onVpnStatus(VpnLoadStatus.CONNECTING);
        } catch (IOException | RemoteException e) {
            e.printStackTrace();
        }
    }

    // Status change with corresponding vpn connection status
    public void setStatus(String connectionState) {
        // Only the six listed strings map to a status; null or any other string, for example
        // CONNECTING, falls through and the listener is not called.
        if (connectionState != null)
            switch (connectionState) {
                case "DISCONNECTED":
                    // Only the disconnect branch also resets the service's stored status, which it
                    // does before notifying.
                    OpenVPNService.setDefaultStatus();
                    vpnStatusListener.onVpnStatus(VpnLoadStatus.DISCONNECTED);
                    break;
                case "CONNECTED":
                    vpnStatusListener.onVpnStatus(VpnLoadStatus.CONNECTED);
                    break;
                case "WAIT":
                    vpnStatusListener.onVpnStatus(VpnLoadStatus.WAIT);
                    break;
                case "AUTH":
                    vpnStatusListener.onVpnStatus(VpnLoadStatus.AUTH);
                    break;
                case "RECONNECTING":
                    vpnStatusListener.onVpnStatus(VpnLoadStatus.RECONNECTING);
                    break;
                case "NONETWORK":
                    vpnStatusListener.onVpnStatus(VpnLoadStatus.NONETWORK);
                    break;
            }
    }

    // Prints the connection statistics: duration, lastPacketReceive, byteIn, byteOut
    public void updateConnectionStatus(String duration, String lastPacketReceive, String byteIn, String byteOut) {
        // Writes only to standard output; with the defaults above the second line reads "Packet
        // Received: 0 second ago".
        System.out.println("Duration: " + duration);
        System.out.println("Packet Received: " + lastPacketReceive + " second ago");
        System.out.println("Bytes In: " + byteIn);
        System.out.println("Bytes Out: " + byteOut);
    }

    // Class to check the network connection status
    public static class CheckInternetConnection {
        public boolean netCheck(Context context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network means offline; a network that is still connecting counts as
            // online.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Callbacks for the helper: onVpnError gets a user-facing message, and onVpnStatus gets each
     * mapped state plus CONNECTING after a start.
     */
    interface VpnStatusListener{
        void onVpnStatus(VpnLoadStatus vpnLoadStatus);
        void onVpnError(String error);
    }

    public void setLocation(Location location) {
        // Read only by startVpn, at the time of the next start.
        this.location = location;
    }
}
