/*
 * Builds the home-screen panel widget. It loads per-widget images from the directory tied to the
 * widget's stored database row and picks the Bluetooth and Wi-Fi icon variants from the current
 * radio state. It then wires those two icons to the system settings screens, fills in today's date
 * and weekday, and pushes the result through AppWidgetManager. Each call rebuilds the RemoteViews
 * from scratch, so the widget shows radio state and date only as of the last update; nothing here
 * listens for changes.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.nordedor.xiu.R;

import java.io.File;
import java.util.Calendar;

import app.util.AppPaths;
import app.util.LogUtils;

public class IosPanelView {


    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        LogUtils.logLocated("devtrace", "IosPanelView -> updateAppWidget()");
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_ios_panel_layout);
        // The row lookup sits outside any try: if it yields null, getId() throws and the exception
        // reaches the caller before anything is pushed.
        AppWidgetIdInfo idInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        String dir = AppPaths.getWidgetDir(idInfo.getId());
        String path1 = dir + File.separator + "bg_widget.png";
        // decodeFile returns null when the file is missing or cannot be decoded, and that null is
        // passed on to the view unchanged.
        Bitmap bgWidget = BitmapFactory.decodeFile(path1);
        Bitmap bluetooth;
        // Chooses between the open and closed icon files by whether the adapter is enabled, not by
        // whether a device is paired.
        if (isBluetoothConnected()) {
            String path2 = dir + File.separator + "bluetooth_open.png";
            bluetooth = BitmapFactory.decodeFile(path2);
        } else {
            String path2 = dir + File.separator + "bluetooth_close.png";
            bluetooth = BitmapFactory.decodeFile(path2);
        }

        Bitmap wifi;
        if (isWiFiConnected(context)) {
            String path3 = dir + File.separator + "wifi_open.png";
            wifi = BitmapFactory.decodeFile(path3);
        } else {
            String path3 = dir + File.separator + "wifi_close.png";
            wifi = BitmapFactory.decodeFile(path3);
        }

        String path4 = dir + File.separator + "bg_clock.png";
        // The clock background image is loaded here and shown in the calendar image view below.
        Bitmap contacts = BitmapFactory.decodeFile(path4);

        views.setImageViewBitmap(R.id.bg_widget, bgWidget);
        views.setImageViewBitmap(R.id.iv_wifi, wifi);
        views.setImageViewBitmap(R.id.iv_bluetooth, bluetooth);
        views.setImageViewBitmap(R.id.iv_widget_calendar, contacts);

        Intent intentBluetooth = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        Intent intentWifi = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Both PendingIntents use request code 0, but their Intents differ in action, so the
        // system keeps them as two distinct PendingIntents rather than one replacing the other.
        // Android 12 and later require PendingIntents to declare a mutability flag such as
        // FLAG_IMMUTABLE.
        views.setOnClickPendingIntent(R.id.iv_bluetooth, PendingIntent.getActivity(context, 0, intentBluetooth, PendingIntent.FLAG_IMMUTABLE));
        views.setOnClickPendingIntent(R.id.iv_wifi, PendingIntent.getActivity(context, 0, intentWifi, PendingIntent.FLAG_IMMUTABLE));

        setTextDate(views);

        LogUtils.logLocated("devtrace", "IosPanelView " + "我的id" + idInfo.getId());

        // Catching Throwable keeps a failed push from escaping to the caller; the widget then
        // keeps its previous content.
        try {
            appWidgetManager.updateAppWidget(appWidgetId, views);
            LogUtils.logLocated("devtrace", "IosPanelView" + " updateAppWidget() -> " + "success:");
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }


    /**
     * 判断 蓝牙是否开启
     */
    private static boolean isBluetoothConnected() {
        boolean result = false;
        // getDefaultAdapter returns null on devices without Bluetooth, which yields false rather
        // than an exception.
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter != null && mAdapter.isEnabled()) {
            result = true;
        }
        return result;
    }


    /***
     *   只判断 WiFi 是否开启，不判断是否连上网络
     */
    public static boolean isWiFiConnected(Context context) {
        // Uses the application context, so the system service is not tied to a shorter-lived
        // context; the result is the radio's enabled flag only.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //WiFi状态为开启
        return wifiManager.isWifiEnabled();

    }

    private static void setTextDate(RemoteViews views) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added; a MONTH of 0 is shown as 1月.
        int month_now = calendar.get(Calendar.MONTH) + 1;
        int day_now = calendar.get(Calendar.DAY_OF_MONTH);
        String date = month_now + "月" + day_now + "日";
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which matches the cases in getWeek.
        int w = calendar.get(Calendar.DAY_OF_WEEK);
        views.setTextViewText(R.id.tv_date, date);
        views.setTextViewText(R.id.tv_week, getWeek(w));
    }


    private static String getWeek(int week) {
        // Values outside 1 to 7 match no case and return the empty label, which leaves the weekday
        // TextView blank.
        String label = "";
        switch (week) {
            case 1:
                label = "周日";
                break;
            case 2:
                label = "周一";
                break;
            case 3:
                label = "周二";
                break;
            case 4:
                label = "周三";
                break;
            case 5:
                label = "周四";
                break;
            case 6:
                label = "周五";
                break;
            case 7:
                label = "周六";
                break;
        }
        return label;
    }
}
