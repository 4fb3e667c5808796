/*
 * Shows the battery percentage on a widget as a level image plus a text label, styled by an
 * optional config.json. updateAppWidget reads the level from the sticky battery broadcast and
 * resolves the widget's directory from its stored record. It picks one of five images by level
 * and, when readJsonFile returns a config, applies the text offset, color and size. readJsonFile
 * passes the file's text to parseJson; any failure there leaves the label with the layout's own
 * styling.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.BatteryManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.entity.BatteryConfig;
import com.nordedor.xiu.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import app.util.AppPaths;
import app.util.LogUtils;

/**
 * Implementation of App Widget functionality.
 */
public class BatteryAppWidgetView {
    /**
     * The added 0.5 makes the caller's int cast round to the nearest pixel: 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28.0, cast to 28.
     */
    private static float dp2px(Context context, int dip) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        float px = dip * metrics.density + 0.5f;
        return px;
    }

    /**
     * registerReceiver with a null receiver registers nothing and returns the last sticky
     * ACTION_BATTERY_CHANGED intent; its level is scaled to a whole percentage, with 50 as the
     * fallback when either extra is absent.
     */
    public static int getBatteryLevel(Context context) {
        // 获取电量变化广播，该广播包含电池电量信息
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // 获取电池当前的电量
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

        // 获取电池的总电量
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // 计算电池电量的百分比
        if (level != -1 && scale != -1) {
            // Float division keeps the fraction and the cast then truncates: level 2 of scale 3
            // gives 0.666 times 100 = 66.6, shown as 66, and level 57 of scale 100 gives 57.
            float batteryPct = (float) level / (float) scale;
            return (int) (batteryPct * 100);
        } else {
            // 电池电量信息不可用
            return 50; // 返回一个默认值，或根据需求进行处理
        }
    }

    /**
     * Gson maps the JSON text onto BatteryConfig; malformed text throws a JsonParseException,
     * which readJsonFile catches.
     */
    private static BatteryConfig parseJson(String jsonObject) {
        Gson gson = new Gson();
        BatteryConfig batteryConfig = gson.fromJson(jsonObject, BatteryConfig.class);
        LogUtils.logLocated("dev_widget", "电池组件配置数据 " + batteryConfig.toString());
        return batteryConfig;
    }

    /**
     * Looks for config.json inside srcPath and returns null when the file is missing, unreadable
     * or unparsable, so callers treat null as no styling.
     */
    private static BatteryConfig readJsonFile(String srcPath) {
        // 创建文件对象
        File jsonFile = new File(srcPath, "config.json");

        if (jsonFile.exists()) {
            try {
                // 读取Json文件内容
                StringBuilder jsonContent = new StringBuilder();
                // Lines are joined with no separator; JSON does not depend on line breaks, so the
                // joined text parses the same.
                BufferedReader reader = new BufferedReader(new FileReader(jsonFile));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        jsonContent.append(line);
                    }
                } finally {
                    // Closing in finally releases the file even when readLine throws; that
                    // IOException then reaches the outer catch.
                    reader.close();
                }

                return parseJson(jsonContent.toString());
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            LogUtils.logPlain("dev_widget", "BatteryAppWidgetView：json文件不存在");
            return null;
        }
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        LogUtils.logLocated("dev_widget", "BatteryWidgetView -> updateAppWidget()");

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_battery_layout);

        int level = getBatteryLevel(context);
        LogUtils.logLocated("dev_widget", " 当前电量为 " + level);

        AppWidgetIdInfo widgetIdInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);

        // This reading drives both the image choice and the label text.
        int currentPower = getBatteryLevel(context);
        String srcPath = AppPaths.getWidgetDir(widgetIdInfo.getId());
        BatteryConfig batteryConfig = readJsonFile(srcPath);
        // The bounds are checked in order as upper limits: 20 picks battery_20, 21 picks
        // battery_40, 80 picks battery_80, and 81 or more picks battery_100; the fallback of 50
        // picks battery_60.
        if (currentPower <= 20) {
            views.setImageViewBitmap(R.id.iv_battery, BitmapFactory.decodeFile(srcPath + File.separator + "battery_20.png"));
        } else if (currentPower <= 40) {
            views.setImageViewBitmap(R.id.iv_battery, BitmapFactory.decodeFile(srcPath + File.separator + "battery_40.png"));
        } else if (currentPower <= 60) {
            views.setImageViewBitmap(R.id.iv_battery, BitmapFactory.decodeFile(srcPath + File.separator + "battery_60.png"));
        } else if (currentPower <= 80) {
            views.setImageViewBitmap(R.id.iv_battery, BitmapFactory.decodeFile(srcPath + File.separator + "battery_80.png"));
        } else {
            views.setImageViewBitmap(R.id.iv_battery, BitmapFactory.decodeFile(srcPath + File.separator + "battery_100.png"));
        }

        if (batteryConfig != null) {
            // The label is placed through left and top padding, so textX and textY in dp move it
            // from the top-left corner of its view; right and bottom padding stay 0.
            views.setViewPadding(R.id.tv_battery, (int) dp2px(context, batteryConfig.getTextX()),
                    (int) dp2px(context, batteryConfig.getTextY()), 0, 0);
            // A null or empty color keeps the layout's text color; otherwise the string must be in
            // a form Color.parseColor accepts, such as #RRGGBB.
            if (batteryConfig.getTextColor() != null && !batteryConfig.getTextColor().isEmpty()) {
                views.setTextColor(R.id.tv_battery, Color.parseColor(batteryConfig.getTextColor()));
            }
            // The size is applied in dip units, the same unit as the padding offsets.
            views.setTextViewTextSize(R.id.tv_battery, TypedValue.COMPLEX_UNIT_DIP, batteryConfig.getTextSize());
        }

        views.setTextViewText(R.id.tv_battery, currentPower + "%");

        try {
            appWidgetManager.updateAppWidget(appWidgetId, views);
            LogUtils.logLocated("dev_widget", "BatteryWidgetView updateAppWidget() -> success:");
        } catch (Exception e) {
            LogUtils.logLocated("dev_widget", "BatteryWidgetView updateAppWidget() -> Error:" + e.getMessage());
        }
    }
}
