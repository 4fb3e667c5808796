package helper;

import android.content.Context;

import app.apk.ApkUtils;

/**
 * Maps the APK's distribution channel to the channel code the GDT ad SDK takes.
 */
public class ChannelInfo {

    /** Returns the GDT channel code for the APK's channel, or 0 when there is none. */
    public static int getChannelType(Context context) {
        String channel = ApkUtils.getApkPath(context);
        if (channel == null) {
            return 0;
        }
        switch (channel) {
            case "oppo":
                return 6;
            case "vivo":
                return 7;
            case "huawei":
            case "honor":
                return 8;
            case "tencent":
            case "tencent_feed":
                return 9;
            case "xiaomi":
                return 10;
            default:
                return channel.startsWith("kuaishou") || "douyin".equals(channel) ? 999 : 0;
        }
    }
}
