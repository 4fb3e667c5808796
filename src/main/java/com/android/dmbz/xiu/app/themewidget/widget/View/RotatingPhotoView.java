/*
 * Draws the rotating-photo widget and switches between two layouts on each update. A per-widget
 * counter, kept in SPUtils under "RotatingPhoto" plus the widget id, goes up by one on every call,
 * and its parity picks the layout. The user's photo from the JSON config is used twice: cut to a
 * circle for the spinning view, and given rounded corners for the background. The rotating
 * backdrop and stylus images come from the widget directory.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.entity.RotatePhotoConfig;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.beizi.ad.internal.utilities.SPUtils;
import com.nordedor.xiu.R;
import com.google.gson.Gson;

import java.io.File;

import app.util.AppPaths;
import app.util.LogUtils;

import imaging.BitmapUtil;

public class RotatingPhotoView {

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        LogUtils.logLocated("devtrace", "RotatingPhotoView -> updateAppWidget()");

        AppWidgetIdInfo idInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        String path = AppPaths.getWidgetDir(idInfo.getId());

        //每次更新计数加一，按奇偶交替使用两种布局
        int num = SPUtils.getInt(context, "RotatingPhoto" + appWidgetId, 0);
        num++;
        // The counter is stored before the layout is chosen, so a failure later in this method
        // still advances it.
        SPUtils.putInt(context, "RotatingPhoto" + appWidgetId, num);
        LogUtils.logLocated("devtrace", "敲击num=" + num);

        RemoteViews views;
        // On the first update num is 1, which is odd, so layout_two is used; on the second it is
        // 2, which is even, so the plain layout is used. After Integer.MAX_VALUE (odd) the counter
        // wraps to Integer.MIN_VALUE (even), so the alternation continues.
        if (num % 2 == 0) {
            views = new RemoteViews(context.getPackageName(),
                    R.layout.widget_rotating_photo_layout);
        } else {
            views = new RemoteViews(context.getPackageName(),
                    R.layout.widget_rotating_photo_layout_two);
        }


        RotatePhotoConfig widgetinfo = new Gson().fromJson(idInfo.getConfigInfo(), RotatePhotoConfig.class);

        // The photo path comes from the config; decoding and shaping run outside the try, so
        // failures here reach the caller.
        Bitmap imgPhoto = BitmapFactory.decodeFile(widgetinfo.getPhotoPath());
        Bitmap bitmapCircle = BitmapUtil.toCircle(imgPhoto, true);
        Bitmap bitmapRound = BitmapUtil.roundCorners(imgPhoto, 50, true);


        views.setImageViewBitmap(R.id.iv_rotating_photo, bitmapCircle);
        views.setImageViewBitmap(R.id.iv_rotating_bg, BitmapFactory.decodeFile(path + File.separator + "middle.png"));

        views.setImageViewBitmap(R.id.iv_bg, bitmapRound);
        views.setImageViewBitmap(R.id.iv_stylus, BitmapFactory.decodeFile(path + File.separator + "stylus.png"));
        // A tap on the root view opens the widget's edit screen.
        views.setOnClickPendingIntent(R.id.rl_root, WidgetUtil.getWidgetEditIntent(context, appWidgetId));

        try {
            appWidgetManager.updateAppWidget(appWidgetId, views);
            LogUtils.logLocated("devtrace", "RotatingPhotoView" + " updateAppWidget() -> " + "success:");
        } catch (Exception ignore) {
            LogUtils.logLocated("devtrace", "RotatingPhotoView" + " updateAppWidget() -> " + "Error:" + ignore.getMessage());
        }

    }

}
