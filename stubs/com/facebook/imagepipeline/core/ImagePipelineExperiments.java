package com.facebook.imagepipeline.core;

/** Stand-in for Fresco's ImagePipelineExperiments (the one switch the app sets). */
public class ImagePipelineExperiments {
    public static class Builder {
        private final ImagePipelineConfig.Builder configBuilder;
        boolean nativeCodeDisabled;

        Builder(ImagePipelineConfig.Builder configBuilder) {
            this.configBuilder = configBuilder;
        }

        public ImagePipelineConfig.Builder setNativeCodeDisabled(boolean disabled) {
            nativeCodeDisabled = disabled;
            return configBuilder;
        }
    }
}
