/*
 * Declares access to widget_info rows: save inserts or replaces a row by widgetId, selectById
 * loads one row, and deleteById removes it.
 */
package com.android.dmbz.xiu.app.themewidget.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.android.dmbz.xiu.app.themewidget.entity.WidgetInfo;

@Dao
public interface WidgetInfoDao{

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(WidgetInfo widgetInfo);

    @Query("select * from widget_info where widgetId = :id")
    WidgetInfo selectById(int id);

    @Query("delete from widget_info where widgetId = :id")
    void deleteById(int id);

}
