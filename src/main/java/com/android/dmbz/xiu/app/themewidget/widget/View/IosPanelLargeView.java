/*
 * Renders a large panel widget with a title, today's date and weekday, three fixed images and
 * twelve numbered images from the widget's asset directory. updateAppWidget reads config.json for
 * optional title text and a text color, then decodes bg_widget.png, left_head.png and
 * left_icon.png. It then calls setAnimate to fill twelve rotated views from 1.png to 12.png and
 * setTextDate to write the date and weekday. The views are then pushed through AppWidgetManager,
 * and any Throwable there is logged and printed.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.entity.IosPanelLargeConfig;
import com.android.dmbz.xiu.app.themewidget.utils.WidgetUtil;
import com.nordedor.xiu.R;

import java.io.File;
import java.util.Calendar;

import app.util.AppPaths;
import app.util.LogUtils;

public class IosPanelLargeView {

    public static void updateAppWidget(Context mContext, AppWidgetManager appWidgetManager, int appWidgetId) {
        LogUtils.logLocated("morgan", "IosPanelLargeView -> updateAppWidget()");
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.widget_ios_panel_large_layout);
        AppWidgetIdInfo info = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        final String widgetDir = AppPaths.getWidgetDir(info.getId());
        // A null config or a null field leaves the layout's own title text and text colors in
        // place.
        IosPanelLargeConfig iosPanelLargeConfig = WidgetUtil.readJsonFile(widgetDir + File.separator + "config.json", IosPanelLargeConfig.class);
        if (iosPanelLargeConfig != null) {
            if (iosPanelLargeConfig.getText() != null) {
                remoteViews.setTextViewText(com.nordedor.xiu.R.id.tv_title, iosPanelLargeConfig.getText());
            }
        }
        if (iosPanelLargeConfig != null) {
            if (iosPanelLargeConfig.getTextColor() != null ) {
                // Color.parseColor throws on a malformed string outside the try below, which ends
                // the update before anything is pushed; a valid color is applied to the title,
                // date and weekday together.
                int textColor = Color.parseColor(iosPanelLargeConfig.getTextColor().trim());
                remoteViews.setTextColor(com.nordedor.xiu.R.id.tv_title, textColor);
                remoteViews.setTextColor(R.id.tv_date, textColor);
                remoteViews.setTextColor(R.id.tv_week, textColor);
            }
        }
        final String bgWidgetPath = widgetDir + File.separator + "bg_widget.png";
        final String leftHeadPath = widgetDir + File.separator + "left_head.png";
        final String leftIconPath = widgetDir + File.separator + "left_icon.png";

        // Each missing or undecodable file yields a null bitmap, which is still passed to its
        // image view.
        Bitmap bgWidgetBitmap = BitmapFactory.decodeFile(bgWidgetPath);
        Bitmap leftHeadBitmap = BitmapFactory.decodeFile(leftHeadPath);
        Bitmap leftIconBitmap = BitmapFactory.decodeFile(leftIconPath);

        remoteViews.setImageViewBitmap(R.id.bg_widget, bgWidgetBitmap);
        remoteViews.setImageViewBitmap(R.id.iv_left_head, leftHeadBitmap);
        remoteViews.setImageViewBitmap(R.id.iv_left_icon, leftIconBitmap);

        setAnimate(remoteViews, widgetDir);

        setTextDate(remoteViews);

        LogUtils.logLocated("morgan", "IosPanelLargeView 我的id" + info.getId());
        try {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            LogUtils.logLocated("morgan", "IosPanelLargeView updateAppWidget() -> success:");
        } catch (Throwable e) {
            LogUtils.logLocated("morgan", "IosPanelLargeView updateAppWidget() -> error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private static void setTextDate(RemoteViews remoteViews) {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // The month is shifted from zero-based, and neither part is padded, so MONTH 2 and DATE 5
        // give 3月5日.
        remoteViews.setTextViewText(R.id.tv_date, month + "月" + day + "日");
        remoteViews.setTextViewText(R.id.tv_week, getWeek(dayOfWeek));
    }

    /**
     * Maps a Calendar DAY_OF_WEEK value to its Chinese weekday label; any value outside 1 to 7
     * returns an empty string.
     */
    private static String getWeek(int day) {
        String week = "";
        switch (day) {
            case Calendar.SUNDAY:
                week = "星期天";
                break;
            case Calendar.MONDAY:
                week = "星期一";
                break;
            case Calendar.TUESDAY:
                week = "星期二";
                break;
            case Calendar.WEDNESDAY:
                week = "星期三";
                break;
            case Calendar.THURSDAY:
                week = "星期四";
                break;
            case Calendar.FRIDAY:
                week = "星期五";
                break;
            case Calendar.SATURDAY:
                week = "星期六";
                break;
        }
        return week;
    }

    private static void setAnimate(RemoteViews remoteViews, String widgetDir) {
        int[] ids = new int[]{R.id.rotated1,
                R.id.rotated2,
                R.id.rotated3,
                R.id.rotated4,
                R.id.rotated5,
                R.id.rotated6,
                R.id.rotated7,
                R.id.rotated8,
                R.id.rotated9,
                R.id.rotated10,
                R.id.rotated11,
                R.id.rotated12};
        // The loop counts from 1 to match the file names 1.png to 12.png, so ids[i - 1] pairs file
        // N with view rotatedN.
        for (int i = 1; i <= 12; i++) {
            String imgName = String.format("%d", i);
            String imgPath = widgetDir + File.separator + imgName + ".png";
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            remoteViews.setImageViewBitmap(ids[i - 1], bitmap);
        }
    }
}
