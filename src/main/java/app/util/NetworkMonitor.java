/*
 * Keeps the device's connection kind as one cached code in a shared singleton: 0 none, 2 WiFi, 3
 * mobile, -1 unknown. init stores the context, registers a receiver for connectivity and WiFi
 * broadcasts, then takes a first reading. refreshNetworkType re-reads the code, and isWifi,
 * isMobile and getNetworkTypeName answer only from the cached value. Before init the context is
 * null, so detection fails inside its catch and caches -1.
 */
package app.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.android.dmbz.xiu.receiver.NetworkStateReceiver;

public class NetworkMonitor {

    /**
     * Eagerly created, so every caller shares the same cached type and context.
     */
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    /**
     * Holds the last result of detectNetworkType; it stays 0 until init or refreshNetworkType
     * runs.
     */
    private int networkType;
    private Context context;

    /**
     * 获取网络类型：0 无网络，2 WiFi，3 移动网络，-1 未知
     */
    private int detectNetworkType() {
        try {
            ConnectivityManager cManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cManager == null) {
                return 0;
            }

            int type = -1;
            // 已连接的移动网络计 1，WiFi 计 3
            int state = 0;
            Network[] networks = cManager.getAllNetworks();
            if (networks == null || networks.length == 0) {
                return state;
            }

            int len = networks.length;
            for (int i = 0; i < len; i++) {
                Network network = networks[i];
                NetworkInfo networkInfo = cManager.getNetworkInfo(network);
                if (networkInfo == null) {
                    continue;
                }

                // Networks that are not connected, or are neither mobile nor WiFi, add nothing.
                if (networkInfo.getType() == cManager.TYPE_MOBILE && networkInfo.isConnected()) {
                    state += 1;
                } else if (networkInfo.getType() == cManager.TYPE_WIFI && networkInfo.isConnected()) {
                    state += 3;
                }
            }

            // Example: one WiFi plus one mobile gives 4, so type 2; two mobile give 2, so type 3.
            // A total outside 0..5, such as 6 from two WiFi networks, matches no case and leaves
            // -1.
            switch (state) {
                case 0:
                    type = 0;
                    break;
                case 1:
                case 2:
                    type = 3;
                    break;
                case 3:
                case 4:
                case 5:
                    type = 2;
                    break;
            }

            return type;
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    private void registerNetworkReceiver() {
        // Receiver registration is skipped entirely unless DeviceInfo reports verified; the type
        // is still detected afterwards in init.
        DeviceInfo.getInstance();
        if (!DeviceInfo.checkVerified()) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        if (context != null) {
            context.registerReceiver(new NetworkStateReceiver(), intentFilter);
        }
    }

    /**
     * Codes 0 to 3 map to names; -1 and any other value fall through to "unknow".
     */
    public String getNetworkTypeName() {
        String name = "unknow";
        switch (networkType) {
            case 0:
                name = "none";
                break;
            case 1:
                name = "close";
                break;
            case 2:
                name = "wifi";
                break;
            case 3:
                name = "mobile";
                break;
        }

        return name;
    }

    /**
     * The context must be stored first, because both registration and detection read it.
     */
    public void init(Context context) {
        this.context = context;
        registerNetworkReceiver();
        refreshNetworkType();
    }

    public boolean isMobile() {
        return networkType == 3;
    }

    /**
     * Prefers the system's active network info; if there is none, or the lookup throws, it falls
     * back to the cached code.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        boolean availiable;
        // In the fallback only 0 and 1 count as unavailable, so the unknown code -1 is treated as
        // available.
        switch (networkType) {
            case 0:
            case 1:
                availiable = false;
                break;
            default:
                availiable = true;
                break;
        }

        return availiable;
    }

    public boolean isWifi() {
        return networkType == 2;
    }

    public void refreshNetworkType() {
        networkType = detectNetworkType();
    }
}
