package com.android.dmbz.xiu.model.req;

public class BellLogReq extends BaseReq {
    private String ev_path;
    private String mobile;
    private int resource_id;
    private int set_status;
    private String keyword;
    private int pcolumns_id;
    private String pcolumns_name;
    private int columns_id;
    private String columns_name;
    private int hot_position;
    private boolean has_result;
    private String resource_name;
    private int duration;
    private int position;
    private int resource_type;
    private String resource_author;
    private String resource_category;
    private boolean hot;
    private boolean second_day_user;
    private boolean seven_day_user;

    public String getEv_path() {
        return ev_path;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getResource_id() {
        return resource_id;
    }

    public int getSet_status() {
        return set_status;
    }

    public void setColumns_id(int columns_id) {
        this.columns_id = columns_id;
    }

    public void setColumns_name(String columns_name) {
        this.columns_name = columns_name;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEv_path(String ev_path) {
        this.ev_path = ev_path;
    }

    public void setHas_result(boolean has_result) {
        this.has_result = has_result;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setHot_position(int hot_position) {
        this.hot_position = hot_position;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPcolumns_id(int pcolumns_id) {
        this.pcolumns_id = pcolumns_id;
    }

    public void setPcolumns_name(String pcolumns_name) {
        this.pcolumns_name = pcolumns_name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResource_author(String resource_author) {
        this.resource_author = resource_author;
    }

    public void setResource_category(String resource_category) {
        this.resource_category = resource_category;
    }

    public void setResource_id(int resource_id) {
        this.resource_id = resource_id;
    }

    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setSet_status(int set_status) {
        this.set_status = set_status;
    }

    public void setSecond_day_user(boolean second_day_user) {
        this.second_day_user = second_day_user;
    }

    public void setSeven_day_user(boolean seven_day_user) {
        this.seven_day_user = seven_day_user;
    }
}
