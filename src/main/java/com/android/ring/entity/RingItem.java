package com.android.ring.entity;

import com.android.dmbz.xiu.model.entity.Video;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.galmevio.client.domain.entity.IRingInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import java.io.Serializable;

public class RingItem implements IRingInfo, Serializable {
    private boolean selected;
    private String id;
    private String play_url;
    private String name;
    private String author;
    private transient TTFeedAd tt_feed_ad;
    private transient NativeUnifiedADData gdt_feed_ad;
    private String singer_cover;
    private String hot_count;
    private boolean video;
    private String duration;
    private boolean opened;
    private boolean downloading;
    private String index;
    private int type;
    private Video video_info;
    private String columns_id;
    private int ring_type;
    private String mobile_code;

    public RingItem() {
    }

    public RingItem(String id, String name, String author) {
        this.id = id;
        this.name = name;
        this.author = author;
    }

    public RingItem(String id, String playUrl, String name, String author) {
        this(id, name, author);
        this.play_url = playUrl;
    }

    public RingItem(String id, String playUrl, String name, String author, String duration, String hotCount, String index, boolean selected, int type) {
        this(id, playUrl, name, author);
        this.duration = duration;
        this.hot_count = hotCount;
        this.index = index;
        this.selected = selected;
        this.type = type;
    }

    public RingItem(String index, TTFeedAd ad) {
        this.index = index;
        this.tt_feed_ad = ad;
    }

    public RingItem(String index, NativeUnifiedADData ad) {
        this.index = index;
        this.gdt_feed_ad = ad;
    }

    @Override
    public String getRingUrl() {
        return play_url;
    }

    @Override
    public String getRingName() {
        return name;
    }

    @Override
    public String getRingAuthor() {
        return author;
    }

    @Override
    public String getVideoId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getColumns_id() {
        return columns_id;
    }

    public String getDuration() {
        return duration;
    }

    public NativeUnifiedADData getGdt_feed_ad() {
        return gdt_feed_ad;
    }

    public String getHot_count() {
        return hot_count;
    }

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    /** The list position, one lower when offset is set (the list then starts with a header). */
    public String getIndex(boolean offset) {
        if (!offset || index == null) {
            return index;
        }
        try {
            return String.valueOf(Integer.parseInt(index) - 1);
        } catch (NumberFormatException e) {
            return index;
        }
    }

    public String getMobile_code() {
        return mobile_code;
    }

    public String getName() {
        return name;
    }

    public String getPlay_url() {
        return play_url;
    }

    public int getRingType() {
        return ring_type;
    }

    public String getSinger_cover() {
        return singer_cover;
    }

    public TTFeedAd getTt_feed_ad() {
        return tt_feed_ad;
    }

    public int getType() {
        return type;
    }

    public Video getVideoInfo() {
        return video_info;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVideo() {
        return video;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setMobile_code(String mobile_code) {
        this.mobile_code = mobile_code;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    // Setters the ring backend's JSON (fastjson) fills through.
    public void setId(String id) {
        this.id = id;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHot_count(String hot_count) {
        this.hot_count = hot_count;
    }

    public void setSinger_cover(String singer_cover) {
        this.singer_cover = singer_cover;
    }

    public void setColumns_id(String columns_id) {
        this.columns_id = columns_id;
    }
}
