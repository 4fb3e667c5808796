package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Baidu Mobads SDK's RequestParameters. */
public class RequestParameters {
    private int width, height;
    private final Map<String, String> extras = new HashMap<>();

    public Map<String, String> getExtras() {
        return extras;
    }

    public static class Builder {
        private final RequestParameters p = new RequestParameters();

        public Builder setWidth(int width) {
            p.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            p.height = height;
            return this;
        }

        public Builder addExtra(String key, String value) {
            p.extras.put(key, value);
            return this;
        }

        public RequestParameters build() {
            return p;
        }
    }
}
