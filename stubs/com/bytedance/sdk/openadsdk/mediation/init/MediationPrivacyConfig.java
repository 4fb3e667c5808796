package com.bytedance.sdk.openadsdk.mediation.init;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's MediationPrivacyConfig (GroMore). */
public abstract class MediationPrivacyConfig {
    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return true;
    }
}
