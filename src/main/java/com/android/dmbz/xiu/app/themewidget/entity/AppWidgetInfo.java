package com.android.dmbz.xiu.app.themewidget.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/***
 * 已添加的小组件模板: a WidgetListInfo copied by Gson (same JSON names) plus the user's config.
 ***/
@Entity(tableName = "appwidget_info")
public class AppWidgetInfo {

    /**
     * Local id; 0 until saved, then assigned by SQLite. Each add of a template is its own row.
     */
    @PrimaryKey(autoGenerate = true)
    private int myId;

    private int id;//模板id

    private String name;

    private int show_type;//1小组件 2中组件

    private int type;//EnumSubWidgetType

    private String preview_url;

    private String preview_url_gif;

    private String configInfo;//配置 JSON

    public int getMyId() {
        return myId;
    }

    public void setMyId(int myId) {
        this.myId = myId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getShowType() {
        return show_type;
    }

    public void setShowType(int showType) {
        this.show_type = showType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPreviewUrl() {
        return preview_url;
    }

    public void setPreviewUrl(String previewUrl) {
        this.preview_url = previewUrl;
    }

    public String getPreviewUrlGif() {
        return preview_url_gif;
    }

    public void setPreviewUrlGif(String previewUrlGif) {
        this.preview_url_gif = previewUrlGif;
    }

    public String getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    @Override
    public String toString() {
        return "AppWidgetInfo{myId=" + myId + ", id=" + id + ", name='" + name + "', show_type=" + show_type
                + ", type=" + type + ", configInfo='" + configInfo + "'}";
    }
}
