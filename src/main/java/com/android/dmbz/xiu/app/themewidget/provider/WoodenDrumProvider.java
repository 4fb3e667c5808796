/*
 * An app widget that counts taps. onUpdate resets each widget's stored count to zero, shows the
 * first layout and attaches a click broadcast that carries the widget id. Each click arrives in
 * onReceive, which adds one to the count stored in SPUtils under "木鱼" plus the widget id. It then
 * rebuilds the widget, choosing one of two layouts by the count's parity, and attaches a fresh
 * click broadcast. The per-widget count is the only state shared between the two paths, so an
 * update in between restarts the count from zero.
 */
package com.android.dmbz.xiu.app.themewidget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.beizi.ad.internal.utilities.SPUtils;
import com.nordedor.xiu.R;

import app.util.LogUtils;

/**
 * 木鱼桌面小组件
 */
public class WoodenDrumProvider extends AppWidgetProvider {

    /**
     * Extra key that carries the widget id from the click PendingIntent back to onReceive.
     */
    public static final String KEY_WOODEN_DRUM = "key_wooden_drum";
    /**
     * Prefix of the SPUtils key that holds each widget's count.
     */
    public static final String woodenDrum = "木鱼";
    /**
     * Custom action set on every click intent; onReceive reacts only to this action.
     */
    public static final String CLICK_ACTION = "com.bzxx.broadcast.WiDGET_ONCLICK";
    /**
     * Written by updateAppWidget; onReceive uses its own local manager instead.
     */
    AppWidgetManager appWidgetManager;

    /**
     * Only logs; the stored counts are left in SPUtils.
     */
    @Override
    public void onDisabled(Context context) {
        LogUtils.logLocated("riley", "最后一个实例的小组件从主屏幕上被删除时调用 onDisabled");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // AppWidgetProvider.onReceive dispatches the standard widget broadcasts such as update and
        // disable, so this call must come before the custom handling.
        super.onReceive(context, intent);
        if (intent == null) {
            return;
        }
        LogUtils.logLocated("riley", "组件收到广播: " + intent.getAction());
        if (intent.getAction().equals(CLICK_ACTION)) {
            LogUtils.logLocated("riley", "接收广播时组件id" + intent.getIntExtra(KEY_WOODEN_DRUM, 0));

            // Truncated to an int. A new request code on each click makes getBroadcast create a
            // new PendingIntent instead of returning an existing one with an older extra.
            int requestCode = (int) System.currentTimeMillis();
            // If the extra is missing, the id defaults to 0 and the key becomes "木鱼0".
            int appWidgetId = intent.getIntExtra(KEY_WOODEN_DRUM, 0);
            // For example, widget id 17 gives the key "木鱼17", so each widget instance keeps its
            // own count.
            String key = woodenDrum + appWidgetId;
            RemoteViews remoteViews;
            int num = SPUtils.getInt(context, key, 0);
            num++;
            // The incremented value is saved before the clamp below, so the stored count can go
            // past 9999.
            SPUtils.putInt(context, key, num);
            LogUtils.logLocated("riley", "敲击num=" + num);
            // The clamp changes only the number that is displayed.
            if (num >= 9999) {
                num = 9999;
            }
            // Even counts use the first layout and odd counts use the second. After a reset the
            // widget shows the first layout at 0, the first tap (1) switches it to the second, and
            // the layouts alternate from then on. Each layout has its own root and text ids.
            if (num % 2 == 0) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_wooden_drum);
                //点击的broadcast
                Intent buttonIntent = new Intent(CLICK_ACTION);
                buttonIntent.setClass(context, WoodenDrumProvider.class);
                buttonIntent.putExtra(KEY_WOODEN_DRUM, appWidgetId);
                PendingIntent buttonPendingIntent =
                        PendingIntent.getBroadcast(context, requestCode,
                                buttonIntent, PendingIntent.FLAG_IMMUTABLE);

                //注册按钮点击
                remoteViews.setOnClickPendingIntent(R.id.wooden_drum_layout, buttonPendingIntent);

                remoteViews.setTextViewText(R.id.text_view, "今日" + num + "次");
            } else {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_wooden_drum_two);
                //点击的broadcast
                Intent buttonIntent = new Intent(CLICK_ACTION);
                buttonIntent.setClass(context, WoodenDrumProvider.class);
                buttonIntent.putExtra(KEY_WOODEN_DRUM, appWidgetId);
                PendingIntent buttonPendingIntent =
                        PendingIntent.getBroadcast(context, requestCode,
                                buttonIntent, PendingIntent.FLAG_IMMUTABLE);

                //注册按钮点击
                remoteViews.setOnClickPendingIntent(R.id.wooden_drum_two_layout, buttonPendingIntent);

                remoteViews.setTextViewText(R.id.text_view_two, "今日" + num + "次");
            }
            // This local variable shadows the field of the same name.
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    /**
     * Runs once for each id the system passes in. Each pass resets that widget's count.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];
            updateAppWidget(context, appWidgetManager, appWidgetId);

        }
    }


    /**
     * Builds the first layout with the text "今日0次". Its click PendingIntent uses the widget id as
     * its request code, so every widget gets a separate PendingIntent that carries its own id
     * extra.
     */
    void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                         int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_wooden_drum);
        //点击的broadcast
        Intent buttonIntent = new Intent(CLICK_ACTION);
        buttonIntent.setClass(context, WoodenDrumProvider.class);
        buttonIntent.putExtra(KEY_WOODEN_DRUM, appWidgetId);
        LogUtils.logLocated("riley", "更新时组件id" + appWidgetId);
        PendingIntent buttonPendingIntent =
                PendingIntent.getBroadcast(context, appWidgetId,
                        buttonIntent, PendingIntent.FLAG_IMMUTABLE);

        //注册按钮点击
        remoteViews.setOnClickPendingIntent(R.id.wooden_drum_layout, buttonPendingIntent);

        String key = woodenDrum + appWidgetId;
        // Clears the count, so the next click stores 1 and shows the second layout.
        SPUtils.putInt(context, key, 0);

        remoteViews.setTextViewText(R.id.text_view, "今日0次");
        this.appWidgetManager = appWidgetManager;
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
}
