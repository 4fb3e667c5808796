/*
 * Serializable request base that, on construction, snapshots app, device, network and locally
 * stored settings into plain fields, so subclasses only add their own request data. Field
 * initializers fill the credential, version, device id and oaid fields first. Then whichever
 * constructor runs fills the rest from DeviceInfo, NetworkMonitor, GuideConfig, RuntimeConfig,
 * PrefsStore and Build. The two constructors differ only in where net_type comes from. Values are
 * read once, so later changes to preferences or network state do not reach an instance already
 * built; only the setters change them.
 */
package com.galmevio.base.model.net.req;

import android.os.Build;

import java.io.Serializable;

import app.core.RuntimeConfig;
import app.core.GuideConfig;

import helper.RingHelper;

import app.util.DeviceInfo;
import app.util.NetworkMonitor;
import app.util.PrefsStore;

import prefs.SpUtils;

public class BaseRingReq implements Serializable {

    protected String mobile;
    /**
     * Initializers like this one run before the body of either constructor, in declaration order,
     * so these values are present in every instance, including those built through subclass
     * constructors.
     */
    private String api_key = RingHelper.getChannelAppId();
    private String api_secret = RingHelper.getChannelAppKey();
    private String version = DeviceInfo.getInstance().getVersionName();
    private String udid =  DeviceInfo.getInstance().getUdid();

    /**
     * Read through SpUtils under its own key, unlike the constructor-filled preference fields,
     * which come from PrefsStore.
     */
    private String oaid = SpUtils.getString("sp_oaid");

    private String imei = DeviceInfo.getInstance().getImei();
    /**
     * 上次更新的时间
     */
    protected String last_update_time;
    private String imsi;
    private String sversion;
    /**
     * apn and sid are assigned by neither constructor and stay null until setApn or setSid is
     * called.
     */
    private String apn;
    private String net_type;

    private String osid;
    private int operator_type;
    /**
     * Both constructors fill this from GuideConfig.isAdSwitch() rather than from anything about
     * the user recorded in this class.
     */
    private boolean new_user;
    private String os_version;
    private String model;
    private String account_id;
    private String adv_channel;
    private String aid;
    private String sid;
    /**
     * Filled from RuntimeConfig.resolveAgeGroup() in both constructors and kept as an int code.
     */
    private int preferent_type;
    private String like_column_ids;
    private String home_columns_ids;
    private boolean teen_mode;
    private String adid;

    /**
     * Reads the network type from NetworkMonitor at the moment of construction. The remaining
     * assignments must stay identical to those in the String constructor, since a field added to
     * only one of them is left unset by the other.
     */
    public BaseRingReq() {
        // After either constructor, imsi is the empty string and sversion and osid hold fixed
        // literals; only their setters change them.
        this.imsi = "";
        this.sversion = "v32";
        this.net_type = NetworkMonitor.getInstance().getNetworkTypeName();
        this.osid = "Android";
        this.operator_type = DeviceInfo.getInstance().getOperatorType();
        this.mobile = DeviceInfo.getInstance().getMobile();
        this.new_user = GuideConfig.getInstance().isAdSwitch();
        this.os_version = Build.VERSION.RELEASE;
        this.model = Build.MODEL;
        // Each PrefsStore lookup here and below uses a fixed key, so the value is whatever was
        // stored under that key when the request is created.
        this.account_id = PrefsStore.getInstance().getString("tt_account_id");
        this.adv_channel = PrefsStore.getInstance().getString("tt_channel");
        this.aid = PrefsStore.getInstance().getString("tt_ad_id");
        this.adid = PrefsStore.getInstance().getString("market_ad_id");
        this.preferent_type = RuntimeConfig.getInstance().resolveAgeGroup();
        this.like_column_ids = PrefsStore.getInstance().getString("sp_like_column_id");
        this.home_columns_ids = PrefsStore.getInstance().getString("sp_home_column_id");
        this.teen_mode = PrefsStore.getInstance().getBoolean("sp_is_teen_mode");
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getAdid() {
        return adid;
    }

    public String getAdv_channel() {
        return adv_channel;
    }

    public String getApi_key() {
        return api_key;
    }

    public String getApi_secret() {
        return api_secret;
    }

    public String getApn() {
        return apn;
    }

    public String getHome_columns_ids() {
        return home_columns_ids;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getLast_update_time() {
        return last_update_time;
    }

    public String getLike_column_ids() {
        return like_column_ids;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModel() {
        return model;
    }

    public String getNet_type() {
        return net_type;
    }

    public String getOaid() {
        return oaid;
    }

    public int getOperator_type() {
        return operator_type;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getOsid() {
        return osid;
    }

    public int getPreferent_type() {
        return preferent_type;
    }

    public String getSid() {
        return sid;
    }

    public String getSversion() {
        return sversion;
    }

    public String getUdid() {
        return udid;
    }

    public String getVersion() {
        return version;
    }

    public boolean isNew_user() {
        return new_user;
    }

    public boolean isTeen_mode() {
        return teen_mode;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAdv_channel(String adv_channel) {
        this.adv_channel = adv_channel;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setApi_secret(String api_secret) {
        this.api_secret = api_secret;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setHome_columns_ids(String home_columns_ids) {
        this.home_columns_ids = home_columns_ids;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    public void setLike_column_ids(String like_column_ids) {
        this.like_column_ids = like_column_ids;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public void setNew_user(boolean new_user) {
        this.new_user = new_user;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOperator_type(int operator_type) {
        this.operator_type = operator_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setOsid(String osid) {
        this.osid = osid;
    }

    public void setPreferent_type(int preferent_type) {
        this.preferent_type = preferent_type;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSversion(String sversion) {
        this.sversion = sversion;
    }

    public void setTeen_mode(boolean teen_mode) {
        this.teen_mode = teen_mode;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * This overload takes a boxed value and unboxes it into the int field, so passing null throws
     * NullPointerException; calls with an int argument bind to the primitive overload instead.
     */
    public void setOperator_type(Integer operator_type) {
        this.operator_type = operator_type;
    }

    /**
     * Same as the no-arg constructor, except that net_type comes from the caller and
     * NetworkMonitor is not consulted; the field initializers still run first.
     */
    public BaseRingReq(String net_type) {
        this.net_type = net_type;
        this.osid = "Android";
        this.imsi = "";
        this.sversion = "v32";
        this.operator_type = DeviceInfo.getInstance().getOperatorType();
        this.mobile = DeviceInfo.getInstance().getMobile();
        this.new_user = GuideConfig.getInstance().isAdSwitch();
        this.os_version = Build.VERSION.RELEASE;
        this.model = Build.MODEL;
        this.account_id = PrefsStore.getInstance().getString("tt_account_id");
        this.adv_channel = PrefsStore.getInstance().getString("tt_channel");
        this.aid = PrefsStore.getInstance().getString("tt_ad_id");
        this.adid = PrefsStore.getInstance().getString("market_ad_id");
        this.preferent_type = RuntimeConfig.getInstance().resolveAgeGroup();
        this.like_column_ids = PrefsStore.getInstance().getString("sp_like_column_id");
        this.home_columns_ids = PrefsStore.getInstance().getString("sp_home_column_id");
        this.teen_mode = PrefsStore.getInstance().getBoolean("sp_is_teen_mode");
    }
}
