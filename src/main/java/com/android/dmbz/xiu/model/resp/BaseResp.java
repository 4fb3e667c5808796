/*
 * Generic envelope for server replies: a success flag, an optional code and message, a
 * server-supplied time string, a typed data payload, resource domain strings and a new-version
 * flag. Reading the success flag through isFlag has a side effect. On success it hands urls and
 * cdn_urls to the H5TabManager singleton, passing whatever this reply carried, null included. Each
 * successful check therefore overwrites that shared state. Fields marked @Ignore are skipped by
 * Room when the class is mapped for storage.
 */
package com.android.dmbz.xiu.model.resp;

import androidx.room.Ignore;

import java.io.Serializable;

import app.core.H5TabManager;

public class BaseResp<T> implements Serializable {
    private String code;
    private boolean flag;

    private String msg;
    private String now;
    @Ignore
    private T      data;
    @Ignore
    private String urls;
    @Ignore
    private String cdn_urls; //资源域名返回
    private boolean has_new; //是否新版本

    public BaseResp() {
    }

    /**
     * The two-argument form leaves code null.
     */
    public BaseResp(boolean flag, String msg) {
        this(flag, null, msg);
    }

    public BaseResp(boolean flag, String code, String msg) {
        this.flag = flag;
        this.code = code;
        this.msg = msg;
    }

    public String getCdn_urls() {
        return cdn_urls;
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getNow() {
        return now;
    }

    public String getUrls() {
        return urls;
    }

    public boolean has_new() {
        return has_new;
    }

    /**
     * The domains are pushed before the flag is returned, so callers that only branch on success
     * still update H5TabManager. A false flag leaves its earlier values as they were.
     */
    public boolean isFlag() {
        if (flag) {
            H5TabManager.getInstance().setLdxUrls(urls);
            H5TabManager.getInstance().setResDomains(cdn_urls);   //图片，cdn资源域名
        }
        return flag;
    }

    public void setCdn_urls(String cdn_urls) {
        this.cdn_urls = cdn_urls;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setHas_new(boolean has_new) {
        this.has_new = has_new;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
