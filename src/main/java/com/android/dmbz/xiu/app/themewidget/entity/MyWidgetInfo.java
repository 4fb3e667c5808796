package com.android.dmbz.xiu.app.themewidget.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/***
 * 我的小组件数据
 ***/
@Entity(tableName = "my_widget_info")
public class MyWidgetInfo {

    /**
     * 0 means a new widget: the insert lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private int widgetId;

    private float topPadding;//上间距

    private float bottomPadding;//下间距

    private float leftPadding;//左间距

    private float rightPadding;//右间距

    private float widgetRadius;//圆角

    private float widgetTransparency;//壁纸透明度

    private int autoPlayInterval;//壁纸轮播间隔时间

    private String title;//主标题、第一行文字

    private String subTitle;//副标题、第二行文字

    private String thirdTitle;//第三行文字

    private int widgetType;//插件类型

    private int subWidgetType;//样式类型

    private long createTime;//创建时间

    /**
     * Same argument order as WidgetInfo's; createTime is stamped with the current time.
     */
    public MyWidgetInfo(int widgetId, float topPadding, float bottomPadding, float leftPadding, float rightPadding, float widgetRadius, float widgetTransparency, int autoPlayInterval, String title, String subTitle, String thirdTitle, int widgetType, int subWidgetType) {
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

    public int getWidgetId() {
        return widgetId;
    }

    public float getTopPadding() {
        return topPadding;
    }

    public float getBottomPadding() {
        return bottomPadding;
    }

    public float getLeftPadding() {
        return leftPadding;
    }

    public float getRightPadding() {
        return rightPadding;
    }

    public float getWidgetRadius() {
        return widgetRadius;
    }

    public float getWidgetTransparency() {
        return widgetTransparency;
    }

    public int getAutoPlayInterval() {
        return autoPlayInterval;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getThirdTitle() {
        return thirdTitle;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public int getSubWidgetType() {
        return subWidgetType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
