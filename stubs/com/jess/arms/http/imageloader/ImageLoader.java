package com.jess.arms.http.imageloader;

/** Stand-in for MVPArms' ImageLoader: injected, never called here. */
public final class ImageLoader {
}
