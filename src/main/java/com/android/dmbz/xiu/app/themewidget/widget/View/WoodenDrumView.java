/*
 * Implements a tap-counting drum widget. Each tap sends a broadcast carrying the widget id.
 * updateWoodenDrum bumps a per-widget counter kept through SPUtils under the key
 * woodenDrum+appWidgetId, then swaps between two layouts so the drum changes on every tap while
 * showing the count. updateAppWidget rebuilds the base layout and resets that counter to zero.
 * playSound plays the bundled sound once and frees the player when it finishes.
 */
package com.android.dmbz.xiu.app.themewidget.widget.View;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.RemoteViews;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.themewidget.database.AppWidgetDatabase;
import com.android.dmbz.xiu.app.themewidget.entity.AppWidgetIdInfo;
import com.beizi.ad.internal.utilities.SPUtils;
import com.nordedor.xiu.R;

import app.util.LogUtils;

public class WoodenDrumView {

    /**
     * The extra name under which the click broadcast carries the appWidgetId.
     */
    public static final String KEY_WOODEN_DRUM = "key_wooden_drum";
    AppWidgetManager appWidgetManager;


    public static void playSound(){
        MediaPlayer mediaPlayer = MediaPlayer.create(GlobalApp.getAppContext(), R.raw.woodendrum);
        mediaPlayer.start();
        // Registered after start(). The listener resets and releases the player, so each tap's
        // player is freed once playback ends.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        });
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId) {
        LogUtils.logLocated("widgetlog","WoodenDrumView -> updateAppWidget()");
        AppWidgetIdInfo appWidgetIdInfo=  AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
        int widgetSourceId = appWidgetIdInfo.getId();
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_wooden_drum);
        Intent intent = new Intent("com.bzxx.broadcast.WIDGET_ONCLICK");
        intent.putExtra(KEY_WOODEN_DRUM, appWidgetId);
        LogUtils.logLocated("widgetlog","更新时组件id"+appWidgetId);
        // PendingIntent matching ignores extras. A distinct request code therefore keeps each
        // widget's appWidgetId from being lost to an earlier PendingIntent with the same action.
        // The widget id is the request code.
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE);
        updateViews.setOnClickPendingIntent(R.id.wooden_drum_layout, pendingIntentClick);
        // Every call through this method resets the stored count, so the text starts again from
        // zero even if taps were recorded before.
        SPUtils.putInt(context, woodenDrum+appWidgetId, 0);
        updateViews.setTextViewText(R.id.text_view,"今日0次");
        // A stored record id of 42 selects the alternate drum image and leaves the background view
        // unchanged. All other ids get the default drum and the rounded background.
        if (widgetSourceId == 42){
            updateViews.setInt(R.id.image_view,"setImageResource",R.drawable.wooden_drum_widget_two);
        }else {
            updateViews.setInt(R.id.image_view,"setImageResource",R.drawable.wooden_drum_widget);
            updateViews.setInt(R.id.image_view_bg,"setImageResource", R.drawable.rounded_corners);
        }
        try {
            appWidgetManager.updateAppWidget(appWidgetId, updateViews);
            LogUtils.logLocated("widgetlog","WoodenDrumView updateAppWidget() -> success:");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }


    /**
     * The prefix of the per-widget counter key. Widget 17 stores its count under this prefix
     * followed by 17.
     */
    public static final String woodenDrum ="木鱼";


     public static void updateWoodenDrum(Context context,AppWidgetManager appWidgetManager,int appWidgetId){
         LogUtils.logLocated("widgetlog","木鱼要更新的组件id"+appWidgetId);
         AppWidgetIdInfo appWidgetIdInfo=  AppWidgetDatabase.getInstance().getWidgetDao().selectByWidgetId(appWidgetId);
         int widgetSourceId = appWidgetIdInfo.getId();
         RemoteViews updateViews;
         //更新视图

         Intent intent;
         // The current time, truncated to int, gives each tap a new request code, so a fresh
         // PendingIntent is created instead of matching the one from the previous tap.
         int requestCode = (int) System.currentTimeMillis();
         PendingIntent pendingIntentClick;
         int num;
         // The stored value is incremented before the cap below. Storage keeps growing past 9999,
         // while the displayed number stops there.
         num = SPUtils.getInt(context, woodenDrum+appWidgetId, 0);
         SPUtils.putInt(context, woodenDrum+appWidgetId, num+1);
         LogUtils.logLocated("widgetlog","敲击num="+(num+1));
         num++;
         if (num >= 9999) {
             num = 9999;
         }
         // Parity picks the layout: count 1 shows the second layout, count 2 the first, and count
         // 3 the second again. Each layout has its own root and text ids, so the click intent and
         // the count must be bound to the ids of the layout being shown.
         if (num %2 ==0) {
             updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_wooden_drum);
             intent = new Intent("com.bzxx.broadcast.WIDGET_ONCLICK");
             intent.putExtra(KEY_WOODEN_DRUM, appWidgetId);
             pendingIntentClick = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
             updateViews.setOnClickPendingIntent(R.id.wooden_drum_layout, pendingIntentClick);
             updateViews.setTextViewText(R.id.text_view,"今日"+num+"次");
             if (widgetSourceId == 42){
                 updateViews.setInt(R.id.image_view,"setImageResource",R.drawable.wooden_drum_widget_two);
             }else {
                 updateViews.setInt(R.id.image_view,"setImageResource",R.drawable.wooden_drum_widget);
                 updateViews.setInt(R.id.image_view_bg,"setImageResource", R.drawable.rounded_corners);
             }
         }else {
             updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_wooden_drum_two);
             intent = new Intent("com.bzxx.broadcast.WIDGET_ONCLICK");
             intent.putExtra(KEY_WOODEN_DRUM, appWidgetId);
             pendingIntentClick = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
             updateViews.setOnClickPendingIntent(R.id.wooden_drum_two_layout, pendingIntentClick);
             updateViews.setTextViewText(R.id.text_view_two,"今日"+num+"次");
             if (widgetSourceId == 42){
                 updateViews.setInt(R.id.image_view,"setImageResource",R.drawable.wooden_drum_widget_two);
             }else {
                 updateViews.setInt(R.id.image_view,"setImageResource",R.drawable.wooden_drum_widget);
                 updateViews.setInt(R.id.image_view_bg,"setImageResource", R.drawable.rounded_corners);
             }
         }
         // The push is not wrapped in a try, so an exception here reaches the caller.
         AppWidgetManager appWidgetManager2 = AppWidgetManager.getInstance(context);
         appWidgetManager2.updateAppWidget(appWidgetId, updateViews);
     }
}
