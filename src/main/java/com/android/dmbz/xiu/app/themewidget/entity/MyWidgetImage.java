package com.android.dmbz.xiu.app.themewidget.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/***
 * 我的小组件图片
 ***/
@Entity(tableName = "my_widget_image")
public class MyWidgetImage {

    /**
     * 0 means new: the insert lets SQLite assign the id.
     */
    @PrimaryKey(autoGenerate = true)
    private int imageId;

    private int widgetId;//my_widget_info.widgetId

    private String imageUrl;

    private long createTime;

    private int sort;//显示顺序，升序

    public MyWidgetImage(int imageId, int widgetId, String imageUrl, long createTime, int sort) {
        this.imageId = imageId;
        this.widgetId = widgetId;
        this.imageUrl = imageUrl;
        this.createTime = createTime;
        this.sort = sort;
    }

    public int getImageId() {
        return imageId;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getSort() {
        return sort;
    }
}
