package com.android.dmbz.xiu.app.themewidget.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/***
 * 桌面小组件: a widget placed on the home screen (system widgetId) and the template it shows,
 * copied from AppWidgetInfo by Gson (same JSON names).
 ***/
@Entity(tableName = "appwidgetid_info")
public class AppWidgetIdInfo {

    @PrimaryKey
    private int widgetId;//AppWidgetManager id

    private int myId;//AppWidgetInfo.myId

    private int id;//模板id

    private int show_type;

    private int type;//EnumSubWidgetType

    private String configInfo;

    public int getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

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

    public String getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    @Override
    public String toString() {
        return "AppWidgetIdInfo{widgetId=" + widgetId + ", myId=" + myId + ", id=" + id + ", show_type=" + show_type
                + ", type=" + type + ", configInfo='" + configInfo + "'}";
    }
}
