package com.android.dmbz.xiu.model.req;

import android.os.Build;
import app.core.RuntimeConfig;
import app.util.DeviceInfo;
import app.util.NetworkMonitor;
import app.util.PrefsStore;
import prefs.SpUtils;
import helper.RingHelper;
import java.io.Serializable;
import prefs.SpUtils;

public class BaseReq implements Serializable {
    protected String api_key;
    protected String version;
    protected String udid;
    protected String oaid;
    protected String uid;
    protected String net_type;
    protected String osid;
    protected String os_version;
    protected String model;
    protected int preferent_type;
    protected boolean teen_mode;
    protected int query_type;
    protected String query_value;

    public BaseReq() {
        this.api_key = RingHelper.getChannelAppId();
        this.version = DeviceInfo.getInstance().getVersionName();
        this.udid = DeviceInfo.getInstance().getUdid();
        this.oaid = SpUtils.getString("sp_oaid");
        this.uid = DeviceInfo.getInstance().getUid();
        this.net_type = NetworkMonitor.getInstance().getNetworkTypeName();
        this.osid = "Android";
        this.os_version = Build.VERSION.RELEASE;
        this.model = Build.MODEL;
        this.preferent_type = RuntimeConfig.getInstance().resolveAgeGroup();
        this.teen_mode = PrefsStore.getInstance().getBoolean("sp_is_teen_mode");
    }

    public BaseReq(int queryType, String queryValue) {
        this();
        this.query_type = queryType;
        this.query_value = queryValue;
    }
}
