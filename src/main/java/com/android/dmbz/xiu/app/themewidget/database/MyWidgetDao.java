package com.android.dmbz.xiu.app.themewidget.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetBean;
import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetImage;
import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetInfo;

import java.util.List;

/**
 * 我的小组件 dao: widgets with their images.
 */
@Dao
public interface MyWidgetDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertInfo(MyWidgetInfo widgetInfo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertImage(List<MyWidgetImage> imageList);

    @Query("delete from my_widget_image where imageId = :imageId")
    void deleteImageById(int imageId);

    @Query("delete from my_widget_info where widgetId = :widgetId")
    void deleteInfoById(int widgetId);

    @Query("delete from my_widget_image where widgetId = :widgetId")
    void deleteImageByWidgetId(int widgetId);

    //全部小组件，最新的在前
    @Transaction
    @Query("select * from my_widget_info order by widgetId desc")
    List<MyWidgetBean> selectList();

    @Transaction
    @Query("select * from my_widget_info where widgetType = :widgetType order by widgetId desc")
    List<MyWidgetBean> selectListByWidgetType(int widgetType);

    /**
     * Saves the widget and its images, first deleting the images in oldList (may be null).
     */
    @Transaction
    default void save(MyWidgetBean widgetBean, List<MyWidgetImage> oldList) {
        MyWidgetTransactions.saveWidget(this, widgetBean, oldList);
    }
}
