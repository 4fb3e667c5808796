/*
 * Room entity for the widget_info table: one saved widget's layout (four paddings, corner radius,
 * transparency), carousel interval, up to three lines of text, its size type and style type, and
 * when it was created. WidgetBean embeds it and joins pictures to it on widgetId.
 */
package com.android.dmbz.xiu.app.themewidget.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/***
 * 选择壁纸数据
 ***/
@Entity(tableName = "widget_info")
public class WidgetInfo {

    @PrimaryKey
    @NonNull
    private int widgetId;

    private float topPadding;//上间距

    private float bottomPadding;//下间距

    private float leftPadding;//左间距

    private float rightPadding;//右间距

    private float widgetTransparency;//壁纸透明度

    private int autoPlayInterval;//壁纸轮播间隔时间

    private String title;//主标题、第一行文字

    private String subTitle;//副标题、第二行文字

    private String thirdTitle;//第三行文字

    private float widgetRadius;//圆角

    /**
     * Compared against EnumWidgetType values; MyWidgetFragment picks the small provider for 小号 and
     * the middle provider for any other value.
     */
    private int widgetType;//插件类型

    private int subWidgetType;//样式类型

    /**
     * Milliseconds since the epoch from System.currentTimeMillis() in the full constructor and in
     * WidgetBean.convertFrom; objects built through the empty constructor keep 0 until it is set.
     */
    private long createTime;//创建时间

    public WidgetInfo() {
    }

    /**
     * Room ignores this constructor. Unlike the empty one, it stamps createTime with the current
     * time. Its parameters put widgetRadius after the four paddings and before transparency, which
     * differs from the field order, so positional arguments must follow this signature.
     */
    @Ignore
    public WidgetInfo(int widgetId, float topPadding, float bottomPadding, float leftPadding, float rightPadding, float widgetRadius, float widgetTransparency, int autoPlayInterval, String title, String subTitle, String thirdTitle, int widgetType, int subWidgetType) {
        this.widgetId = widgetId;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        this.widgetRadius = widgetRadius;
        this.widgetTransparency = widgetTransparency;
        this.autoPlayInterval = autoPlayInterval;
        this.title = title;
        this.subTitle = subTitle;
        this.thirdTitle = thirdTitle;
        this.widgetType = widgetType;
        this.subWidgetType = subWidgetType;
        this.createTime = System.currentTimeMillis();
    }

    public int getAutoPlayInterval() {
        return autoPlayInterval;
    }

    public float getBottomPadding() {
        return bottomPadding;
    }

    public long getCreateTime() {
        return createTime;
    }

    public float getLeftPadding() {
        return leftPadding;
    }

    public float getRightPadding() {
        return rightPadding;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getSubWidgetType() {
        return subWidgetType;
    }

    public String getThirdTitle() {
        return thirdTitle;
    }

    public String getTitle() {
        return title;
    }

    public float getTopPadding() {
        return topPadding;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public float getWidgetRadius() {
        return widgetRadius;
    }

    public float getWidgetTransparency() {
        return widgetTransparency;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public void setAutoPlayInterval(int autoPlayInterval) {
        this.autoPlayInterval = autoPlayInterval;
    }

    public void setBottomPadding(float bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    /**
     * Room also uses this setter to restore the stored time when it reads a row.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLeftPadding(float leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setRightPadding(float rightPadding) {
        this.rightPadding = rightPadding;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubWidgetType(int subWidgetType) {
        this.subWidgetType = subWidgetType;
    }

    public void setThirdTitle(String thirdTitle) {
        this.thirdTitle = thirdTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopPadding(float topPadding) {
        this.topPadding = topPadding;
    }

    /**
     * Every WidgetImage of this widget must carry the same value for the relation in WidgetBean to
     * match them.
     */
    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetRadius(float widgetRadius) {
        this.widgetRadius = widgetRadius;
    }

    public void setWidgetTransparency(float widgetTransparency) {
        this.widgetTransparency = widgetTransparency;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }
}
