/*
 * Renders the countdown widget from the widget's row and JSON config. It shows the title, target
 * date, two photos and a background, and splits the time from now until the target date into days,
 * hours and minutes. Tapping the root view opens the widget's edit screen through
 * WidgetUtil.getWidgetEditIntent. All work before the final push runs outside the try, so a
 * missing row or config throws to the caller.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.entity.LoveDayConfig;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.nordedor.xiu.R;
import com.google.gson.Gson;

import java.io.File;

import app.util.AppPaths;
import app.util.DateUtils;
import app.util.LogUtils;

public class LoveDayView {
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        LogUtils.logLocated("devtrace", "LoveDayView -> updateAppWidget()");
        AppWidgetIdInfo idInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        String path = AppPaths.getWidgetDir(idInfo.getId()) + File.separator + "bg_widget.png";
        Bitmap bg = BitmapFactory.decodeFile(path);
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_loveday_desk_layout);

        LoveDayConfig widgetinfo = new Gson().fromJson(idInfo.getConfigInfo(), LoveDayConfig.class);
        String targetDate = widgetinfo.getTargetDate();
        String startDate = DateUtils.getNowDateTime();
        // Appends a midnight time of day, so the end point is the start of the target day in the
        // same date-time form as the start value.
        String endDate = targetDate + " 00:00";
        String duration = DateUtils.formatDuration(startDate, endDate);//天:时:分 格式的时间差


        views.setTextViewText(R.id.tv_target_date, targetDate);
        views.setImageViewBitmap(R.id.iv_bg, bg);
        views.setTextViewText(R.id.tv_titile, widgetinfo.getTitle());

        // Photo paths come straight from the config; an absent or unreadable file decodes to null.
        views.setImageViewBitmap(R.id.iv_left, BitmapFactory.decodeFile(widgetinfo.getPhotoPathOne()));
        views.setImageViewBitmap(R.id.iv_right, BitmapFactory.decodeFile(widgetinfo.getPhotoPathTwo()));

        // The duration string is split on colons, and only a result of exactly three parts fills
        // the day, hour and minute fields. Any other shape leaves those TextViews with whatever
        // text the layout gives them.
        String[] times = duration.split(":");
        if (times.length == 3) {
            views.setTextViewText(R.id.tv_left_days, times[0]);

            views.setTextViewText(R.id.tv_left_hours, times[1]);
            views.setTextViewText(R.id.tv_left_minutes, times[2]);
        }


        views.setOnClickPendingIntent(R.id.rl_root, WidgetUtil.getWidgetEditIntent(context, appWidgetId));


        try {
            appWidgetManager.updateAppWidget(appWidgetId, views);
            LogUtils.logLocated("devtrace", "LoveDayView" + " updateAppWidget() -> " + "success:");
        } catch (Exception ignore) {
            LogUtils.logLocated("devtrace", "LoveDayView" + " updateAppWidget() -> " + "Error:" + ignore.getMessage());
        }
    }
}
