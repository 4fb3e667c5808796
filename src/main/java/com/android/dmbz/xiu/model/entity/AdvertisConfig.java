package com.android.dmbz.xiu.model.entity;

import java.io.Serializable;
import java.util.List;

public class AdvertisConfig implements Serializable {
    private List<AdvertisConfigInfo> advertis_configs;
    private boolean show_advertis;
    private String union_advertis;
    private String inner_advertis;
    private String tt_adview_advertis;

    public AdvertisConfig() {
    }

    public AdvertisConfig(AppConfig config) {
        this.show_advertis = config.isShow_advertis();
        this.advertis_configs = config.getAdvertis_configs();
        this.union_advertis = config.getUnion_advertis();
        this.inner_advertis = config.getInner_advertis();
        this.tt_adview_advertis = config.getTt_adview_advertis();
    }

    public List<AdvertisConfigInfo> getAdvertis_configs() {
        return advertis_configs;
    }

    public String getInner_advertis() {
        return inner_advertis;
    }

    public String getTt_adview_advertis() {
        return tt_adview_advertis;
    }

    public String getUnion_advertis() {
        return union_advertis;
    }

    public boolean isShow_advertis() {
        return show_advertis;
    }
}
