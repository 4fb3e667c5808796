package com.baidu.mobads.sdk.api;

import android.content.Context;

/** Stand-in for the Baidu Mobads SDK's BDAdConfig: init succeeds; ads are not served. */
public class BDAdConfig {
    private static boolean inited;
    private String appName, appsid;
    private BDDialogParams dialogParams;

    public void init() {
        inited = appsid != null;
    }

    public static boolean isInited() {
        return inited;
    }

    public static class Builder {
        private final BDAdConfig c = new BDAdConfig();

        public Builder setAppName(String appName) {
            c.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            c.appsid = appsid;
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            c.dialogParams = params;
            return this;
        }

        public BDAdConfig build(Context context) {
            return c;
        }
    }
}
