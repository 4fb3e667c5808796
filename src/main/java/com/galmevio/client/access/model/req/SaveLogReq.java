package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class SaveLogReq extends BaseRingReq {

    private int type; //日志类型
    private String user_id;
    private String uid; //设备id
    private String columns_id; //栏目id
    private String columns_name;
    private int columns_operate_type; //栏目操作类型
    private int columns_visit_from; //栏目访问来源
    private String position; //列表位置
    private String search_keyword;
    private int ring_operate_type; //铃音操作类型
    private String resource_id; //铃音id
    private String resource_name;
    private int ring_type; //铃音类型

    public SaveLogReq() {
        super();
    }

    public String getColumns_id() {
        return columns_id;
    }

    public String getColumns_name() {
        return columns_name;
    }

    public int getColumns_operate_type() {
        return columns_operate_type;
    }

    public int getColumns_visit_from() {
        return columns_visit_from;
    }

    public String getPosition() {
        return position;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getResource_name() {
        return resource_name;
    }

    public int getRing_operate_type() {
        return ring_operate_type;
    }

    public String getSearch_keyword() {
        return search_keyword;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setColumns_id(String columns_id) {
        this.columns_id = columns_id;
    }

    public void setColumns_name(String columns_name) {
        this.columns_name = columns_name;
    }

    public void setColumns_operate_type(int columns_operate_type) {
        this.columns_operate_type = columns_operate_type;
    }

    public void setColumns_visit_from(int columns_visit_from) {
        this.columns_visit_from = columns_visit_from;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRing_type(int ring_type) {
        this.ring_type = ring_type;
    }

    public int getRing_type() {
        return ring_type;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public void setRing_operate_type(int ring_operate_type) {
        this.ring_operate_type = ring_operate_type;
    }

    public void setSearch_keyword(String search_keyword) {
        this.search_keyword = search_keyword;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
