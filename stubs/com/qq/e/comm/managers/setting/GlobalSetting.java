package com.qq.e.comm.managers.setting;

/** Stand-in for the GDT (Tencent) ad SDK's GlobalSetting: keeps the privacy and channel settings. */
public final class GlobalSetting {
    private static boolean agreeReadAndroidId, agreeReadDeviceId, collectAppInstallStatus;
    private static int channel;

    private GlobalSetting() {
    }

    public static void setAgreeReadAndroidId(boolean agree) {
        agreeReadAndroidId = agree;
    }

    public static void setAgreeReadDeviceId(boolean agree) {
        agreeReadDeviceId = agree;
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }

    public static void setChannel(int value) {
        channel = value;
    }

    public static int getChannel() {
        return channel;
    }
}
