package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class CollectReq extends BaseRingReq {

    private int type; //1 收藏, 2 取消收藏
    private Integer channel_id;
    private String the_id; //被收藏的资源id

    public CollectReq(String mobile, int type, Integer channel_id, String the_id) {
        super();
        // Replaces the number BaseRingReq read from DeviceInfo.
        this.mobile = mobile;
        this.type = type;
        this.channel_id = channel_id;
        this.the_id = the_id;
    }

    public Integer getChannel_id() {
        return channel_id;
    }

    public String getThe_id() {
        return the_id;
    }

    public int getType() {
        return type;
    }

    public void setChannel_id(Integer channel_id) {
        this.channel_id = channel_id;
    }

    public void setThe_id(String the_id) {
        this.the_id = the_id;
    }

    public void setType(int type) {
        this.type = type;
    }

}
