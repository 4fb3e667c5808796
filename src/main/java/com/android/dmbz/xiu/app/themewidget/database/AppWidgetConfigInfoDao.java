/*
 * Room data access for the appwidget_configinfo table: a replace-on-conflict save, lookups by
 * bindId or widget id, a listing of all rows, and deletion by primary id.
 */
package com.android.dmbz.xiu.app.themewidget.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetConfigInfo;

import java.util.List;

@Dao
public interface AppWidgetConfigInfoDao {

  //插入数据
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void save(AppWidgetConfigInfo widgetConfigInfo);

  //查询
  @Query("select * from appwidget_configinfo where bindId = :bindId")
  AppWidgetConfigInfo selectByBindId(int bindId);

  //查询所有的
  @Query("SELECT * FROM appwidget_configinfo")
  List<AppWidgetConfigInfo> getWidgetList();

  //删除
  @Query("delete from appwidget_configinfo where id = :id")
  void deleteById(int id);

  /**
   * Filters on the widget id column rather than on id; SQLite column names ignore case, so
   * widgetID matches widgetId.
   */
  @Query("select * from appwidget_configinfo where widgetID = :id")
  AppWidgetConfigInfo selectById(int id);

}
