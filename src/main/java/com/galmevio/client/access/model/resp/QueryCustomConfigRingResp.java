package com.galmevio.client.access.model.resp;

import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.domain.entity.AdCpmConfig;
import com.galmevio.client.domain.entity.ClientCustomConfig;
import java.util.List;

public class QueryCustomConfigRingResp extends BaseRingResp {

    private List<ClientCustomConfig> clientCustomConfigs; //客户端自定义配置
    private List<AdCpmConfig> adCpmConfigs; //广告cpm价格

    public QueryCustomConfigRingResp() {
    }

    public QueryCustomConfigRingResp(boolean flag, String msg) {
        super(flag, msg);
    }

    public List<AdCpmConfig> getAdCpmConfigs() {
        return adCpmConfigs;
    }

    public List<ClientCustomConfig> getClientCustomConfigs() {
        return clientCustomConfigs;
    }

    public void setAdCpmConfigs(List<AdCpmConfig> adCpmConfigs) {
        this.adCpmConfigs = adCpmConfigs;
    }

    public void setClientCustomConfigs(List<ClientCustomConfig> clientCustomConfigs) {
        this.clientCustomConfigs = clientCustomConfigs;
    }

}
