package com.bytedance.sdk.openadsdk.mediation.manager;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's MediationBaseManager (GroMore). */
public interface MediationBaseManager {
    MediationAdEcpmInfo getShowEcpm();

    boolean isReady();

    void destroy();
}
