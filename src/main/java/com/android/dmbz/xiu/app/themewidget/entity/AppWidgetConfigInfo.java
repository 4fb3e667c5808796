package com.android.dmbz.xiu.app.themewidget.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/***
 * 小组件配置信息: a config (JSON) bound to a widget template (bindId = AppWidgetInfo.myId).
 ***/
@Entity(tableName = "appwidget_configinfo")
public class AppWidgetConfigInfo {

    /**
     * 0 means unsaved: the insert lets SQLite assign the id.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    private int bindId;

    private int widgetId;

    private String configInfo;

    private String extraInfo1;

    private String extraInfo2;

    private String extraInfo3;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBindId() {
        return bindId;
    }

    public void setBindId(int bindId) {
        this.bindId = bindId;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public String getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    public String getExtraInfo1() {
        return extraInfo1;
    }

    public void setExtraInfo1(String extraInfo1) {
        this.extraInfo1 = extraInfo1;
    }

    public String getExtraInfo2() {
        return extraInfo2;
    }

    public void setExtraInfo2(String extraInfo2) {
        this.extraInfo2 = extraInfo2;
    }

    public String getExtraInfo3() {
        return extraInfo3;
    }

    public void setExtraInfo3(String extraInfo3) {
        this.extraInfo3 = extraInfo3;
    }
}
