package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's TTAdConfig: holds the init settings. */
public class TTAdConfig {
    private String appId, appName;
    private boolean useMediation, allowShowNotify, supportMultiProcess, debug;
    private int titleBarTheme;
    private int[] directDownloadNetworkType;
    private MediationConfig mediationConfig;
    private TTCustomController customController;

    public String getAppId() {
        return appId;
    }

    public TTCustomController getCustomController() {
        return customController;
    }

    public static class Builder {
        private final TTAdConfig c = new TTAdConfig();

        public Builder appId(String appId) {
            c.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            c.appName = appName;
            return this;
        }

        public Builder useMediation(boolean use) {
            c.useMediation = use;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            c.titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            c.allowShowNotify = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            c.debug = debug;
            return this;
        }

        public Builder setMediationConfig(MediationConfig config) {
            c.mediationConfig = config;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            c.customController = controller;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            c.directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            c.supportMultiProcess = support;
            return this;
        }

        public TTAdConfig build() {
            return c;
        }
    }
}
