package com.android.dmbz.xiu.model.req;

public class PayFlowLogReq extends BaseReq {
    private String ev_path;
    private String api_secret;
    private int charge_product_id;
    private boolean second_day_user;
    private boolean seven_day_user;
    private int resource_id;
    private int resource_type;
    private String resource_name;
    private String resource_author;
    private int resource_category_id;
    private String resource_category;
    private int pcolumns_id;
    private String pcolumns_name;
    private int columns_id;
    private String columns_name;
    private String keyword;
    private int verify_type;
    private int enter_id;
    private String adid;
    private String ecpm;
    private int click_count;

    public String getAdid() {
        return adid;
    }

    public String getApi_key() {
        return api_key;
    }

    public String getApi_secret() {
        return api_secret;
    }

    public int getCharge_product_id() {
        return charge_product_id;
    }

    public int getClick_count() {
        return click_count;
    }

    public int getColumns_id() {
        return columns_id;
    }

    public String getColumns_name() {
        return columns_name;
    }

    public String getEcpm() {
        return ecpm;
    }

    public int getEnter_id() {
        return enter_id;
    }

    public String getEv_path() {
        return ev_path;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPcolumns_id() {
        return pcolumns_id;
    }

    public String getPcolumns_name() {
        return pcolumns_name;
    }

    public String getResource_author() {
        return resource_author;
    }

    public String getResource_category() {
        return resource_category;
    }

    public int getResource_category_id() {
        return resource_category_id;
    }

    public int getResource_id() {
        return resource_id;
    }

    public String getResource_name() {
        return resource_name;
    }

    public int getResource_type() {
        return resource_type;
    }

    public boolean getSecond_day_user() {
        return second_day_user;
    }

    public boolean getSeven_day_user() {
        return seven_day_user;
    }

    public String getUid() {
        return uid;
    }

    public int getVerify_type() {
        return verify_type;
    }
}
