package com.bytedance.sdk.openadsdk.mediation.init;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's MediationConfig (GroMore). */
public class MediationConfig {
    private MediationConfigUserInfoForSegment userInfo;

    public MediationConfigUserInfoForSegment getMediationConfigUserInfoForSegment() {
        return userInfo;
    }

    public static class Builder {
        private final MediationConfig c = new MediationConfig();

        public Builder setMediationConfigUserInfoForSegment(MediationConfigUserInfoForSegment info) {
            c.userInfo = info;
            return this;
        }

        public MediationConfig build() {
            return c;
        }
    }
}
