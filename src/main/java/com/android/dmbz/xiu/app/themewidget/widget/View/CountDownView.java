/*
 * Shows a countdown: a title, a target date and the number of days between today and that date,
 * over a background image. Unlike the file-based configs elsewhere, the title and date come from
 * the JSON stored on the widget's database record. Tapping the root view fires the edit intent
 * from WidgetUtil.getWidgetEditIntent.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.entity.CountDownConfig;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.nordedor.xiu.R;
import com.google.gson.Gson;

import java.io.File;

import app.util.AppPaths;
import app.util.DateUtils;
import app.util.LogUtils;

public class CountDownView {

    public static void updateAppWidget(Context mContext, AppWidgetManager appWidgetManager, int appWidgetId) {
        LogUtils.logLocated("morgan", "CountDownView -> updateAppWidget()");

        AppWidgetIdInfo info = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        String widgetDir = AppPaths.getWidgetDir(info.getId());
        // A missing or unreadable bg_widget.png gives a null bitmap, which is still passed to
        // iv_bg below.
        Bitmap bgWidget = BitmapFactory.decodeFile(widgetDir + File.separator + "bg_widget.png");


        RemoteViews remoteViews;
        remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_countdown_layout);

        //解析内容数据
        Gson gson = new Gson();
        // Gson returns null for a null or empty string, and in that case the getTargetDate call on
        // the next line throws outside the try block.
        CountDownConfig countDownConfig = gson.fromJson(info.getConfigInfo(), CountDownConfig.class);
        String targetDate = countDownConfig.getTargetDate();//倒数日日期
        String titile = countDownConfig.getTitle();

        //获取日期 当前日期
        String dayCurrent = DateUtils.getToday();
        // Today's date string and the stored target date are both handed to DateUtils.daysBetween,
        // and its long result is narrowed to int and shown as-is.
        int betweenDay = (int) DateUtils.daysBetween(dayCurrent, targetDate);

        remoteViews.setTextViewText(R.id.tv_target_date, targetDate);
        remoteViews.setImageViewBitmap(R.id.iv_bg, bgWidget);
        remoteViews.setTextViewText(R.id.tv_titile, titile);
        // Concatenating with an empty string turns the day count into text, e.g. 42 becomes "42".
        remoteViews.setTextViewText(R.id.tv_left_days, betweenDay + "");
        remoteViews.setOnClickPendingIntent(R.id.rl_root, WidgetUtil.getWidgetEditIntent(mContext, appWidgetId));

        try {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            LogUtils.logLocated("morgan", "CountDownView updateAppWidget() -> success:");
        } catch (Exception e) {
            LogUtils.logLocated("morgan", "CountDownView updateAppWidget() -> Error:" + e.getMessage());
        }
    }


}
