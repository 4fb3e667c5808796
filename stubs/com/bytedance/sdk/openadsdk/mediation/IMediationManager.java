package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's IMediationManager (GroMore). */
public interface IMediationManager {
    void setUserInfoForSegment(MediationConfigUserInfoForSegment info);
}
