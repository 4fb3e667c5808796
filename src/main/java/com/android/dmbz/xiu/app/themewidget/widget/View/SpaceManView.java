/*
 * Builds a space-themed widget from image files in the widget's directory plus live text: today's
 * month and day, a weekday label and the battery percentage. updateAppWidget loads six numbered
 * images and five named ones, then fills the date through setTextDate and the battery text through
 * getBatteryLevel before pushing the views. Everything runs inside one try, so any failure skips
 * the update and only prints a stack trace.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.nordedor.xiu.R;

import java.io.File;
import java.util.Calendar;

import app.util.AppPaths;
import app.util.LogUtils;

public class SpaceManView {

    /**
     * Reads the last sticky ACTION_BATTERY_CHANGED intent. Passing a null receiver returns that
     * intent without registering anything.
     */
    public static int getBatteryLevel(Context context) {
        Intent batteryIntent = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A missing level or scale falls back to 50 instead of dividing by -1.
        if (level == -1 || scale == -1) {
            return 50;
        }
        // The percentage is level/scale*100, truncated toward zero. Level 37 of 100 gives 37,
        // level 150 of 200 gives 75, and level 1 of 3 gives 33.
        return (int) ((float) level / (float) scale * 100);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a short label. Any other
     * value yields an empty string.
     */
    private static String getWeek(int now){
        switch (now){
            case 2:
                return "周一";
            case 3:
                return "周二";
            case 4:
                return "周三";
            case 5:
                return "周四";
            case 6:
                return "周五";
            case 7:
                return "周六";
            case 1:
                return "周日";
        }
        return "";
    }
    private static void setTextDate(RemoteViews views){
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1, so March 5 shows month 3 and day 5.
        views.setTextViewText(R.id.tv_date, (c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日");
        views.setTextViewText(R.id.tv_week, getWeek(c.get(Calendar.DAY_OF_WEEK)));
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId) {
        LogUtils.logLocated("widgetlog","SpaceManView -> updateAppWidget()"+appWidgetId);
        RemoteViews  updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_space_man_layout);
        int[] rotated = {R.id.rotated1, R.id.rotated2, R.id.rotated3, R.id.rotated4, R.id.rotated5, R.id.rotated6};
        try {
            AppWidgetIdInfo  info  =  AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
            String widDir = AppPaths.getWidgetDir(info.getId());
            // Files 1.png to 6.png go to rotated1 to rotated6. Because i starts at 1, the array
            // index is i-1. A file that cannot be decoded gives a null bitmap, and that view is
            // left without an image.
            for (int i = 1; i <=6; i++) {
                String fileName = String.format("%d",i);
                Bitmap bitmap = BitmapFactory.decodeFile(widDir+ File.separator+fileName+".png");
                updateViews.setImageViewBitmap(rotated[i-1],bitmap);
            }
            Bitmap temperatureBitmap = BitmapFactory.decodeFile(widDir+ File.separator+"ic_temperature.png");
            Bitmap bgBox = BitmapFactory.decodeFile(widDir+ File.separator+"bg_box.png");
            Bitmap iv_battery = BitmapFactory.decodeFile(widDir+ File.separator+"dashboard_battery_full.png");
            Bitmap iv_ufo = BitmapFactory.decodeFile(widDir+ File.separator+"ic_UFO.png");
            Bitmap iv_planet = BitmapFactory.decodeFile(widDir+ File.separator+"ic_planet.png");
            updateViews.setImageViewBitmap(R.id.bg_box,bgBox);
            updateViews.setImageViewBitmap(R.id.iv_temperatre,temperatureBitmap);
            updateViews.setImageViewBitmap(R.id.iv_battery,iv_battery);
            updateViews.setImageViewBitmap(R.id.iv_ufo,iv_ufo);
            updateViews.setImageViewBitmap(R.id.iv_planet,iv_planet);
            setTextDate(updateViews);
            updateViews.setTextViewText(R.id.tv_battery,getBatteryLevel(context)+"%");
            appWidgetManager.updateAppWidget(appWidgetId, updateViews);
            LogUtils.logLocated("widgetlog","SpaceManView updateAppWidget() -> success:"+appWidgetId);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
