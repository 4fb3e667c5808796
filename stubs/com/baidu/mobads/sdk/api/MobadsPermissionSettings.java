package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu Mobads SDK's MobadsPermissionSettings: keeps the switches. */
public final class MobadsPermissionSettings {
    private static boolean readDeviceId, storage, appList;

    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allow) {
        readDeviceId = allow;
    }

    public static void setPermissionStorage(boolean allow) {
        storage = allow;
    }

    public static void setPermissionAppList(boolean allow) {
        appList = allow;
    }
}
