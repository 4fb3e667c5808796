package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

/** Stand-in for Fresco's ImagePipelineConfig: the settings passed to Fresco.initialize. */
public class ImagePipelineConfig {
    private final Context context;
    private final Builder builder;

    private ImagePipelineConfig(Builder b) {
        context = b.context;
        builder = b;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public Context getContext() {
        return context;
    }

    public boolean isDownsampleEnabled() {
        return builder.downsampleEnabled;
    }

    public Bitmap.Config getBitmapConfig() {
        return builder.bitmapsConfig;
    }

    public DiskCacheConfig getMainDiskCacheConfig() {
        return builder.mainDiskCacheConfig;
    }

    public Supplier<MemoryCacheParams> getBitmapMemoryCacheParamsSupplier() {
        return builder.bitmapCacheParams;
    }

    public Supplier<MemoryCacheParams> getEncodedMemoryCacheParamsSupplier() {
        return builder.encodedCacheParams;
    }

    public boolean isNativeCodeDisabled() {
        return builder.experiments.nativeCodeDisabled;
    }

    public static class Builder {
        private final Context context;
        private boolean downsampleEnabled;
        private Supplier<MemoryCacheParams> bitmapCacheParams;
        private Supplier<MemoryCacheParams> encodedCacheParams;
        private DiskCacheConfig mainDiskCacheConfig;
        private Bitmap.Config bitmapsConfig = Bitmap.Config.ARGB_8888;
        private Integer imageTranscoderType;
        private Integer memoryChunkType;
        private final ImagePipelineExperiments.Builder experiments = new ImagePipelineExperiments.Builder(this);

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setDownsampleEnabled(boolean enabled) {
            downsampleEnabled = enabled;
            return this;
        }

        public Builder setBitmapMemoryCacheParamsSupplier(Supplier<MemoryCacheParams> supplier) {
            bitmapCacheParams = supplier;
            return this;
        }

        public Builder setEncodedMemoryCacheParamsSupplier(Supplier<MemoryCacheParams> supplier) {
            encodedCacheParams = supplier;
            return this;
        }

        public Builder setMainDiskCacheConfig(DiskCacheConfig config) {
            mainDiskCacheConfig = config;
            return this;
        }

        public Builder setBitmapsConfig(Bitmap.Config config) {
            bitmapsConfig = config;
            return this;
        }

        public Builder setImageTranscoderType(int type) {
            imageTranscoderType = type;
            return this;
        }

        public Builder setMemoryChunkType(int type) {
            memoryChunkType = type;
            return this;
        }

        public ImagePipelineExperiments.Builder experiment() {
            return experiments;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
