package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.interfaces.DraweeController;

/** Stand-in for Fresco's PipelineDraweeControllerBuilder: builds a controller naming the image to show. */
public class PipelineDraweeControllerBuilder {
    private Uri uri;
    private boolean autoPlayAnimations;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PipelineDraweeControllerBuilder setUri(String uri) {
        this.uri = uri == null ? null : Uri.parse(uri);
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlay) {
        autoPlayAnimations = autoPlay;
        return this;
    }

    public DraweeController build() {
        return new PipelineDraweeController(uri, autoPlayAnimations);
    }

    /** The controller SimpleDraweeView reads to load its image. */
    public static class PipelineDraweeController implements DraweeController {
        public final Uri uri;
        public final boolean autoPlayAnimations;

        PipelineDraweeController(Uri uri, boolean autoPlayAnimations) {
            this.uri = uri;
            this.autoPlayAnimations = autoPlayAnimations;
        }
    }
}
