/*
 * Reacts to network-change broadcasts by refreshing the shared NetworkMonitor, posting an
 * AdShowEvent on the bus only when connectivity drops from its last seen state, and turning ads
 * back on in RuntimeConfig whenever a connection is present.
 */
package com.android.dmbz.xiu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.RuntimeConfig;

import event.AdShowEvent;

import org.simple.eventbus.EventBus;

import app.util.LogUtils;
import app.util.NetworkMonitor;

public class NetworkStateReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkStateReceiver";
    /**
     * Static so the last state outlives each receiver instance; it starts false, so a first
     * broadcast that finds no network posts nothing.
     */
    private static boolean lastNetworkConnected = false;
    private static String lastNetworkName = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The refresh must run before the reads below so they see the current network.
        try {
            // 刷新网络
            NetworkMonitor.getInstance().refreshNetworkType();
            // 是否连接网络
            boolean connected = NetworkMonitor.getInstance().isNetworkAvailable();
            // 是否移动网络
            boolean isMobile = NetworkMonitor.getInstance().isMobile();

            // 通知网络
            if (lastNetworkConnected != connected) {
                lastNetworkConnected = connected;
                // Only the connected-to-disconnected edge posts, so repeated offline broadcasts do
                // not repeat the event.
                if (!connected) {
                    EventBus.getDefault().post(new AdShowEvent<>("action_network_error", isMobile));
                }
            }

            // Runs on every connected broadcast, not just on a change, so the name and ads flag
            // are set again each time.
            if (connected) {
                // 保存网络连接状态
                lastNetworkName = NetworkMonitor.getInstance().getNetworkTypeName();
                // 有网, 显示广告
                RuntimeConfig.getInstance().setShowAds(true);
            }
        } catch (Exception e) {
            LogUtils.logException("neil", TAG + " -> onReceive", e);
        }
    }

}
