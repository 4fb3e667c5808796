/*
 * Refreshes home-screen widgets when a broadcast arrives. onReceive picks a branch by the intent's
 * action. For system events (battery, date or time, minute tick, Wi-Fi or Bluetooth state), a
 * branch looks up every stored widget record of one or more sub-widget types through the widget
 * DAO and redraws each id with that type's view class. For the app's own click actions, it redraws
 * only the single widget id carried in the intent extras. One AppWidgetManager is fetched per
 * broadcast and shared by whichever branch runs.
 */
package com.android.dmbz.xiu.app.themewidget.Receiver;

import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.widget.View.AnimateWallpaperView;
import com.android.dmbz.xiu.app.themewidget.widget.View.AnswersBook;
import com.android.dmbz.xiu.app.themewidget.widget.View.BajiView;
import com.android.dmbz.xiu.app.themewidget.widget.View.BatteryAppWidgetView;
import com.android.dmbz.xiu.app.themewidget.widget.View.BurningIncenseView;
import com.android.dmbz.xiu.app.themewidget.widget.View.ClockCalendarView;
import com.android.dmbz.xiu.app.themewidget.widget.View.CountDownView;
import com.android.dmbz.xiu.app.themewidget.widget.View.IosPanelLargeView;
import com.android.dmbz.xiu.app.themewidget.widget.View.IosPanelView;
import com.android.dmbz.xiu.app.themewidget.widget.View.LoveDayView;
import com.android.dmbz.xiu.app.themewidget.widget.View.SpaceManView;
import com.android.dmbz.xiu.app.themewidget.widget.View.WoodenDrumView;
import com.android.dmbz.xiu.app.themewidget.widget.View.WorkDayView;
import com.android.dmbz.xiu.model.enums.EnumSubWidgetType;

import java.util.List;
import java.util.Objects;

import app.util.LogUtils;
import app.util.ThreadUtils;

/**
 * Keeps no state between broadcasts; each call re-queries the database for the widgets to redraw.
 */
public class WidgetReceiver extends BroadcastReceiver {
    public WidgetReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String TAG = "rowan";
        LogUtils.logLocated(TAG, "组件更新广播接收器" + intent.getAction());
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Actions are compared with Objects.equals, so a broadcast with a null action matches no
        // branch and only produces the log line.
        if (Objects.equals(intent.getAction(), Intent.ACTION_BATTERY_CHANGED)) {

            // A battery change refreshes two groups, records stored under 电量 and under 太空人表盘,
            // queried fresh on each broadcast.
            List<AppWidgetIdInfo> widgetInfoList = AppWidgetDatabase.getInstance().getWidgetDao().selectListBySubWidgetType(EnumSubWidgetType.电量.getCode());
            LogUtils.logLocated(TAG, " -> 收到电量广播 : " + widgetInfoList.size());
            if (widgetInfoList.size() > 0) {
                // Each record is one placed widget instance, so several copies of the same widget
                // each get their own redraw by id.
                for (AppWidgetIdInfo id : widgetInfoList) {
                    // 更新同类型的多个组件
                    BatteryAppWidgetView.updateAppWidget(context, appWidgetManager, id.getWidgetId());
                }
            }
            List<AppWidgetIdInfo> widgetIdInfsList = AppWidgetDatabase.getInstance().getWidgetDao().selectListBySubWidgetType(EnumSubWidgetType.太空人表盘.getCode());

            // A null or empty list skips the refresh for this type.
            if (widgetIdInfsList != null && widgetIdInfsList.size() > 0) {
                for (AppWidgetIdInfo widgetIdInfo : widgetIdInfsList) {
                    // 更新同类型的多个组件
                    SpaceManView.updateAppWidget(context, appWidgetManager, widgetIdInfo.getWidgetId());
                }
            }

        } else if (Objects.equals(intent.getAction(), Intent.ACTION_DATE_CHANGED) || Objects.equals(intent.getAction(), Intent.ACTION_TIME_CHANGED)) {
            // Date and time changes refresh the same six groups in this order: 日历, 生日倒计时, 恋爱纪念日,
            // 打工人日历, ios生态面板 and ios太空大表盘. A manual clock change therefore redraws the same
            // widgets a date change does.
            List<AppWidgetIdInfo> widgetInfoList = AppWidgetDatabase.getInstance().getWidgetDao().selectListBySubWidgetType(EnumSubWidgetType.日历.getCode());
            LogUtils.logLocated(TAG, " -> 收到日期变化广播，更新日历组件 : " + widgetInfoList.size());

            if (widgetInfoList.size() > 0) {
                for (AppWidgetIdInfo id : widgetInfoList) {
                    // 更新同类型的多个组件
                    ClockCalendarView.updateAppWidget(context, appWidgetManager, id.getWidgetId());
                }
            }

            List<AppWidgetIdInfo> widgetInfoList2 = AppWidgetDatabase.getInstance().getWidgetDao().selectListBySubWidgetType(EnumSubWidgetType.生日倒计时.getCode());

            if (widgetInfoList2 != null && widgetInfoList2.size() > 0) {
                for (AppWidgetIdInfo id : widgetInfoList2) {
                    // 更新同类型的多个组件
                    CountDownView.updateAppWidget(context, appWidgetManager, id.getWidgetId());
                }
            }
            // 恋爱纪念日 widgets are also redrawn on every minute tick in the next branch.
            List<AppWidgetIdInfo> widgetInfoList3 = AppWidgetDatabase.getInstance().getWidgetDao().selectListBySubWidgetType(EnumSubWidgetType.恋爱纪念日.getCode());

            if (widgetInfoList3 != null && widgetInfoList3.size() > 0) {
                for (AppWidgetIdInfo id : widgetInfoList3) {
                    // 更新同类型的多个组件
                    LoveDayView.updateAppWidget(context, appWidgetManager, id.getWidgetId());
                }
            }
            List<AppWidgetIdInfo> widgetInfoList4 = AppWidgetDatabase.getInstance().getWidgetDao().selectListBySubWidgetType(EnumSubWidgetType.打工人日历.getCode());

            if (widgetInfoList4 != null && widgetInfoList4.size() > 0) {
                for (AppWidgetIdInfo id : widgetInfoList4) {
                    // 更新同类型的多个组件
                    WorkDayView.updateAppWidget(context, appWidgetManager, id.getWidgetId());
                }
            }
            // ios生态面板 widgets are also redrawn by the Wi-Fi and Bluetooth branch at the end.
            List<AppWidgetIdInfo> widgetInfoList5 = AppWidgetDatabase.getInstance().getWidgetDao().selectListBySubWidgetType(EnumSubWidgetType.ios生态面板.getCode());

            if (widgetInfoList5 != null && widgetInfoList5.size() > 0) {
                for (AppWidgetIdInfo id : widgetInfoList5) {
                    // 更新同类型的多个组件
                    IosPanelView.updateAppWidget(context, appWidgetManager, id.getWidgetId());
                }
            }
            List<AppWidgetIdInfo> widgetInfoList6 = AppWidgetDatabase.getInstance().getWidgetDao().selectListBySubWidgetType(EnumSubWidgetType.ios太空大表盘.getCode());

            if (widgetInfoList6 != null && widgetInfoList6.size() > 0) {
                for (AppWidgetIdInfo id : widgetInfoList6) {
                    // 更新同类型的多个组件
                    IosPanelLargeView.updateAppWidget(context, appWidgetManager, id.getWidgetId());
                }
            }
        } else if (Objects.equals(intent.getAction(), Intent.ACTION_TIME_TICK)) {
            // ACTION_TIME_TICK arrives once a minute, and only the 恋爱纪念日 group is redrawn on it.
            List<AppWidgetIdInfo> widgetInfoList = AppWidgetDatabase.getInstance().getWidgetDao().selectListBySubWidgetType(EnumSubWidgetType.恋爱纪念日.getCode());
            if (widgetInfoList != null && widgetInfoList.size() > 0) {
                for (AppWidgetIdInfo id : widgetInfoList) {
                    // 更新同类型的多个组件
                    LoveDayView.updateAppWidget(context, appWidgetManager, id.getWidgetId());
                }
            }
        } else if (Objects.equals(intent.getAction(), "com.bzxx.broadcast.WIDGET_ONCLICK")) {
            // The target id comes from the key_wooden_drum extra and is -1 when the extra is
            // absent.
            int appWidgetCooperativeId = intent.getIntExtra("key_wooden_drum", -1);
            LogUtils.logLocated(TAG, " -> 收到点击木鱼广播，更新木鱼组件");

            // The drum redraw and the sound are queued together as one Runnable through
            // ThreadUtils.executeOnPool, so the sound call always follows the redraw. context and
            // appWidgetManager are captured from onReceive, which requires them to stay
            // effectively final.
            ThreadUtils.executeOnPool(new Runnable() {
                @Override
                public void run() {
                    WoodenDrumView.updateWoodenDrum(context, appWidgetManager, appWidgetCooperativeId);
                    WoodenDrumView.playSound();
                }
            });
        } else if (Objects.equals(intent.getAction(), "com.bzxx.broadcast.WIDGET_CHANGE_ANSWER")) {
            //答案之书换答案
            int appwidgetId = intent.getIntExtra("key_widget_id", -1);
            // Only the one id from key_widget_id is redrawn, with -1 when the extra is missing;
            // the trailing 1 is passed on to AnswersBook as given.
            AnswersBook.updateAppWidget(context, appWidgetManager, appwidgetId, 1);
        } else if (Objects.equals(intent.getAction(), "com.bzxx.broadcast.WIDGET_BURNING_INCENSE")) {
            int appwidgetId = intent.getIntExtra("key_widget_id", -1);
            // Same single-id pattern: key_widget_id, defaulting to -1, selects the one widget to
            // redraw.
            BurningIncenseView.updateAppWidget(context, appWidgetManager, appwidgetId);
        } else if (Objects.equals(intent.getAction(), "com.bzxx.broadcast.WIDGET_BAJI_CLICK")) {
            int appwidgetId = intent.getIntExtra("key_widget_id", -1);
            BajiView.updateAppWidget(context, appWidgetManager, appwidgetId);
        } else if (Objects.equals(intent.getAction(), "com.bzxx.broadcast.AIR_CONDITIONER")) {
            // The AIR_CONDITIONER action is routed to AnimateWallpaperView for the id in
            // key_widget_id.
            int appwidgetId = intent.getIntExtra("key_widget_id", -1);
            AnimateWallpaperView.updateAppWidget(context, appWidgetManager, appwidgetId);
        } else if (Objects.equals(intent.getAction(), WifiManager.WIFI_STATE_CHANGED_ACTION) || Objects.equals(intent.getAction(), BluetoothAdapter.ACTION_STATE_CHANGED)) {
            //监听wifi和蓝牙状态变化
            List<AppWidgetIdInfo> widgetInfoList5 = AppWidgetDatabase.getInstance().getWidgetDao().selectListBySubWidgetType(EnumSubWidgetType.ios生态面板.getCode());

            // Wi-Fi and Bluetooth state changes redraw only the ios生态面板 group, the same set
            // refreshed on date and time changes.
            if (widgetInfoList5 != null && widgetInfoList5.size() > 0) {
                for (AppWidgetIdInfo id : widgetInfoList5) {
                    // 更新同类型的多个组件
                    IosPanelView.updateAppWidget(context, appWidgetManager, id.getWidgetId());
                }
            }
        }
    }
}
