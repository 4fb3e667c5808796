/*
 * Room data access for appwidgetid_info rows. It offers replace-on-conflict inserts, lookups by
 * primary id, widget id, id array or type, a row count, and deletion by widget id.
 */
package com.android.dmbz.xiu.app.themewidget.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;

import java.util.List;

@Dao
public interface AppWidgetDao {
  //插入数据
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void save(AppWidgetIdInfo mystyle);

  /**
   * Same REPLACE insert as save; both overwrite an existing row on conflict instead of failing.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertInfo(AppWidgetIdInfo mystyle);

  //查询关联查询
  @Transaction
  @Query("select * from appwidgetid_info where id = :id")
  AppWidgetIdInfo selectById(int id);

  //查询所有的
  @Query("SELECT * FROM appwidgetid_info")
  List<AppWidgetIdInfo> getWidgetIdList();

  @Query("delete from appwidgetid_info where widgetId = :widgetId")
  void deleteBywidgetId(int widgetId);

  @Query("select * from appwidgetid_info where widgetId = :widgetId")
  @Transaction
  AppWidgetIdInfo selectByWidgetId(int widgetId);

  /**
   * The int array expands into one bound placeholder per element; ids with no row are simply
   * absent from the result.
   */
  @Query("select * from appwidgetid_info where widgetId in (:ids)")
  @Transaction
  List<AppWidgetIdInfo> selectListByIds(int[] ids);

  @Query("select count(*) from appwidgetid_info")
  int selectWidgetCount();

  @Query("select * from appwidgetid_info where type = :type ")
  @Transaction
  List<AppWidgetIdInfo> selectListBySubWidgetType(int type);
}
