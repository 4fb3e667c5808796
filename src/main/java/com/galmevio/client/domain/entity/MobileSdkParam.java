package com.galmevio.client.domain.entity;

import java.io.Serializable;

/**
 * Parameters appended (encoded) to the mobile order page URL.
 */
public class MobileSdkParam implements Serializable {

    private String api_key;
    private String api_secret;
    private String mobile;
    private String version;
    private String uuid;

    public MobileSdkParam(String api_key, String api_secret, String mobile, String version, String uuid) {
        this.api_key = api_key;
        this.api_secret = api_secret;
        this.mobile = mobile;
        this.version = version;
        this.uuid = uuid;
    }

    public String getApi_key() {
        return api_key;
    }

    public String getApi_secret() {
        return api_secret;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return version;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setApi_secret(String api_secret) {
        this.api_secret = api_secret;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
