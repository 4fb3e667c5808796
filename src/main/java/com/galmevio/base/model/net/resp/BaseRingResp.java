package com.galmevio.base.model.net.resp;

import java.io.Serializable;

/**
 * Envelope of every ring-backend reply: flag tells success, code and msg describe a failure.
 */
public class BaseRingResp implements Serializable {
    private String code;
    private boolean flag;
    private String msg;
    private String now;
    private boolean has_new; //是否新版本

    public BaseRingResp() {
    }

    public BaseRingResp(boolean flag, String msg) {
        this.flag = flag;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getNow() {
        return now;
    }

    public boolean has_new() {
        return has_new;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setCode(String code) {
        this.code = code;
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
}
