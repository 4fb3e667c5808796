package com.facebook.cache.disk;

import android.content.Context;

import java.io.File;

/** Stand-in for Fresco's DiskCacheConfig: where and how large the image disk cache is. */
public class DiskCacheConfig {
    private final File baseDirectoryPath;
    private final String baseDirectoryName;
    private final long maxCacheSize;
    private final long maxCacheSizeOnLowDiskSpace;
    private final long maxCacheSizeOnVeryLowDiskSpace;
    private final int version;

    private DiskCacheConfig(Builder b) {
        baseDirectoryPath = b.baseDirectoryPath;
        baseDirectoryName = b.baseDirectoryName;
        maxCacheSize = b.maxCacheSize;
        maxCacheSizeOnLowDiskSpace = b.maxCacheSizeOnLowDiskSpace;
        maxCacheSizeOnVeryLowDiskSpace = b.maxCacheSizeOnVeryLowDiskSpace;
        version = b.version;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public File getBaseDirectoryPath() {
        return baseDirectoryPath;
    }

    public String getBaseDirectoryName() {
        return baseDirectoryName;
    }

    public long getDefaultSizeLimit() {
        return maxCacheSize;
    }

    public long getLowDiskSpaceSizeLimit() {
        return maxCacheSizeOnLowDiskSpace;
    }

    public long getMinimumSizeLimit() {
        return maxCacheSizeOnVeryLowDiskSpace;
    }

    public int getVersion() {
        return version;
    }

    public static class Builder {
        private File baseDirectoryPath;
        private String baseDirectoryName = "image_cache";
        private long maxCacheSize = 40L * 1024 * 1024;
        private long maxCacheSizeOnLowDiskSpace = 10L * 1024 * 1024;
        private long maxCacheSizeOnVeryLowDiskSpace = 2L * 1024 * 1024;
        private int version = 1;

        private Builder(Context context) {
            baseDirectoryPath = context == null ? null : context.getApplicationContext() != null
                    ? context.getApplicationContext().getCacheDir() : context.getCacheDir();
        }

        public Builder setBaseDirectoryPath(File path) {
            baseDirectoryPath = path;
            return this;
        }

        public Builder setBaseDirectoryName(String name) {
            baseDirectoryName = name;
            return this;
        }

        public Builder setMaxCacheSize(long bytes) {
            maxCacheSize = bytes;
            return this;
        }

        public Builder setMaxCacheSizeOnLowDiskSpace(long bytes) {
            maxCacheSizeOnLowDiskSpace = bytes;
            return this;
        }

        public Builder setMaxCacheSizeOnVeryLowDiskSpace(long bytes) {
            maxCacheSizeOnVeryLowDiskSpace = bytes;
            return this;
        }

        public Builder setVersion(int version) {
            this.version = version;
            return this;
        }

        public DiskCacheConfig build() {
            return new DiskCacheConfig(this);
        }
    }
}
