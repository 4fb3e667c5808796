/*
 * Saves a widget in three steps: it writes the info row, deletes each old image by its id, then
 * inserts the bean's current image list. deleteByWidgetId removes the info row and then every
 * image row with that widget id.
 */
package com.android.dmbz.xiu.app.themewidget.database;

import androidx.room.Transaction;

import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetBean;
import com.android.dmbz.xiu.app.themewidget.entity.MyWidgetImage;

import java.util.List;

public final class MyWidgetTransactions {

    @Transaction
    public static void saveWidget(MyWidgetDao dao, MyWidgetBean widgetBean, List<MyWidgetImage> oldList) {

        dao.insertInfo(widgetBean.getWidgetInfo());

        // A null or empty oldList skips the deletes, so images already stored stay next to the
        // newly inserted ones.
        if (oldList != null && oldList.size() > 0) {
            for (MyWidgetImage image : oldList) {
                dao.deleteImageById(image.getImageId());
            }
        }

        dao.insertImage(widgetBean.getWidgetImageList());
    }

    public static void deleteByWidgetId(MyWidgetDao dao, int widgetId){
        dao.deleteInfoById(widgetId);
        dao.deleteImageByWidgetId(widgetId);
    }
}
