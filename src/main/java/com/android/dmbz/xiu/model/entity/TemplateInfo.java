package com.android.dmbz.xiu.model.entity;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.io.Serializable;
import java.util.List;

public class TemplateInfo implements Serializable {
    private List<TemplateLayerInfo> layer_list;
    private String name;
    private int biz_type;
    private String id;
    private boolean vip_exclusive;
    private String pag_file_url;
    private int type;
    private String style_code;
    private String img_desc;
    private Video diy_video;
    private transient TTFeedAd tt_feed_ad;
    private String live_cover_img_url;
    private String cover_img_url;
    private String info_text;

    public int getBizType() {
        return biz_type;
    }

    public String getCoverImgUrl() {
        return cover_img_url;
    }

    public Video getDiyVideo() {
        return diy_video;
    }

    public String getId() {
        return id;
    }

    public String getImgDesc() {
        return img_desc;
    }

    public String getInfoText() {
        return info_text;
    }

    public List<TemplateLayerInfo> getLayerList() {
        return layer_list;
    }

    public String getLiveCoverImgUrl() {
        return live_cover_img_url;
    }

    public String getName() {
        return name;
    }

    public String getPagFileUrl() {
        return pag_file_url;
    }

    public String getStyleCode() {
        return style_code;
    }

    public TTFeedAd getTtFeedAd() {
        return tt_feed_ad;
    }

    public void setTtFeedAd(TTFeedAd tt_feed_ad) {
        this.tt_feed_ad = tt_feed_ad;
    }

    public int getType() {
        return type;
    }

    public boolean isVipExclusive() {
        return vip_exclusive;
    }
}
