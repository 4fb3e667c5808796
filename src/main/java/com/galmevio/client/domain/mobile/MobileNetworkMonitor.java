package com.galmevio.client.domain.mobile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * Watches the cellular network while the main screen is up; the operator order flows need a
 * mobile data connection.
 */
public class MobileNetworkMonitor {

    private static final MobileNetworkMonitor INSTANCE = new MobileNetworkMonitor();
    private ConnectivityManager connectivityManager;
    private volatile boolean mobileAvailable;

    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            mobileAvailable = true;
        }

        @Override
        public void onLost(Network network) {
            mobileAvailable = false;
        }
    };

    public static MobileNetworkMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context) {
        if (connectivityManager != null) {
            return;
        }
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        connectivityManager.registerNetworkCallback(request, callback);
    }

    public synchronized void unregister() {
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(callback);
            connectivityManager = null;
        }
    }
}
