package com.galmevio.client.domain.entity;

import java.io.Serializable;

public class VideoItem implements Serializable {

    private String vrbt_id; //视频彩铃id
    private String name;
    private String image_url;
    private String httpUrl; //播放地址
    private int index; //列表位置

    public String getHttpUrl() {
        return httpUrl;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getVrbt_id() {
        return vrbt_id;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVrbt_id(String vrbt_id) {
        this.vrbt_id = vrbt_id;
    }

}
