package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/** Stand-in for Fresco's entry point: keeps the config; images are loaded by SimpleDraweeView through Glide. */
public class Fresco {
    private static ImagePipelineConfig config;

    public static void initialize(Context context, ImagePipelineConfig pipelineConfig) {
        config = pipelineConfig != null ? pipelineConfig : ImagePipelineConfig.newBuilder(context).build();
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static boolean hasBeenInitialized() {
        return config != null;
    }

    public static ImagePipelineConfig getConfig() {
        return config;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
