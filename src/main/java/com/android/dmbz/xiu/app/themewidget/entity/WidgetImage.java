/*
 * Room entity for the widget_image table: one picture URL attached to a widget through widgetId,
 * with a sort value that sets its display order and a creation time.
 */
package com.android.dmbz.xiu.app.themewidget.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/***
 * 选择壁纸图片数据
 ***/
@Entity(tableName = "widget_image")
public class WidgetImage {

    /**
     * Room assigns the id on insert when the value is 0, so new pictures can leave it unset.
     */
    @PrimaryKey(autoGenerate = true)
    private int imageId;

    /**
     * Holds the owning widget_info row's id; WidgetBean's relation matches pictures to widgets
     * through this value.
     */
    private int widgetId;

    private String imageUrl;

    private long createTime;

    /**
     * Smaller values come first when WidgetBean returns its picture list.
     */
    private int sort;

    public WidgetImage() {
    }

    /**
     * Room ignores this constructor and uses the empty one with the setters.
     */
    @Ignore
    public WidgetImage(int imageId, int widgetId, String imageUrl, long createTime, int sort) {
        this.imageId = imageId;
        this.widgetId = widgetId;
        this.imageUrl = imageUrl;
        this.createTime = createTime;
        this.sort = sort;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSort() {
        return sort;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }
}
