/*
 * Backs the home-screen widgets with five jobs: click PendingIntents, a shared broadcast receiver,
 * JSON loading from disk, entity conversion and redraw dispatch. Each click intent carries one
 * action string plus the widget id, and the filter built in getIntentFilter lists the same
 * actions, so a tap reaches widgetReceiver as a broadcast. Redraws run on a new thread. That
 * thread looks the widget id up in the local database and hands the id to the view class matching
 * the stored subtype.
 */
package com.android.dmbz.xiu.app.themewidget.utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.themewidget.Receiver.WidgetReceiver;
import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetInfo;
import com.android.dmbz.xiu.app.themewidget.widget.View.AnimateWallpaperView;
import com.android.dmbz.xiu.app.themewidget.widget.View.AnswersBook;
import com.android.dmbz.xiu.app.themewidget.widget.View.BajiView;
import com.android.dmbz.xiu.app.themewidget.widget.View.BatteryAppWidgetView;
import com.android.dmbz.xiu.app.themewidget.widget.View.BurningIncenseView;
import com.android.dmbz.xiu.app.themewidget.widget.View.ClockCalendarView;
import com.android.dmbz.xiu.app.themewidget.widget.View.CountDownView;
import com.android.dmbz.xiu.app.themewidget.widget.View.FanView;
import com.android.dmbz.xiu.app.themewidget.widget.View.IosPanelLargeView;
import com.android.dmbz.xiu.app.themewidget.widget.View.IosPanelView;
import com.android.dmbz.xiu.app.themewidget.widget.View.LightStickView;
import com.android.dmbz.xiu.app.themewidget.widget.View.LoveDayView;
import com.android.dmbz.xiu.app.themewidget.widget.View.MiddlePictureView;
import com.android.dmbz.xiu.app.themewidget.widget.View.OneShortcusView;
import com.android.dmbz.xiu.app.themewidget.widget.View.RotatingPhotoView;
import com.android.dmbz.xiu.app.themewidget.widget.View.ShortcutsView;
import com.android.dmbz.xiu.app.themewidget.widget.View.SlidePhotoView;
import com.android.dmbz.xiu.app.themewidget.widget.View.SmallPictureView;
import com.android.dmbz.xiu.app.themewidget.widget.View.SpaceManView;
import com.android.dmbz.xiu.app.themewidget.widget.View.WoodenDrumView;
import com.android.dmbz.xiu.app.themewidget.widget.View.WorkDayView;
import com.android.dmbz.xiu.app.themewidget.widget.widgetconfig.WidgetEditActivity;
import com.android.dmbz.xiu.model.entity.WidgetListInfo;
import com.android.dmbz.xiu.model.enums.EnumSubWidgetType;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import app.util.LogUtils;

public class WidgetUtil {

    private static final String TAG = "WidgetUtil";
    /**
     * These actions have no component set, so they go to any receiver whose filter lists them.
     * Every action used by a PendingIntent below also appears in getIntentFilter, and removing it
     * there stops delivery to widgetReceiver.
     */
    public static final String CLICK_ACTION = "com.bzxx.broadcast.WIDGET_ONCLICK";//通用广播
    public static final String CHANGE_ANSWER_ACTION = "com.bzxx.broadcast.WIDGET_CHANGE_ANSWER";//答案之书
    public static final String BURNING_INCENSE_ACTION = "com.bzxx.broadcast.WIDGET_BURNING_INCENSE";//烧香
    public static final String BAJI_CLICK_ACTION = "com.bzxx.broadcast.WIDGET_BAJI_CLICK";//电子吧唧
    public static final String AIR_CONDITIONER_ACTION = "com.bzxx.broadcast.AIR_CONDITIONER";//空调开关

    /**
     * One instance for the whole process. registerWidgetReceiver unregisters and re-registers this
     * same object, which works only while the field keeps pointing at it.
     */
    public static WidgetReceiver widgetReceiver = new WidgetReceiver();

    /**
     * Copies by writing the bean to JSON and reading that back as AppWidgetInfo, so fields pair up
     * by their serialized names. A field found only in WidgetListInfo is dropped, and one found
     * only in AppWidgetInfo keeps its default value.
     */
    public static AppWidgetInfo copyFields(WidgetListInfo bean) {
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        AppWidgetInfo appBean = gson.fromJson(json, AppWidgetInfo.class);
        return appBean;
    }

    /**
     * 点击item编辑
     */
    public static PendingIntent getWidgetEditIntent(Context context, int widgetId) {
        // This is an explicit intent to WidgetEditActivity. The id travels in the key_widget_id
        // extra, the same key the broadcast intents below use.
        Intent intent = new Intent(context, WidgetEditActivity.class);
        intent.putExtra("key_widget_id", widgetId);
        // The widget id is the request code, so this does not reuse a PendingIntent of another
        // widget. A reused one would keep the old widget id, because extras take no part in
        // PendingIntent matching.
        PendingIntent pending = PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_IMMUTABLE);
        return pending;
    }

    /**
     * 答案之书点击事件
     */
    public static PendingIntent getChangeAnswerIntent(Context context, int widgetId) {
        // The receiver tells widget kinds apart by this action, and tells individual widgets apart
        // by the key_widget_id extra.
        Intent notIntent = new Intent(CHANGE_ANSWER_ACTION);
        notIntent.putExtra("key_widget_id", widgetId);
        // The widget id is the request code, so each widget id gets its own
        // PendingIntent.
        PendingIntent notPending = PendingIntent.getBroadcast(context, widgetId, notIntent, PendingIntent.FLAG_IMMUTABLE);
        return notPending;
    }

    /**
     * 满功德点击事件
     */
    public static PendingIntent getBurnIncenseIntent(Context context, int widgetId) {
        // Burning-incense taps have the same shape as the answer-book intent and differ only in
        // action.
        Intent allintent = new Intent(BURNING_INCENSE_ACTION);
        allintent.putExtra("key_widget_id", widgetId);
        // FLAG_IMMUTABLE stops whoever fires the PendingIntent from filling in or changing the
        // extras, so the receiver sees the id set here. Android 12 and later require some
        // mutability flag on every PendingIntent.
        PendingIntent allpending = PendingIntent.getBroadcast(context, widgetId, allintent, PendingIntent.FLAG_IMMUTABLE);
        return allpending;
    }

    /**
     * 电子吧唧点击事件
     */
    public static PendingIntent getBajiClickIntent(Context context, int widgetId) {
        Intent allIntent = new Intent(BAJI_CLICK_ACTION);
        allIntent.putExtra("key_widget_id", widgetId);
        // Request code widgetId means Baji widgets with ids 7 and 9 get two separate
        // PendingIntents. Two calls for id 7 match each other, and the existing one is returned
        // with its extras unchanged.
        PendingIntent allPending = PendingIntent.getBroadcast(context, widgetId, allIntent, PendingIntent.FLAG_IMMUTABLE);
        return allPending;
    }

    /**
     * 空调点击事件
     */
    public static PendingIntent getAirConditionerIntent(Context context, int widgetId) {
        // Air-conditioner taps follow the same pattern. A new action like this one also needs its
        // own addAction line in getIntentFilter.
        Intent allIntent = new Intent(AIR_CONDITIONER_ACTION);
        allIntent.putExtra("key_widget_id", widgetId);
        PendingIntent allPending = PendingIntent.getBroadcast(context, widgetId, allIntent, PendingIntent.FLAG_IMMUTABLE);
        return allPending;
    }

    /**
     * 读取本地json文件，解析为指定类型的实体类
     */
    public static <T> T readJsonFile(String jsonPath, Class<T> mClass) {
        // Returns null in three cases: the path does not exist, reading fails, or Gson rejects the
        // text. Callers must handle null.
        File jsonFile = new File(jsonPath);
        if (jsonFile.exists()) {
            try {
                StringBuilder stringBuilder = new StringBuilder();
                FileReader fis = null;
                fis = new FileReader(jsonFile);
                BufferedReader br = new BufferedReader(fis);
                try {
                    String line;
                    // readLine strips line terminators, so the lines are joined with no separator.
                    // JSON treats line breaks between tokens as whitespace, so the parse gives the
                    // same result as reading the file whole.
                    while ((line = br.readLine()) != null) {
                        stringBuilder.append(line);
                    }
                } finally {
                    // Closing the BufferedReader also closes the FileReader beneath it, and this
                    // finally runs even when readLine throws.
                    br.close();
                }
                Gson gson = new Gson();
                // An empty file leaves Gson nothing to read, and it returns null instead of
                // throwing.
                T bean = gson.fromJson(stringBuilder.toString(), mClass);
                return bean;
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            System.err.println(TAG + "：json文件不存在");
            return null;
        }
    }

    private static IntentFilter getIntentFilter() {
        // Mixes system broadcasts for time, date, battery, wifi and bluetooth with the app's own
        // click actions. TIME_TICK and BATTERY_CHANGED reach only receivers registered at runtime
        // like this one, not receivers declared in the manifest.
        IntentFilter updateIntentFilter = new IntentFilter();
        updateIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);//电量变化
        updateIntentFilter.addAction(Intent.ACTION_DATE_CHANGED);//日期变化
        updateIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);//时间变化
        updateIntentFilter.addAction(Intent.ACTION_TIME_TICK);//时间每隔一分钟会更新
        updateIntentFilter.addAction(CLICK_ACTION);//通用广播

        updateIntentFilter.addAction(WidgetUtil.CHANGE_ANSWER_ACTION);//答案之书
        updateIntentFilter.addAction(WidgetUtil.BURNING_INCENSE_ACTION);//烧香
        updateIntentFilter.addAction(WidgetUtil.BAJI_CLICK_ACTION);//电子吧唧
        updateIntentFilter.addAction(WidgetUtil.AIR_CONDITIONER_ACTION);//空调开关
        updateIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//WIFI开关状态
        updateIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙开关状态
        return updateIntentFilter;
    }

    /**
     * 注册组件广播接收器
     */
    public static void registerWidgetReceiver() {
        LogUtils.logLocated("devlog", "注册组件广播接收器");
        try {
            // Unregistering first stops a repeat call from leaving the receiver registered twice.
            // On the first call nothing is registered yet, so unregisterReceiver throws
            // IllegalArgumentException and the catch swallows it.
            GlobalApp.getAppContext().unregisterReceiver(widgetReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The application context keeps the registration independent of any activity's lifetime.
        // BATTERY_CHANGED is sticky, so the current battery intent is delivered to the receiver
        // right after registering.
        GlobalApp.getAppContext().registerReceiver(widgetReceiver, getIntentFilter());
    }

    /**
     * 更新组件
     */
    public static void updateWidget(AppWidgetManager appWidgetManager, int appWidgetId) {
        // Every update goes through a background thread, so a caller on the main thread returns
        // before the widget is redrawn.
        updateWidgetByThread(appWidgetManager, appWidgetId);//采取线程的方式
    }


    /**
     * 通过线程方式更新组件
     */
    public static void updateWidgetByThread(AppWidgetManager appWidgetManager, int appWidgetId) {
        // A new thread per call keeps the database read off the caller's thread. Calls for
        // different ids, or repeated calls for one id, run concurrently with no ordering between
        // them.
        new Thread(() -> {
            try {
                // The stored record's type picks the view class below. The first matching
                // EnumSubWidgetType branch wins, and a type with no branch leaves the widget as it
                // was.
                AppWidgetIdInfo appWidgetIdInfo = AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
                LogUtils.logLocated("devlog", "更新组件服务中拿到当前要更新的组件信息：" + appWidgetIdInfo.toString());
                if (appWidgetIdInfo.getType() == EnumSubWidgetType.电量.getType()) {
                    BatteryAppWidgetView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.日历.getType()) {
                    ClockCalendarView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.快捷方式.getType()) {
                    ShortcutsView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.风扇.getType()) {
                    FanView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.木鱼.getType()) {
                    WoodenDrumView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.应用跳转.getType()) {
                    OneShortcusView.updateSmallAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.滚动相册.getType()) {
                    SlidePhotoView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.黑胶照片.getType()) {
                    RotatingPhotoView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.生日倒计时.getType()) {
                    CountDownView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.恋爱纪念日.getType()) {
                    LoveDayView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.答案之书.getType()) {
                    AnswersBook.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId, 0);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.烧香.getType()) {
                    BurningIncenseView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.打工人日历.getType()) {
                    WorkDayView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.小号墙纸.getType()) {
                    SmallPictureView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.中号墙纸.getType()) {
                    MiddlePictureView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.电子吧唧.getType()) {
                    BajiView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.动态墙纸.getType()) {
                    AnimateWallpaperView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.应援棒.getType()) {
                    LightStickView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.ios生态面板.getType()) {
                    IosPanelView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.太空人表盘.getType()) {
                    SpaceManView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetIdInfo.getType() == EnumSubWidgetType.ios太空大表盘.getType()) {
                    IosPanelLargeView.updateAppWidget(GlobalApp.getAppContext(), appWidgetManager, appWidgetId);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }).start();
    }

}
