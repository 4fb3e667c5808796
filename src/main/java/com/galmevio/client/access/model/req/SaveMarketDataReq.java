package com.galmevio.client.access.model.req;

import com.galmevio.base.model.net.req.BaseRingReq;

public class SaveMarketDataReq extends BaseRingReq {

    private String combination; //渠道与参数合成的一串
    private String channel;
    private String parameters;

    public SaveMarketDataReq(String combination) {
        super();
        this.combination = combination;
    }

    public SaveMarketDataReq(String channel, String parameters) {
        super();
        this.channel = channel;
        this.parameters = parameters;
    }

    public String getChannel() {
        return channel;
    }

    public String getCombination() {
        return combination;
    }

    public String getParameters() {
        return parameters;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCombination(String combination) {
        this.combination = combination;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

}
