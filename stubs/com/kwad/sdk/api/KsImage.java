package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's KsImage. */
public interface KsImage {
    int getWidth();

    int getHeight();

    String getImageUrl();

    boolean isValid();
}
