/*
 * Shows one background image in a small picture widget. The widget's database row gives the
 * directory id, and bg_widget.png in that directory is decoded, corner-rounded with radius 30 and
 * pushed to the single image view.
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

public class SmallPictureView {
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId) {
        LogUtils.logLocated("widgetlog","FanView -> updateAppWidget()");

        RemoteViews  updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_small_picture);
        // The directory is keyed by the stored record's getId(), not by appWidgetId.
        AppWidgetIdInfo  info  =  AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        String widDir = AppPaths.getWidgetDir(info.getId());
        Bitmap bitmap = BitmapFactory.decodeFile(widDir+ File.separator+"bg_widget.png");
        Bitmap outBmp =  BitmapUtil.roundCorners(bitmap,30,false);
        LogUtils.logLocated("widgetlog","FanView 我的id"+ info.getId());
        updateViews.setImageViewBitmap(R.id.iv_widget_small_picture,outBmp);
        // Only the push is guarded. A failure while loading the row or decoding the bitmap escapes
        // this method.
        try {
            appWidgetManager.updateAppWidget(appWidgetId, updateViews);
            LogUtils.logLocated("widgetlog","FanView updateAppWidget() -> success:");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
