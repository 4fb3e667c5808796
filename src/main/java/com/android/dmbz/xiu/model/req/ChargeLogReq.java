package com.android.dmbz.xiu.model.req;

public class ChargeLogReq extends BaseReq {
    public int amuse_id;
    public int amuse_location;
    public int columns_id;
    public String columns_name;
    public int enter_id;
    public String ev_path;
    public String mobile;
    public int order_result;
    public int pay_type;
    public int pcolumns_id;
    public String pcolumns_name;
    public int position;
    public String resource_author;
    public String resource_category;
    public int resource_category_id;
    public int resource_id;
    public String resource_name;
    public int resource_type;
    public int sub_module;
    public String keyword;
    public int keyword_id;
    public int second_columns_id;
    public int compilation_id;
    public int rank_id;
    public int search_from;
    public int theme_id;
    public int hot_columns_id;
}
