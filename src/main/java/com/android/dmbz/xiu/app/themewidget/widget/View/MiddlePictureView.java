/*
 * Shows a single-picture widget. The widget's stored row gives the directory, bg_widget.png from
 * that directory gets rounded corners with radius 30, and the result becomes the only image in the
 * layout before it is pushed to the host.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.nordedor.xiu.R;

import java.io.File;

import app.util.AppPaths;
import app.util.LogUtils;

import imaging.BitmapUtil;

public class MiddlePictureView {

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        LogUtils.logLocated("devtrace", "MiddlePictureView -> updateAppWidget()");
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_middle_picture);

        // The lookup and decoding run outside the try, so a missing row throws to the caller
        // before any push.
        AppWidgetIdInfo idInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        String path = AppPaths.getWidgetDir(idInfo.getId()) + File.separator + "bg_widget.png" ;
        Bitmap img =  BitmapFactory.decodeFile(path);
        // If the file is missing, decodeFile yields null and that null goes to roundCorners as it
        // is.
        Bitmap bitmap = BitmapUtil.roundCorners(img, 30,false);
        LogUtils.logLocated("devtrace", "MiddlePictureView " + "我的id" + idInfo.getId());

        views.setImageViewBitmap(R.id.iv_widget_middle_picture, bitmap);

        // A Throwable from the push is printed and swallowed, and the widget keeps its previous
        // content.
        try {
            appWidgetManager.updateAppWidget(appWidgetId, views);
            LogUtils.logLocated("devtrace", "MiddlePictureView" + " updateAppWidget() -> " + "success:");
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }


}
