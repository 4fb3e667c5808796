package com.galmevio.client.domain.entity;

import java.io.Serializable;

/**
 * Callback the order H5 page sends back to the app.
 */
public class MobileData implements Serializable {

    private String func_name; //H5回调的方法名
    private String flag;
    private String msg;
    private String return_code;

    public String getFlag() {
        return flag;
    }

    public String getFunc_name() {
        return func_name;
    }

    public String getMsg() {
        return msg;
    }

    public String getReturn_code() {
        return return_code;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setFunc_name(String func_name) {
        this.func_name = func_name;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

}
