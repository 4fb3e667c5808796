/*
 * Groups one widget_info row with its widget_image rows so Room can load a widget and its pictures
 * together, joined on widgetId. convertFrom copies a MyWidgetBean into new WidgetInfo and
 * WidgetImage objects under a given widget id and stamps each with the current time.
 * getWidgetImageList hands the pictures back ordered by their sort value.
 */
package com.android.dmbz.xiu.app.themewidget.entity;

import androidx.room.Embedded;
import androidx.room.Ignore;
import androidx.room.Relation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WidgetBean {

    /**
     * Room flattens WidgetInfo's columns into this object's query row instead of reading a nested
     * object.
     */
    @Embedded
    private WidgetInfo widgetInfo;//壁纸数据
    /**
     * Room fills this list with every widget_image row whose widgetId equals the embedded
     * WidgetInfo's widgetId; it is not a column of its own.
     */
    @Relation(
            parentColumn = "widgetId",
            entityColumn = "widgetId"
    )
    private List<WidgetImage> widgetImageList;//壁纸图片

    public WidgetBean() {
    }

    /**
     * Room ignores this constructor and builds instances through the empty one and the setters;
     * here the image list stays null until it is set.
     */
    @Ignore
    public WidgetBean(WidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
    }

    /**
     * Copies the layout, text and type fields one by one from the source bean's info, but replaces
     * the id with widgetId and the creation time with now, so the result describes a new widget.
     * Pictures are copied the same way, keeping each imageId and sort but pointing widgetId at the
     * new id. A null or empty source list gives an empty, non-null list. The source's
     * getWidgetInfo() must not return null, since every field is read from it.
     */
    public static WidgetBean convertFrom(MyWidgetBean myWidgetBean, int widgetId) {
        WidgetInfo selectWidgetInfo = new WidgetInfo();
        selectWidgetInfo.setWidgetId(widgetId);
        selectWidgetInfo.setTopPadding(myWidgetBean.getWidgetInfo().getTopPadding());
        selectWidgetInfo.setBottomPadding(myWidgetBean.getWidgetInfo().getBottomPadding());
        selectWidgetInfo.setLeftPadding(myWidgetBean.getWidgetInfo().getLeftPadding());
        selectWidgetInfo.setRightPadding(myWidgetBean.getWidgetInfo().getRightPadding());
        selectWidgetInfo.setWidgetRadius(myWidgetBean.getWidgetInfo().getWidgetRadius());
        selectWidgetInfo.setWidgetTransparency(myWidgetBean.getWidgetInfo().getWidgetTransparency());
        selectWidgetInfo.setAutoPlayInterval(myWidgetBean.getWidgetInfo().getAutoPlayInterval());
        selectWidgetInfo.setTitle(myWidgetBean.getWidgetInfo().getTitle());
        selectWidgetInfo.setSubTitle(myWidgetBean.getWidgetInfo().getSubTitle());
        selectWidgetInfo.setThirdTitle(myWidgetBean.getWidgetInfo().getThirdTitle());
        selectWidgetInfo.setWidgetType(myWidgetBean.getWidgetInfo().getWidgetType());
        selectWidgetInfo.setSubWidgetType(myWidgetBean.getWidgetInfo().getSubWidgetType());
        selectWidgetInfo.setCreateTime(System.currentTimeMillis());

        List<WidgetImage> selectWidgetImageList = new ArrayList<>();
        if (myWidgetBean.getWidgetImageList() != null && myWidgetBean.getWidgetImageList().size() > 0) {
            for (MyWidgetImage myWidgetImage : myWidgetBean.getWidgetImageList()) {
                WidgetImage selectWidgetImage = new WidgetImage();
                selectWidgetImage.setImageId(myWidgetImage.getImageId());
                selectWidgetImage.setWidgetId(widgetId);
                selectWidgetImage.setImageUrl(myWidgetImage.getImageUrl());
                selectWidgetImage.setSort(myWidgetImage.getSort());
                selectWidgetImage.setCreateTime(System.currentTimeMillis());
                selectWidgetImageList.add(selectWidgetImage);
            }
        }

        WidgetBean selectWidgetBean = new WidgetBean();
        selectWidgetBean.setWidgetInfo(selectWidgetInfo);
        selectWidgetBean.setWidgetImageList(selectWidgetImageList);
        return selectWidgetBean;
    }
    //获取壁纸图片信息
    public List<WidgetImage> getWidgetImageList() {
        //按sort升序排序
        Collections.sort(widgetImageList, new Comparator<WidgetImage>() {
            @Override
            public int compare(WidgetImage o1, WidgetImage o2) {
                // Negative when o1 has the smaller sort, so lower sort values come first.
                return o1.getSort()-o2.getSort();
            }
        });
        // Returns the stored list itself, reordered in place, not a copy: with sorts 3, 1, 2 the
        // caller sees 1, 2, 3, and so does every later reader of this bean.
        return widgetImageList;
    }

    public WidgetInfo getWidgetInfo() {
        return widgetInfo;
    }

    public void setWidgetImageList(List<WidgetImage> widgetImageList) {
        this.widgetImageList = widgetImageList;
    }

    public void setWidgetInfo(WidgetInfo widgetInfo) {
        this.widgetInfo = widgetInfo;
    }
}
