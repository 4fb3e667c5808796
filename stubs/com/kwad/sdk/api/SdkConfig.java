package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's SdkConfig: holds the init settings. */
public class SdkConfig {
    public String appId, appName;
    public boolean showNotification, enableDebug;
    public KsCustomController ksCustomController;

    public static class Builder {
        private final SdkConfig c = new SdkConfig();

        public Builder appId(String appId) {
            c.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            c.appName = appName;
            return this;
        }

        public Builder showNotification(boolean show) {
            c.showNotification = show;
            return this;
        }

        public Builder customController(KsCustomController controller) {
            c.ksCustomController = controller;
            return this;
        }

        public Builder debug(boolean debug) {
            c.enableDebug = debug;
            return this;
        }

        public SdkConfig build() {
            return c;
        }
    }
}
