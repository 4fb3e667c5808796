package com.android.dmbz.xiu.model.req;

import java.util.HashMap;
import java.util.Map;

public class UserActionLogSaveReq extends BaseReq {
    private String event;
    private Map<String, Object> properties;

    public UserActionLogSaveReq(String event) {
        this.event = event;
        this.properties = new HashMap<>();
    }

    public UserActionLogSaveReq buildProperties(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return event + " " + properties;
    }
}
