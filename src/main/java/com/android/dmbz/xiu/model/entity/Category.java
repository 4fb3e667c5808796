package com.android.dmbz.xiu.model.entity;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;

public class Category implements ItabData, Serializable {
    private int id;
    private String name;
    private int parent_id;
    private String icon_url;
    private String image_url;
    private boolean select;
    private transient TTFeedAd tt_feed_ad;
    private transient NativeUnifiedADData gdt_feed_ad;

    public Category() {
    }

    public Category(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public NativeUnifiedADData getGdt_feed_ad() {
        return gdt_feed_ad;
    }

    public String getIconUrl() {
        return icon_url;
    }

    @Override
    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return image_url;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getOtherId() {
        return parent_id;
    }

    public int getParentId() {
        return parent_id;
    }

    public TTFeedAd getTt_feed_ad() {
        return tt_feed_ad;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
