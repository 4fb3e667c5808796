package com.android.dmbz.xiu.app.themewidget.entity;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Room relation result: one my_widget_info row with the my_widget_image rows of its widgetId.
 */
public class MyWidgetBean {

    @Embedded
    private MyWidgetInfo widgetInfo;//小组件数据

    @Relation(
            parentColumn = "widgetId",
            entityColumn = "widgetId"
    )
    private List<MyWidgetImage> widgetImageList;//小组件图片

    public MyWidgetBean(MyWidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
    }

    public MyWidgetInfo getWidgetInfo() {
        return widgetInfo;
    }

    //按sort升序排序
    public List<MyWidgetImage> getWidgetImageList() {
        if (widgetImageList != null) {
            Collections.sort(widgetImageList, new Comparator<MyWidgetImage>() {
                @Override
                public int compare(MyWidgetImage o1, MyWidgetImage o2) {
                    return o1.getSort() - o2.getSort();
                }
            });
        }
        return widgetImageList;
    }

    public void setWidgetImageList(List<MyWidgetImage> widgetImageList) {
        this.widgetImageList = widgetImageList;
    }
}
