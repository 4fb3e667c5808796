/*
 * Declares the queries on `my_widget_info`: count by the two type fields, look up by widgetId,
 * save, and delete by widgetId.
 */
package com.android.dmbz.xiu.app.themewidget.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetInfo;

/**
 * 我的小组件信息数据访问类
 */
@Dao
public interface MyWidgetInfoDao {

    //【我的小组件】根据widgetType和subWidgetType统计数量
    @Query("select count(*) from my_widget_info where widgetType = :widgetType and subWidgetType = :subWidgetType")
    int selectByType(int widgetType, int subWidgetType);

    //【主题小组件】查询小组件详情
    @Query("select * from my_widget_info where widgetId = :id")
    MyWidgetInfo selectById(int id);

    /**
     * REPLACE means saving a row with an existing widgetId overwrites that row instead of failing
     * on the primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(MyWidgetInfo myWidgetInfo);

    //【我的小组件】删除根据widgetId
    @Query("delete from my_widget_info where widgetId = :id")
    void deleteById(int id);

}
