package com.bytedance.sdk.openadsdk.mediation.manager;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's MediationAdEcpmInfo (GroMore). */
public class MediationAdEcpmInfo {
    private final String sdkName, ecpm, segmentId;

    public MediationAdEcpmInfo(String sdkName, String ecpm, String segmentId) {
        this.sdkName = sdkName;
        this.ecpm = ecpm;
        this.segmentId = segmentId;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getSegmentId() {
        return segmentId;
    }
}
