package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's TTFeedAd. */
public interface TTFeedAd extends TTNativeAd {
    double getVideoDuration();
}
