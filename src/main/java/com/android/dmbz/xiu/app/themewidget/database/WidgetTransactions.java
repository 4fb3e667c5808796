/*
 * Stores a widget bean by writing its info row, removing every image listed in oldList by image
 * id, then adding the bean's image list; deleteByWidgetId clears the info row and all images
 * sharing that widget id.
 */
package com.android.dmbz.xiu.app.themewidget.database;

import androidx.room.Transaction;

import com.android.dmbz.xiu.app.themewidget.entity.WidgetBean;
import com.android.dmbz.xiu.app.themewidget.entity.WidgetImage;

import java.util.List;

public final class WidgetTransactions {

    @Transaction
    public static void saveWidget(WidgetDao dao, WidgetBean widgetBean, List<WidgetImage> oldList) {

        dao.insertInfo(widgetBean.getWidgetInfo());

        // With oldList null or empty nothing is deleted, so earlier images remain alongside the
        // new insertions.
        if (oldList != null && oldList.size() > 0) {
            for (WidgetImage image : oldList) {
                dao.deleteImageById(image.getImageId());
            }
        }

        dao.insertImage(widgetBean.getWidgetImageList());
    }

    public static void deleteByWidgetId(WidgetDao dao, int widgetId){
        dao.deleteInfoById(widgetId);
        dao.deleteImageByWidgetId(widgetId);
    }
}
