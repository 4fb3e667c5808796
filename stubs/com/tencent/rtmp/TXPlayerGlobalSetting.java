package com.tencent.rtmp;

/** Stand-in for the Tencent player SDK's TXPlayerGlobalSetting: global cache settings. */
public class TXPlayerGlobalSetting {
    private static String cacheFolderPath;
    private static int maxCacheSizeMb;

    public static void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public static String getCacheFolderPath() {
        return cacheFolderPath;
    }

    public static void setMaxCacheSize(int mb) {
        maxCacheSizeMb = mb;
    }

    public static int getMaxCacheSize() {
        return maxCacheSizeMb;
    }
}
